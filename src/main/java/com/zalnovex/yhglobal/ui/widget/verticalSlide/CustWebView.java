/*
 * Reports its vertical scroll limits from the rendered content height, so a parent can tell
 * whether the page can still move up or down.
 */
package com.zalnovex.yhglobal.ui.widget.verticalSlide;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 图文详情页（DragLayout 的第二页）里的 WebView。Its canScrollVertically tells DragLayout whether
 * the page is at its top, so a pull down from the top goes back to the first page.
 */
public class CustWebView extends WebView {

    public CustWebView(Context context) {
        super(context);
    }

    public CustWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (direction < 0) {
            return getScrollY() > 0;
        }
        // getContentHeight is in CSS pixels, so it is scaled to view pixels. Content 2000 at scale
        // 1.5 gives 3000; with height 1000 and scrollY 2000 the sum equals 3000, so this reports
        // no further downward scroll.
        return getScrollY() + getHeight() < (int) (getContentHeight() * getScale());
    }
}
