/*
 * Adds nothing to LinearLayout beyond its two standard constructors, so it lays out exactly like
 * one.
 */
package com.zalnovex.yhglobal.ui.widget.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 秒杀区块的容器。ReCommendListAdapter imports it but uses none of its members; it is a plain
 * LinearLayout.
 */
public class SeckillLayout extends LinearLayout {

    public SeckillLayout(Context context) {
        super(context);
    }

    public SeckillLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
