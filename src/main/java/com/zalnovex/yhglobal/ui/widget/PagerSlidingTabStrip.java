/*
 * Shows one text tab per page of a ViewPager in a horizontally scrolling row and keeps that row in
 * step with the pager. setViewPager registers a page listener that records the pager's position
 * and fraction, scrolls the row so the tab stays near the centre, and redraws the underline. Page
 * selection recolours the tabs, and every pager event is then passed on to the optional delegate.
 * notifyDataSetChanged rebuilds the tabs and has to be called again whenever the adapter's pages
 * or titles change.
 */
package com.zalnovex.yhglobal.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;

/**
 * 跟随 ViewPager 的可横向滚动标签栏：标签文字取自 adapter 的 getPageTitle，点击标签切页，
 * 当前标签下画一条下划线。PageSlidingListener hears whether the strip is scrolled to its right end.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public interface PageSlidingListener {
        void onScrollToRight(boolean isRight);
    }

    /**
     * The strip's only child, holding one TextView per page, so its width is the full extent the
     * strip can scroll.
     */
    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint;
    private final int mIndicatorHeight;
    private ViewPager mPager;
    private ViewPager.OnPageChangeListener mDelegatePageListener;
    private PageSlidingListener mPageSlidingListener;
    /**
     * Page index and 0..1 fraction toward the next page, taken from the latest onPageScrolled;
     * onDraw interpolates the underline between these two tabs.
     */
    private int mCurrentPosition;
    private float mCurrentPositionOffset;
    /**
     * Horizontal padding for tabs created later; setTabPaddingLeftRight also applies it to the
     * tabs that already exist.
     */
    private int mTabPadding;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to at least the strip's width when there are only a few tabs.
        setFillViewport(true);
        // Needed because a ViewGroup skips onDraw by default, and the underline is drawn in
        // onDraw.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float density = getResources().getDisplayMetrics().density;
        mIndicatorHeight = (int) (2 * density);
        mTabPadding = (int) (12 * density);
        mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mIndicatorPaint.setColor(getResources().getColor(R.color.widget_accent));
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The strip listens through addOnPageChangeListener, so other pager listeners keep working. A
     * delegate set through setOnPageChangeListener receives every event after the strip's own
     * handling.
     */
    public void setViewPager(ViewPager pager) {
        mPager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mCurrentPosition = position;
                mCurrentPositionOffset = positionOffset;
                scrollToChild(position, positionOffset);
                invalidate();
                if (mDelegatePageListener != null) {
                    mDelegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyles(position);
                if (mDelegatePageListener != null) {
                    mDelegatePageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mDelegatePageListener != null) {
                    mDelegatePageListener.onPageScrollStateChanged(state);
                }
            }
        });
        // Builds the tabs right away from whatever adapter the pager already has; with no adapter
        // the row stays empty until notifyDataSetChanged is called again.
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mDelegatePageListener = listener;
    }

    public void setPageSlidListener(PageSlidingListener listener) {
        mPageSlidingListener = listener;
    }

    public void setTabPaddingLeftRight(int paddingPx) {
        mTabPadding = paddingPx;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            mTabsContainer.getChildAt(i).setPadding(paddingPx, 0, paddingPx, 0);
        }
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        // The row was cleared before this check, so a missing pager or adapter leaves an empty
        // strip with no underline.
        if (mPager == null || mPager.getAdapter() == null) {
            return;
        }
        int count = mPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            // Each click listener captures its own final copy of the index, so each tap opens its
            // own page.
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = mPager.getAdapter().getPageTitle(i);
            // A null title gives an empty tab, so the tab count still matches the page count.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // After a rebuild, the underline and the highlighted colour jump to the pager's current
        // page with no partial offset.
        mCurrentPosition = mPager.getCurrentItem();
        mCurrentPositionOffset = 0;
        updateTabStyles(mCurrentPosition);
        invalidate();
    }

    /**
     * Only the tab at selected gets the accent colour; a position outside the row leaves every tab
     * dark.
     */
    private void updateTabStyles(int selected) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            // The cast holds because notifyDataSetChanged is the only place that adds children,
            // and it adds only TextViews.
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextColor(getResources().getColor(i == selected ? R.color.widget_accent : R.color.widget_text_dark));
        }
    }

    private void scrollToChild(int position, float offset) {
        View tab = mTabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        // 让当前标签大致居中
        int target = tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
        // Example: a tab at left 300 with width 100, offset 0.5 and strip width 400 gives 300 + 50
        // - 150 = 200. Negative targets for the first tabs become 0.
        scrollTo(Math.max(0, target), 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mPageSlidingListener != null) {
            // How far the row can scroll. When all tabs fit inside the strip this is 0 or
            // negative, so the listener always hears true.
            int maxScroll = mTabsContainer.getWidth() - getWidth();
            mPageSlidingListener.onScrollToRight(l >= maxScroll);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = mTabsContainer.getChildAt(mCurrentPosition);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
        // Example: the current tab spans 0..100, the next spans 100..250, and the offset is 0.4,
        // so left becomes 40 and right becomes 160.
        if (mCurrentPositionOffset > 0f && next != null) {
            left += mCurrentPositionOffset * (next.getLeft() - left);
            right += mCurrentPositionOffset * (next.getRight() - right);
        }
        int height = getHeight();
        // The canvas is already shifted by the scroll, so the children's left and right edges can
        // be used directly; the bar fills the bottom 2dp.
        canvas.drawRect(left, height - mIndicatorHeight, right, height, mIndicatorPaint);
    }
}
