/*
 * Stand-in for rey5137 Material's TextView (com.rey.material.widget.TextView). The served
 * artifact needs appcompat and its own R, which are not served; the app only uses it as a
 * plain TextView.
 */
package com.rey.material.widget;

import android.content.Context;
import android.util.AttributeSet;

public class TextView extends android.widget.TextView {
    /**
     * Only this constructor exists, and the library's own Material style attributes are not read.
     */
    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
