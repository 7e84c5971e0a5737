/*
 * A ScrollView that hands a downward drag to its parent for the rest of the gesture when the
 * gesture began at scroll position zero. Otherwise it asks the parent not to intercept.
 */
package com.zalnovex.yhglobal.ui.widget.noscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustScrollView extends ScrollView {

    boolean allowDragTop = true;
    float downY = 0;
    boolean needConsumeTouch = true;//是否需要消费点击事件

    public CustScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
            needConsumeTouch = true;
            // This is captured once per gesture on ACTION_DOWN, so reaching the top in the middle
            // of a gesture does not release that gesture.
            allowDragTop = isAtTop();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            //当不需要消费点击事件的时候，直接将事件传递给上层
            if (!needConsumeTouch) {
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
            // Raw screen coordinates are compared. For example, a finger moving from y=100 to
            // y=103 gives 3 > 2 and releases the gesture, while an upward move never does.
            if (allowDragTop && ev.getRawY() - downY > 2) {
                //只能顶部才能禁止自身滚动
                needConsumeTouch = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        }
        getParent().requestDisallowInterceptTouchEvent(needConsumeTouch);
        return super.dispatchTouchEvent(ev);
    }

    private boolean isAtTop() {
        return getScrollY() == 0;
    }

}
