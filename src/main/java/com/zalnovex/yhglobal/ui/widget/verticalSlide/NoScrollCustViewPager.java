/*
 * Adds nothing to NoScrollViewPager; both constructors pass straight through, so all paging
 * behaviour is that of the parent class.
 */
package com.zalnovex.yhglobal.ui.widget.verticalSlide;

import android.content.Context;
import android.util.AttributeSet;

import com.zalnovex.yhglobal.ui.widget.noscroll.NoScrollViewPager;

/**
 * The product detail's tab pages: a NoScrollViewPager under the name its layout uses.
 */
public class NoScrollCustViewPager extends NoScrollViewPager {

    public NoScrollCustViewPager(Context context) {
        super(context);
    }

    public NoScrollCustViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
