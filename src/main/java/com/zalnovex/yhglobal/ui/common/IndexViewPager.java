/*
 * Gives NoScrollViewPager a second class name and adds no behaviour of its own: both constructors
 * hand straight to the parent.
 */
package com.zalnovex.yhglobal.ui.common;

import android.content.Context;
import android.util.AttributeSet;

import com.zalnovex.yhglobal.ui.widget.noscroll.NoScrollViewPager;

/**
 * The search filter's panes: a NoScrollViewPager under the name its layout uses.
 */
public class IndexViewPager extends NoScrollViewPager {

    public IndexViewPager(Context context) {
        super(context);
    }

    public IndexViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
