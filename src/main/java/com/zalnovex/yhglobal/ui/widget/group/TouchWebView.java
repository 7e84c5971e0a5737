/*
 * Keeps a gesture inside the WebView. For every event except UP and CANCEL it asks the parent not
 * to intercept, and on those two it lets the parent intercept again.
 */
package com.zalnovex.yhglobal.ui.widget.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 团购规则 WebView：手指按在上面时不让外层（下拉放大的 TeamPullLayout）抢走滑动。
 */
public class TouchWebView extends WebView {

    public TouchWebView(Context context) {
        super(context);
    }

    public TouchWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
                    && event.getAction() != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}
