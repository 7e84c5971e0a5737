/*
 * A ScrollView in which, once it is scrolled to the top, a further downward drag stretches the
 * first child instead of scrolling. Releasing animates the child back to its resting height.
 * onFinishInflate picks the header and setHeaderViewSize records the resting height; onTouchEvent
 * adds nothing until both exist. mLastY and mZooming carry the gesture from DOWN through MOVE to
 * UP or CANCEL.
 */
package com.zalnovex.yhglobal.ui.widget.group;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 下拉放大头部的 ScrollView：滚到顶后继续下拉，头部（mHeaderView，即布局里的第一个子 view）随手指变高，
 * 松手弹回 setHeaderViewSize 设定的大小。
 */
public class PullToZoomLayout extends ScrollView {

    /**
     * Found only when inflated from XML; a layout built with the constructors alone has no header,
     * so zooming stays off.
     */
    protected View mHeaderView;
    /**
     * Zero until setHeaderViewSize runs, which keeps zooming disabled.
     */
    private int mHeaderHeight;
    /**
     * -1 marks that no gesture start point is recorded.
     */
    private float mLastY = -1;
    private boolean mZooming;

    public PullToZoomLayout(Context context) {
        this(context, null);
    }

    public PullToZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mHeaderView = getChildAt(0);
        }
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /** The header's normal size, which it returns to after a pull. */
    public void setHeaderViewSize(int width, int height) {
        // Before inflation there is no header, so the size is dropped and mHeaderHeight stays 0.
        if (mHeaderView == null) {
            return;
        }
        mHeaderHeight = height;
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        mHeaderView.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mHeaderView != null && mHeaderHeight > 0) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mLastY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // If the DOWN never reached this method, the first MOVE becomes the start
                    // point.
                    if (mLastY < 0) {
                        mLastY = ev.getY();
                    }
                    float dy = ev.getY() - mLastY;
                    if (getScrollY() == 0 && (dy > 0 || mZooming)) {
                        mZooming = true;
                        // Grows by half the finger distance and never below the resting height;
                        // example: resting 300px with the finger 100px down gives 350px, and with
                        // the finger moved back above its start it gives 300px.
                        int height = Math.max(mHeaderHeight, mHeaderHeight + (int) (dy / 2));
                        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
                        lp.height = height;
                        mHeaderView.setLayoutParams(lp);
                        if (height > mHeaderHeight) {
                            // Consuming the event keeps ScrollView from scrolling while stretched;
                            // at resting height the event falls through to normal scrolling.
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mLastY = -1;
                    // Only a gesture that entered zooming starts the return animation.
                    if (mZooming) {
                        mZooming = false;
                        zoomBack();
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void zoomBack() {
        final ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        // Animates from the current height to the resting one over 200ms, writing into the same
        // LayoutParams object on each frame.
        ValueAnimator animator = ValueAnimator.ofInt(lp.height, mHeaderHeight);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.height = (Integer) animation.getAnimatedValue();
                mHeaderView.setLayoutParams(lp);
            }
        });
        animator.start();
    }
}
