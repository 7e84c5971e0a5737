/*
 * A ViewPager subclass with pass-through constructors only. Paging, page margins and adapter
 * handling are plain ViewPager behaviour.
 */
package com.zalnovex.yhglobal.ui.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 商品详情里点赞人头像的 ViewPager（页间距由调用方 setPageMargin 设置）。
 */
public class ProductDetailPraiseViewPager extends ViewPager {

    public ProductDetailPraiseViewPager(Context context) {
        super(context);
    }

    public ProductDetailPraiseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
