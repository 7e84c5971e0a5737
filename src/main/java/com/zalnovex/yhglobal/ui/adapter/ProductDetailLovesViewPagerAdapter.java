/*
 * Supplies ViewPager pages from a list of prebuilt views. instantiateItem adds the stored view and
 * destroyItem removes it, with the view itself used as the page key.
 */
package com.zalnovex.yhglobal.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 商品详情“猜你喜欢”的ViewPager适配器，每页一个4格的GridView
 */
public class ProductDetailLovesViewPagerAdapter extends PagerAdapter {
    private List<View> mListViews;

    public ProductDetailLovesViewPagerAdapter(List<View> mListViews) {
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
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view on destroy lets the same view be added again when the page comes back.
        container.removeView(mListViews.get(position));// 删除页卡
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) { // 实例化页卡
        container.addView(mListViews.get(position));// 添加页卡
        return mListViews.get(position);
    }
}
