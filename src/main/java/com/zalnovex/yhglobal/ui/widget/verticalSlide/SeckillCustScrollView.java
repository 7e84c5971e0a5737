/*
 * A plain ScrollView with the same bottom hand-off rule as CustScrollView. When a gesture starts
 * with the content at its bottom (within 2 px) and the finger moves more than 2 px up, it lets the
 * parent intercept and drops its own moves until the next down event. setSlidingIsOpen(true) makes
 * it consume every touch without scrolling.
 */
package com.zalnovex.yhglobal.ui.widget.verticalSlide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class SeckillCustScrollView extends ScrollView {

    public SeckillCustScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SeckillCustScrollView(Context context) {
        this(context, null);
    }

    public SeckillCustScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed,l,t,r,b);
        // Refreshed after every layout. Until the first layout maxScroll is -1, so no gesture
        // counts as starting at the bottom.
        maxScroll = computeVerticalScrollRange();

    }

    /**
     * 允许底部拖动
     */
    boolean allowDragBottom = true;// 用于确保touch 在他拖动到底部后只依附于当前控件滑动不影响父控件
    float downY = 0;
    boolean needConsumeTouch = true;
    int maxScroll = -1;


    private boolean isOpen;

    public void setSlidingIsOpen(boolean isOpen){
        this.isOpen = isOpen;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(isOpen)
            return true;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();//记录按下时的位置
            needConsumeTouch = true;
            if (maxScroll > 0
                    && (getScrollY() + getMeasuredHeight()) >= (maxScroll - 2)) {
                allowDragBottom = true;
            } else {
                allowDragBottom = false;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (!needConsumeTouch) {
                //不允许当前控件分发事件
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
            // Example: with downY 800, a move to 797 gives 3 > 2, so the gesture is released to
            // the parent; a move to 799 keeps it here.
            if (allowDragBottom && (downY - ev.getRawY()) > 2) {
                needConsumeTouch = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        }
        getParent().requestDisallowInterceptTouchEvent(needConsumeTouch);
        return super.dispatchTouchEvent(ev);
    }
}
