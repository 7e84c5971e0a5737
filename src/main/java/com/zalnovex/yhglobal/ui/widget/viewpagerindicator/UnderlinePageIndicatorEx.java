/*
 * Draws a filled bar one page-width wide whose left edge follows the pager's position plus its
 * scroll offset. Position, offset and the moving flag are kept as its own state and updated only
 * from the forwarded page callbacks. onDraw combines that state with the adapter's count at draw
 * time.
 */
package com.zalnovex.yhglobal.ui.widget.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.zalnovex.yhglobal.R;

/**
 * 标签栏下方的下划线，宽度为 1/页数，随页面滑动移动。
 * setViewPager only binds the pager (page count, current page): the page events come from the
 * TabPageIndicator, which forwards them here (tab.setOnPageChangeListener(underline)), and are
 * passed on to this indicator's own listener. With setFades(true) the line shows only while the
 * pages move.
 */
public class UnderlinePageIndicatorEx extends View implements PageIndicator {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Defaults to true, so the line is hidden whenever the pager is idle unless setFades(false) is
     * called.
     */
    private boolean mFades = true;
    /**
     * True from the first non-idle scroll state until the pager reports idle again.
     */
    private boolean mMoving;
    private int mCurrentPage;
    private float mPositionOffset;

    public UnderlinePageIndicatorEx(Context context) {
        this(context, null);
    }

    public UnderlinePageIndicatorEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(getResources().getColor(R.color.widget_accent));
    }

    public void setFades(boolean fades) {
        mFades = fades;
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view) {
        mViewPager = view;
        mCurrentPage = view.getCurrentItem();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // Requires setViewPager to have run first, because mViewPager is dereferenced here.
        mViewPager.setCurrentItem(item);
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void notifyDataSetChanged() {
        // Only redraws, because the page count is read from the adapter on every draw.
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mViewPager == null || mViewPager.getAdapter() == null || (mFades && !mMoving)) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        // Example: width 720, no padding and 3 pages give 240 px per page. At position 0 with
        // offset 0.5, the bar spans 120 to 360.
        float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float left = getPaddingLeft() + pageWidth * (mCurrentPage + mPositionOffset);
        canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentPage = position;
        mPositionOffset = positionOffset;
        invalidate();
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // While the pages move, onPageScrolled already positions the bar, so a selection mid-swipe
        // does not make it jump ahead. When the pager is idle, the bar snaps to the new page here.
        if (!mMoving) {
            mCurrentPage = position;
            mPositionOffset = 0;
            invalidate();
        }
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Any state other than idle, that is dragging or settling, counts as moving; this is what
        // shows the bar when fading is on.
        mMoving = state != ViewPager.SCROLL_STATE_IDLE;
        invalidate();
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
