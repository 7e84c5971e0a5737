/*
 * Sets end truncation once at construction, so the platform TextView draws the trailing ellipsis
 * itself whenever the text needs more lines than the maxLines set in layout or code.
 */
package com.zalnovex.yhglobal.ui.widget.textview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 多行文字超出 maxLines 时在末行尾部显示省略号的 TextView。
 */
public class EllipsizingTextView extends TextView {

    public EllipsizingTextView(Context context) {
        this(context, null);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
