/*
 * Supplies ViewPager pages from a prebuilt list of OrderFrameLayout views and their tab titles,
 * matched by index. Pages are never recreated. instantiateItem adds the stored view to the
 * container and returns it as the key, and destroyItem removes it again.
 */
package com.zalnovex.yhglobal.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zalnovex.yhglobal.ui.widget.layout.OrderFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单各状态页的ViewPager适配器，页与标题按下标一一对应
 */
public class OrderPageAdapter extends PagerAdapter {
    private ArrayList<OrderFrameLayout> mListViews;
    private List<String> mTitleList;

    public OrderPageAdapter(ArrayList<OrderFrameLayout> mListViews, List<String> titleList) {
        this.mListViews = mListViews;
        this.mTitleList = titleList;
    }

    @Override
    public int getCount() {
        return mListViews == null ? 0 : mListViews.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The key returned by instantiateItem is the page view itself, so an identity check is
        // enough.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mListViews.get(position));// 删除页卡
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) { // 实例化页卡
        container.addView(mListViews.get(position));// 添加页卡
        return mListViews.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title list must be at least as long as the page list, since the count comes only
        // from the pages.
        return mTitleList.get(position);
    }
}
