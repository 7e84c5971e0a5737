/*
 * Extends the standard Android touch listener with a query for the current swipe state.
 */
package com.zalnovex.yhglobal.manager.listener;

import android.view.View;

public interface SwipeOnTouchListener extends View.OnTouchListener {
    /**
     * 判断当前是否是横向拖动中
     */
    boolean isSwiping();
}
