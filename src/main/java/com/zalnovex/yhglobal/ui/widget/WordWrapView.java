/*
 * Adds nothing to FlowLayout; both constructors only pass through, so all wrapping and spacing
 * come from FlowLayout.
 */
package com.zalnovex.yhglobal.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zalnovex.yhglobal.ui.widget.layout.FlowLayout;

/**
 * 晒单标签的自动换行容器，即 FlowLayout（子 view 间距 8dp）。
 */
public class WordWrapView extends FlowLayout {

    public WordWrapView(Context context) {
        super(context);
    }

    public WordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
