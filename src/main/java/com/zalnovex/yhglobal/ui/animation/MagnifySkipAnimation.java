/*
 * Copies a tapped list item into a bitmap, lays that copy on a full-window overlay added to the
 * activity's decor view, and slides it from the item's window position to the horizontal screen
 * centre at the parent list's top. startAnimation must run first: init records the positions,
 * builds the overlay and starts the forward slide, whose end calls startIntent. stopAnimation
 * reuses the offsets and overlay from that run to slide the copy back, show the real item again,
 * remove the overlay and call endIntent.
 */
package com.zalnovex.yhglobal.ui.animation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnovex.yhglobal.R;

/**
 * 将点击的条目视图复制后平移到父视图顶部居中位置，并可反向平移还原
 */
public class MagnifySkipAnimation {

    private Context mContext;
    private ImageView mImage;
    private LinearLayout mLinearLayout;
    /**
     * Forward slide length in milliseconds; the reverse slide in stopAnimation uses its own 1000
     * ms.
     */
    private long DURATION = 400;
    private int mStartX;
    private int mStartY;
    /**
     * Offsets from the item's position to the target, applied by the forward slide and undone by
     * the reverse slide, which runs from these values back to 0.
     */
    private int mToX;
    private int mToY;
    /**
     * Chosen in init from which half of the screen the item starts in; read only in stopAnimation.
     */
    private float mScalePivotX;
    private float mScalePivotY;
    private SetIntentListener mListener;
    private AnimationSet mAnimationSet;
    private View mView;
    private AdapterView<?> mParentView;
    private int mParentStartX;
    private int mParentStartY;

    /**
     * The context is cast to Activity in init, and the view must already be laid out, because
     * Bitmap.createBitmap throws for a zero width or height.
     */
    public void startAnimation(Context context, AdapterView<?> parentView, View view) {
        mContext = context;
        mView = view;
        mParentView = parentView;
        init();
    }

    public interface SetIntentListener {
        void startIntent();

        void endIntent();
    }

    public void setIntentListener(SetIntentListener listener) {
        mListener = listener;
    }

    /**
     * Does nothing before startAnimation has built an animation set; cancelling the forward set
     * leaves the copy at its target because of fillAfter.
     */
    public void stopAnimation() {
        if (mAnimationSet != null) {
            long duration = 1000;
            mAnimationSet.cancel();
            mLinearLayout.setVisibility(View.VISIBLE);

            mAnimationSet = new AnimationSet(true);
            // Sliding from (mToX, mToY) to (0, 0) returns the copy to its padded start, exactly
            // over the real item.
            TranslateAnimation translateAnimation = new TranslateAnimation(mToX, 0, mToY, 0);
            translateAnimation.setDuration(duration);
            Rotate3D rotate = new Rotate3D(0, 360, mScalePivotX, mScalePivotY, 50, false);
            rotate.setDuration(duration);
            mAnimationSet.addAnimation(translateAnimation);
            mAnimationSet.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    mView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mView.setVisibility(View.VISIBLE);
                    mLinearLayout.setVisibility(View.GONE);
                    // removed after this frame's drawing, which is still running this callback
                    final View overlay = mLinearLayout;
                    overlay.post(new Runnable() {
                        @Override
                        public void run() {
                            ((ViewGroup) overlay.getParent()).removeView(overlay);
                        }
                    });
                    // Runs after the overlay is hidden but before the posted removal takes it out
                    // of the decor view.
                    if (mListener != null) {
                        mListener.endIntent();
                    }
                }
            });
            mImage.startAnimation(mAnimationSet);
        }
    }

    private void init() {
        int[] location = new int[2];
        // Window coordinates share the decor view's frame, so using them as the copy's padding
        // places it directly over the item.
        mView.getLocationInWindow(location);
        mStartX = location[0];
        mStartY = location[1];

        int[] parentLocation = new int[2];
        mParentView.getLocationInWindow(parentLocation);
        mParentStartX = parentLocation[0];
        mParentStartY = parentLocation[1];

        ViewGroup viewGroup = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();

        mLinearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        mImage = new ImageView(mContext);
        mImage.setImageBitmap(createViewBitmap(mView));
        // Padding rather than margins offsets the bitmap inside an ImageView that fills the
        // overlay, so the later translation moves the whole image.
        mImage.setPadding(mStartX, mStartY, 0, 0);
        mLinearLayout.addView(mImage);
        mLinearLayout.setLayoutParams(layoutParams);
        mLinearLayout.setBackgroundResource(R.color.transparent);
        viewGroup.addView(mLinearLayout);

        Rect rect = new Rect();
        Window window = ((Activity) mContext).getWindow();
        mView.getWindowVisibleDisplayFrame(rect);
        View view = window.findViewById(Window.ID_ANDROID_CONTENT);
        int content_top = view.getTop();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        //屏幕宽度（像素）
        int width = dm.widthPixels;
        //屏幕高度（像素）
        int height = dm.heightPixels;

        int mViewWidth = mView.getWidth();
        int mViewHeight = mView.getHeight();

        // For a 1080 px wide screen and a 300 px wide item, midleW = 540 - 150 = 390; an item at x
        // = 60 gives mToX = 330.
        int midleW = (width / 2) - (mViewWidth / 2);
        // The target top is the parent list's top, so a parent at y = 200 and an item at y = 650
        // give mToY = -450, an upward move.
        int midleH = mParentStartY;

        mToX = midleW - location[0];
        mToY = midleH - location[1];

        int changeX = width / 2;
        // With width 1080 the split is at 540: an item at x = 0 or exactly 540 pivots on its
        // centre, one to the right pivots on its top-left corner, one to the left on its
        // bottom-right corner.
        if (mStartX == 0) {
            mScalePivotX = mViewWidth / 2;
            mScalePivotY = mViewHeight / 2;
        } else if (mStartX > changeX) {
            mScalePivotX = 0;
            mScalePivotY = 0;
        } else if (mStartX < changeX) {
            mScalePivotX = mViewWidth;
            mScalePivotY = mViewHeight;
        } else {
            mScalePivotX = mViewWidth / 2;
            mScalePivotY = mViewHeight / 2;
        }

        setStartAnimation();
    }

    public Bitmap createViewBitmap(View v) {
        // ARGB_8888 keeps transparent pixels, and draw renders the view as it looks now, including
        // any pressed state.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    private void setStartAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, mToX, 0, mToY);
        translateAnimation.setDuration(DURATION);

        mAnimationSet = new AnimationSet(true);
        mAnimationSet.addAnimation(translateAnimation);
        // Without fillAfter the copy would jump back to its start when the slide ends, and
        // stopAnimation's reverse slide would begin from the wrong place.
        mAnimationSet.setFillAfter(true);
        mAnimationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                mLinearLayout.setVisibility(View.VISIBLE);
                // The real item is hidden so only the moving copy is seen.
                mView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mListener != null) {
                    // Called while the copy stays parked at the target.
                    mListener.startIntent();
                }
            }
        });
        mImage.startAnimation(mAnimationSet);
    }

}
