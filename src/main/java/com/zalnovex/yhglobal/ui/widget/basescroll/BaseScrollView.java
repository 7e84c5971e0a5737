/*
 * Records the latest vertical scroll position in the public field scrollY, so other code can read
 * it directly.
 */
package com.zalnovex.yhglobal.ui.widget.basescroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Keeps scrollY updated on every scroll, like its siblings BaseListView and BaseAbsListView.
 */
public class BaseScrollView extends ScrollView {
    /**
     * Written after the superclass handles each scroll; a value assigned from outside lasts only
     * until the next scroll.
     */
    public int scrollY;

    public BaseScrollView(Context context) {
        super(context);
    }

    public BaseScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        scrollY = t;
    }
}
