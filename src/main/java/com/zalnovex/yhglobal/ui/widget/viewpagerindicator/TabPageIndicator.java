/*
 * Builds one equal-width tab per pager page and highlights the tab for the current page. Each tab
 * is a FrameLayout with the title text at child 0 and a hidden dot at child 1. setViewPager must
 * come first, because notifyDataSetChanged and setCurrentItem read the pager. Tab clicks drive the
 * pager, and the pager's callbacks come back here to recolour the tabs before being handed to
 * mListener.
 */
package com.zalnovex.yhglobal.ui.widget.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;

/**
 * 等宽标签栏：标签文字取自 adapter 的 getPageTitle，点击切页，选中的标签高亮；showDynamic/hideDynamic
 * 在标签右上角显示 / 隐藏小红点。It is the pager's listener and forwards every page event to
 * the listener set with setOnPageChangeListener (the screens hand it their underline indicator).
 */
public class TabPageIndicator extends LinearLayout implements PageIndicator {

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Set by selectTab together with the tab colours, and read through getCurrentTabIndex.
     */
    private int mSelectedTabIndex;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Rebinding the same pager does nothing, so the tabs are not rebuilt and their dots keep
        // their state.
        if (mViewPager == view) {
            return;
        }
        mViewPager = view;
        // ViewPager.setOnPageChangeListener holds a single listener, so this replaces any listener
        // the pager had. Other code must register through this indicator instead.
        view.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilding drops every dot, so badges shown with showDynamic must be shown again after a
        // data change.
        removeAllViews();
        int count = mViewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int index = i;
            FrameLayout tab = new FrameLayout(getContext());
            TextView text = new TextView(getContext());
            CharSequence title = mViewPager.getAdapter().getPageTitle(i);
            // A null title becomes an empty label, so the tab still takes its share of the width.
            text.setText(title == null ? "" : title);
            text.setGravity(Gravity.CENTER);
            text.setSingleLine();
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            View dot = new View(getContext());
            dot.setBackgroundResource(R.drawable.widget_red_dot);
            dot.setVisibility(GONE);
            // 6 dp in pixels, used both as the dot's size and as its top and right inset. At
            // density 3, that is an 18 px dot placed 18 px from the corner.
            int size = (int) (6 * getResources().getDisplayMetrics().density);
            FrameLayout.LayoutParams dotLp = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT);
            dotLp.setMargins(0, size, size, 0);
            tab.addView(dot, dotLp);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index);
                }
            });
            // Width 0 with weight 1 gives every tab an equal slice; for example, 4 pages in 720 px
            // make 180 px tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        mSelectedTabIndex = Math.min(mSelectedTabIndex, Math.max(0, count - 1));
        // Highlights the pager's actual page, which after a rebuild may differ from the previously
        // highlighted tab.
        selectTab(mViewPager.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item);
        // Highlights the tab at once instead of waiting for onPageSelected.
        selectTab(item);
    }

    public int getCurrentTabIndex() {
        return mSelectedTabIndex;
    }

    public void showDynamic(int index) {
        setDotVisibility(index, VISIBLE);
    }

    public void hideDynamic(int index) {
        setDotVisibility(index, GONE);
    }

    private void setDotVisibility(int index, int visibility) {
        // getChildAt returns null for an index outside the tabs, so such calls change nothing.
        FrameLayout tab = (FrameLayout) getChildAt(index);
        if (tab != null) {
            tab.getChildAt(1).setVisibility(visibility);
        }
    }

    private void selectTab(int index) {
        mSelectedTabIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            // Relies on child 0 of each tab being the title TextView added in
            // notifyDataSetChanged.
            TextView text = (TextView) ((FrameLayout) getChildAt(i)).getChildAt(0);
            text.setTextColor(getResources().getColor(i == index ? R.color.widget_accent : R.color.widget_text_dark));
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The tab is recoloured before the forwarded listener runs, so that listener already sees
        // the new highlight.
        selectTab(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
