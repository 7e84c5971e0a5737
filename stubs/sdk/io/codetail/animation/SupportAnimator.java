/*
 * Stand-in for CircularReveal's animator (io.codetail.animation.SupportAnimator), not served.
 * It grows (or shrinks) a circular clip on the view from the start radius to the end radius;
 * listeners added before the end are told when it starts and ends.
 */
package io.codetail.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Clips through the view's outline, which needs Android 5.0 (API 21) or later, while the
 * CircularReveal library also ran on older versions by clipping the canvas in its own reveal
 * layouts.
 */
public class SupportAnimator {

    public interface AnimatorListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();

        void onAnimationRepeat();
    }

    private final View target;
    private final int centerX;
    private final int centerY;
    private final ValueAnimator radius;
    private final List<AnimatorListener> listeners = new ArrayList<AnimatorListener>();
    private float currentRadius;

    SupportAnimator(View target, int centerX, int centerY, float startRadius, float endRadius) {
        this.target = target;
        this.centerX = centerX;
        this.centerY = centerY;
        this.currentRadius = startRadius;
        radius = ValueAnimator.ofFloat(startRadius, endRadius);
        radius.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentRadius = (Float) animation.getAnimatedValue();
                SupportAnimator.this.target.invalidateOutline();
            }
        });
        radius.addListener(new AnimatorListenerAdapter() {
            private final ViewOutlineProvider previous = SupportAnimator.this.target.getOutlineProvider();
            private final boolean previousClip = SupportAnimator.this.target.getClipToOutline();

            @Override
            public void onAnimationStart(Animator animation) {
                View v = SupportAnimator.this.target;
                v.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        int r = (int) currentRadius;
                        outline.setOval(SupportAnimator.this.centerX - r, SupportAnimator.this.centerY - r,
                                SupportAnimator.this.centerX + r, SupportAnimator.this.centerY + r);
                    }
                });
                v.setClipToOutline(true);
                for (AnimatorListener l : new ArrayList<AnimatorListener>(listeners)) {
                    l.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                View v = SupportAnimator.this.target;
                v.setClipToOutline(previousClip);
                v.setOutlineProvider(previous);
                for (AnimatorListener l : new ArrayList<AnimatorListener>(listeners)) {
                    l.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                for (AnimatorListener l : new ArrayList<AnimatorListener>(listeners)) {
                    l.onAnimationCancel();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                for (AnimatorListener l : new ArrayList<AnimatorListener>(listeners)) {
                    l.onAnimationRepeat();
                }
            }
        });
    }

    public void setInterpolator(Interpolator interpolator) {
        radius.setInterpolator(interpolator);
    }

    public void setDuration(int duration) {
        radius.setDuration(duration);
    }

    public void start() {
        radius.start();
    }

    public void addListener(AnimatorListener listener) {
        listeners.add(listener);
    }
}
