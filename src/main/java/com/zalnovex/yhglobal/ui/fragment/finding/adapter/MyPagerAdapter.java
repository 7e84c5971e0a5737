/*
 * A ViewPager adapter whose pages are views held in a list the caller can change. After each
 * change the caller calls notifyDataSetChanged, and because every page reports POSITION_NONE, the
 * pager tears down and rebuilds every page.
 */
package com.zalnovex.yhglobal.ui.fragment.finding.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 筛选栏一级/二级页面的ViewPager适配器。
 * 二级页面每次都插入到下标1，所以页卡按对象移除，并在刷新时让ViewPager重建全部页卡。
 * The newest page goes in as the pager's child 0. SearchFilterFragment closes a second-level page
 * by removing it from the list at index 1 and notifying the adapter.
 */
public class MyPagerAdapter extends PagerAdapter {
    private List<View> mListViews;

    public MyPagerAdapter(List<View> mListViews) {
        this.mListViews = mListViews;
    }

    @Override
    public int getCount() {
        return mListViews == null ? 0 : mListViews.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE for every object makes notifyDataSetChanged destroy and re-create all
        // pages, so list inserts and removals take effect right away.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);// 删除页卡
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) { // 实例化页卡
        View view = mListViews.get(position);
        // A view can only have one parent, and addView throws if the view is still attached. So it
        // is detached first, which can happen when the pager rebuilds a page it is still holding.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view, 0);// 添加页卡
        return view;
    }
}
