/*
 * Contract for anything that accepts a touch MotionEvent through point.
 */
package com.zalnovex.yhglobal.ui.receiver;

import android.view.MotionEvent;

public interface DispatchTouchEventable {

    void point(MotionEvent event);
}
