/*
 * Supplies an AutoLoadListView as the content of PullToRefreshBase and tells the base when the
 * list is at either end, using the base's shared first- and last-visible checks.
 */
package com.zalnovex.yhglobal.ui.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.zalnovex.yhglobal.ui.widget.AutoLoadListView;

/**
 * 下拉刷新 + 滑到底自动加载：下拉由本容器处理，加载更多由里面的 AutoLoadListView 处理。
 */
public class PullToRefreshAutoLoadListView extends PullToRefreshBase<AutoLoadListView> {

    public PullToRefreshAutoLoadListView(Context context) {
        super(context);
    }

    public PullToRefreshAutoLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected AutoLoadListView createRefreshableView(Context context, AttributeSet attrs) {
        AutoLoadListView lv = new AutoLoadListView(context, attrs);
        // A fixed id lets the framework save and restore the list's state.
        lv.setId(android.R.id.list);
        return lv;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return isFirstItemVisible(getRefreshableView());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return isLastItemVisible(getRefreshableView());
    }
}
