/*
 * Turns DragLayout's next-page callback into a two-page listener that receives 1 when the second
 * page is showing and 0 otherwise. It also lets callers jump back to the first page.
 */
package com.zalnovex.yhglobal.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zalnovex.yhglobal.ui.widget.verticalSlide.DragLayout;

/**
 * 秒杀详情的上下两页容器（即 DragLayout）：翻页后 SwipeViewListener.onSwipe 收到 0（第一页）或 1（第二页）；
 * goToTop() 回到第一页。
 */
public class SwipeView extends DragLayout {

    public interface SwipeViewListener {
        void onSwipe(int state);
    }

    private SwipeViewListener mListener;

    public SwipeView(Context context) {
        this(context, null);
    }

    public SwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered once in the constructor. The listener field can therefore be set at any later
        // time; it is read only when a drag completes.
        setNextPageListener(new ShowNextPageNotifier() {
            @Override
            public void onDragNext() {
                if (mListener != null) {
                    // getChildIndex() is the page just left: 1 means the second page now shows
                    mListener.onSwipe(getChildIndex() == 1 ? 1 : 0);
                }
            }
        });
    }

    public void setListener(SwipeViewListener listener) {
        mListener = listener;
    }

    public void goToTop() {
        scrollToPage(0);
    }
}
