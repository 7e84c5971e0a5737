/*
 * Drives a full-window overlay in which an image grows from a source rectangle to a wider target
 * near the top centre, and can later shrink back. setAnimationTier must run first: it builds the
 * overlay (a white backdrop below the title area, the image and a spinner), precomputes start
 * offsets, travel and scale, and attaches the overlay to the window's decor view. startAnimation
 * plays the 0-to-1 animator; when it ends, the spinner is added and the completion listener fires.
 * endAnimation plays the same interpolation backwards over a transparent backdrop, while
 * stopAnimation fades the overlay out instead.
 */
package com.zalnovex.yhglobal.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

public class MagnifySkipAnimation2 {
    /**
     * Length in milliseconds of both the forward and the reverse animation.
     */
    private final static int DURATION = 400;
    private Context mContext;
    private ObjectAnimator animator;
    private int mStartX;
    private int mStartY;
    /**
     * Travel from the start margins to the target margins, in pixels; initAnimator sets these.
     */
    private int mToX;
    private int mToY;
    /**
     * Ratio targetViewWidth / viewWidth that the image size reaches at animated value 1.
     */
    private float scale;
    private int viewWidth;
    private SimpleDraweeView mImage;
    private RelativeLayout mRelativeLayout;
    private ImageView progressBar;
    ImageView bg;
    private OnCompleteListener mListener;

    public void setOnCompleteListener(OnCompleteListener listener){
        mListener = listener;
    };
    
    public MagnifySkipAnimation2(Context cxt) {
        this.mContext = cxt;
    }

    private SimpleDraweeView initImage(String url) {
        SimpleDraweeView mImage = new SimpleDraweeView(mContext);
        mImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Uri uri = Uri.parse(url);
        mImage.setImageURI(uri);
        // This is a 120 px starting size; the first animation frame, at value 0, replaces it with
        // viewWidth.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(120, 120);
        // Margins inside the padded overlay place the image at the start point.
        param.setMargins(mStartX, mStartY, 0, 0);
        mImage.setLayoutParams(param);
        return mImage;
    }

    private RelativeLayout initBackGroup(int titleHight) {

        RelativeLayout mRelativeLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams lpFull = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mRelativeLayout.setLayoutParams(lpFull);
        mRelativeLayout.setBackgroundResource(R.color.transparent);
        // Top padding leaves the title area uncovered, and the image margins are measured from
        // below it.
        mRelativeLayout.setPadding(0, titleHight, 0, 0);

        // bg is kept in a field so endAnimation can make the backdrop transparent later.
        bg = new ImageView(mContext);
        bg.setLayoutParams(lpFull);
        bg.setBackgroundResource(R.color.white);
        mRelativeLayout.addView(bg);
        return mRelativeLayout;
    }

    private ImageView initProgess() {

        ImageView progressBar = new ImageView(mContext);
        RelativeLayout.LayoutParams lpProgess = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpProgess.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.setImageResource(R.drawable.loading_);
        progressBar.setLayoutParams(lpProgess);

        // Spins the loading image at constant speed with the rotation from the progress_round_plan
        // resource.
        Animation operatingAnim = android.view.animation.AnimationUtils.loadAnimation(mContext, R.anim.progress_round_plan);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        progressBar.startAnimation(operatingAnim);

        return progressBar;
    }

    private ObjectAnimator initAnimator(int widthInterval, int heightInterval) {
        // Travel deltas are target minus start; for example, startX 100 and widthInterval 340 give
        // mToX 240.
        mToY = heightInterval - mStartY;
        mToX = widthInterval - mStartX;
        ObjectAnimator animator = ObjectAnimator.ofFloat(mImage, "change", 0, 1);
        animator.addUpdateListener(updateListener);
        animator.setDuration(DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The spinner appears only after the image has reached its target.
                mRelativeLayout.addView(progressBar);
                if(mListener != null){
                    mListener.onComplete();
                }
            }
        });
        return animator;
    }

    /**
     * 设置传递进来的参数，初始化各项数据
     *
     * @param imgUrl
     * @param startX
     * @param startY
     * @param titleHeight
     * @param windowWidth
     * @param viewWidth
     * @param targetViewWidth
     */
    public void setAnimationTier(String imgUrl, int startX, int startY, int titleHeight, int windowWidth, int viewWidth, int
                                 targetViewWidth) {

        mStartX = startX;
        // Converts the window y to the overlay's coordinates, which begin below the title padding.
        mStartY = startY-titleHeight;
        ViewGroup viewGroup = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
        mRelativeLayout = initBackGroup(titleHeight);
        progressBar = initProgess();
        mImage = initImage(imgUrl);

        // Integer halves centre the target horizontally: windowWidth 1080 and targetViewWidth 400
        // give 540 - 200 = 340 px.
        int widthInterval = (int) (windowWidth / 2 - targetViewWidth / 2);
        int heightInterval = Utils.dip2px(mContext, 10);
        this.viewWidth = viewWidth;
        // The float cast avoids integer division, so 400 / 200 gives scale 2.0.
        scale = (float) targetViewWidth / viewWidth;
        animator = initAnimator(widthInterval, heightInterval);
        mRelativeLayout.addView(mImage);
        // Attaching to the decor view makes the overlay cover the whole window above the content.
        viewGroup.addView(mRelativeLayout);

    }

    /**
     * 结束页面
     */
    public void endAnimation() {
        mRelativeLayout.setVisibility(View.VISIBLE);
        // Clearing the white backdrop lets the screen underneath show while the image shrinks
        // back.
        bg.setBackgroundResource(R.color.transparent);
        // Runs the value from 1 to 0 through the shared updateListener, which retraces the forward
        // path back to the start rectangle.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mImage, "change", 1, 0);
        animator.addUpdateListener(updateListener);
        animator.setDuration(DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mRelativeLayout.setVisibility(View.GONE);
            }
        });
        animator.start();

    }

    /**
     * 开始页面
     */
    public void startAnimation() {
        // Uses the animator built in setAnimationTier, so that method must have been called first.
        animator.start();

    }

    public void stopAnimation() {
        // Does nothing when the overlay is already hidden.
        if (mRelativeLayout.getVisibility() == View.VISIBLE) {
            AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
            alpha.setDuration(300);
            alpha.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hides the overlay and resets its alpha, then stops and hides the spinner.
                    mRelativeLayout.setVisibility(View.GONE);
                    mRelativeLayout.setAlpha(1);
                    progressBar.clearAnimation();
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mRelativeLayout.startAnimation(alpha);
        }
    }

    /**
     * Both animators share this listener, which maps the value 0..1 to margins and size. With
     * viewWidth 200 and scale 2, value 0.5 gives change 0.5 and a 300 px square placed halfway
     * between start and target.
     */
    private ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();
            float x = value * mToX + mStartX;
            float y = value * mToY + mStartY;
            float change = value * (scale - 1);
            int targetViewSize = (int) (viewWidth * (change + 1));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImage.getLayoutParams();
            params.setMargins((int) x, (int) y, 0, 0);
            // Width and height are both derived from viewWidth, so the image stays square.
            params.width = targetViewSize;
            params.height = targetViewSize;
            mImage.setLayoutParams(params);
        }
    };
    public interface OnCompleteListener{
        public void onComplete();
    }
}
