/*
 * Pauses the Fresco image pipeline while a list is dragged or flung, each case switched on by its
 * own flag, and resumes it when the list goes idle. Every scroll callback is then forwarded to an
 * optional external listener, so this can wrap a list's existing listener.
 */
package com.zalnovex.yhglobal.ui.widget;

import android.widget.AbsListView;

import com.facebook.imagepipeline.core.ImagePipeline;

/**
 * Fresco 版的滑动暂停加载：列表拖动 / 惯性滑动时暂停图片请求，停下后恢复；事件照常转给 externalListener。
 */
public class PauseOnScrollListener implements AbsListView.OnScrollListener {

    private final ImagePipeline imagePipeline;
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;
    /**
     * May be null; both callbacks check it before forwarding.
     */
    private final AbsListView.OnScrollListener externalListener;

    public PauseOnScrollListener(ImagePipeline imagePipeline, boolean pauseOnScroll, boolean pauseOnFling,
                                 AbsListView.OnScrollListener customListener) {
        this.imagePipeline = imagePipeline;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
        this.externalListener = customListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // Idle resumes regardless of the flags, so any pause made during a drag or fling
                // is always undone once the list stops.
                imagePipeline.resume();
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                if (pauseOnScroll) {
                    imagePipeline.pause();
                }
                break;
            case SCROLL_STATE_FLING:
                if (pauseOnFling) {
                    imagePipeline.pause();
                }
                break;
        }
        if (externalListener != null) {
            externalListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (externalListener != null) {
            externalListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
