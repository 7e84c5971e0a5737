/*
 * Plays small view animations on top of an activity's content FrameLayout. parabola attaches a
 * marker image to that root and runs two 500 ms animators together: one fades and grows the
 * marker, the other moves it from the anchor view's window position along a path from
 * BezierEvaluator. The marker is removed when the first animator reaches its end value.
 * createThreeView launches three such markers from one anchor with path types 1 to 3.
 * createAnimation pops a view in with an overshoot and then notifies a listener.
 */
package com.zalnovex.yhglobal.ui.animation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalnovex.yhglobal.R;

public class AnimationUtils {
    public static void parabola(final Activity context, final View view, final ImageView tagView, int type) {
        FrameLayout rootView = getRootView(context);
        // Detaching first keeps addView from failing when the same marker is still attached to the
        // root from an earlier run.
        rootView.removeView(tagView);
        getRootView(context).addView(tagView);
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "scale", 0.5f, 1f).setDuration(500);
        anim.start();
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // cVal runs from 0.5 to 1, so the marker's alpha falls from 1.0 to 0.5 and its
                // scale grows from 0.2 to 0.7.
                float cVal = (float) animation.getAnimatedValue();
                tagView.setAlpha(1.5f - cVal);
                tagView.setScaleX(cVal - 0.3f);
                tagView.setScaleY(cVal - 0.3f);
                // The last frame yields exactly the end value 1, which is when the marker leaves
                // the layout.
                if (cVal == 1d){
                    getRootView(context).removeView(tagView);
                }
            }
        });
        int[] point = new int[2];
        view.getLocationInWindow(point);
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setDuration(500);
        // Both endpoints start at the anchor's top-left corner in window coordinates, and the end
        // point lies 100 px higher; the evaluator built from type decides the curve between them.
        valueAnimator.setObjectValues(new PointF(point[0],point[1]), new PointF(point[0],point[1]-100));
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setEvaluator(new BezierEvaluator(type));
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF point = (PointF) animation.getAnimatedValue();
                tagView.setX(point.x);
                tagView.setY(point.y);
            }
        });
    }

    private static FrameLayout getRootView(Activity context) {
        // Casts the content container, so callers need an Activity whose content parent is a
        // FrameLayout.
        return (FrameLayout) context.findViewById(android.R.id.content);
    }

    public static void createThreeView(Context mContext, View view) {
        ImageView view1 = new ImageView(mContext);
        view1.setImageResource(R.drawable.product_comments_parise_already);
        view1.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The Context must be an Activity, or this cast fails.
        parabola((Activity) mContext,view,view1,1);

        ImageView view2 = new ImageView(mContext);
        view2.setImageResource(R.drawable.product_comments_parise_already);
        view2.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        parabola((Activity) mContext,view,view2,2);

        ImageView view3 = new ImageView(mContext);
        view3.setImageResource(R.drawable.product_comments_parise_already);
        view3.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        parabola((Activity) mContext,view,view3,3);

    }

    public static void createAnimation(Context mContext, final View view, final AnimationFinishListener listener) {
        // Keyframes 0.5, 1.1 and 1 make the view overshoot to 110% before it settles at full size,
        // and alpha follows the same values.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "scale", 0.5f, 1.1f,1f).setDuration(500);
        anim.start();
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (float) animation.getAnimatedValue();
                view.setAlpha(cVal);
                view.setScaleX(cVal);
                view.setScaleY(cVal);
                // Fires the listener once the value reaches the end value 1.
                if (cVal == 1d){
                    listener.finish();
                }
            }
        });
    }

    public interface AnimationFinishListener{
        public void finish();
    }
}
