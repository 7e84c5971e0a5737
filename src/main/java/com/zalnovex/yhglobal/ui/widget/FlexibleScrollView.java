/*
 * Lets a vertical ScrollView scroll past its ends by up to mMaxOverDistance pixels. It reports
 * each scroll position to one listener, together with a 0..1 ratio of the vertical position to
 * that distance. The limit works by replacing the vertical over-scroll allowance handed to the
 * framework, so it applies only while the over-scroll mode stays ALWAYS.
 */
package com.zalnovex.yhglobal.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可以越界回弹的 ScrollView：最多越界 maxOverDistance，松手弹回；滚动时把 t/maxOverDistance（0~1）作为 offset 报给监听。
 */
public class FlexibleScrollView extends ScrollView {

    public interface OnScollListener {
        void onScrollChanged(FlexibleScrollView scrollView, int l, int t, int oldl, int oldt, float offset);
    }

    /**
     * Vertical over-scroll limit in pixels. It is 0 until setMaxOverDistance is called, which
     * allows no overscroll and makes every reported offset 1.
     */
    private int mMaxOverDistance;
    private OnScollListener mOnScollListener;

    public FlexibleScrollView(Context context) {
        this(context, null);
    }

    public FlexibleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }

    public int getMaxOverDistance() {
        return mMaxOverDistance;
    }

    public void setMaxOverDistance(int maxOverDistance) {
        mMaxOverDistance = maxOverDistance;
    }

    public void setOnScollListener(OnScollListener listener) {
        mOnScollListener = listener;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, mMaxOverDistance, isTouchEvent);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScollListener != null) {
            // Example: with a limit of 200, t of 50 gives 0.25, t of 300 clamps to 1, and a
            // negative t from pulling past the top clamps to 0.
            float offset = mMaxOverDistance <= 0 ? 1f : Math.max(0f, Math.min(1f, t / (float) mMaxOverDistance));
            mOnScollListener.onScrollChanged(this, l, t, oldl, oldt, offset);
        }
    }
}
