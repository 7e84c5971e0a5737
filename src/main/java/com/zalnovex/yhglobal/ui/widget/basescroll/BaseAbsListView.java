/*
 * Abstract AbsListView that acts as its own scroll listener and, on each scroll callback, stores
 * an estimated vertical scroll offset in the public scrollY field for callers to read. The layout
 * hooks fillGap, findMotionRow and setSelectionInt throw AbstractMethodError, so a concrete
 * subclass has to override them before they are called.
 */
package com.zalnovex.yhglobal.ui.widget.basescroll;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

public abstract class BaseAbsListView extends AbsListView implements
        AbsListView.OnScrollListener {
    public int scrollY;

    public BaseAbsListView(Context context) {
        super(context);
        // AbsListView keeps a single scroll listener, so a later setOnScrollListener call replaces
        // this one and scrollY stops updating.
        this.setOnScrollListener(this);
    }

    public BaseAbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnScrollListener(this);
    }

    public BaseAbsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setOnScrollListener(this);
    }

    @Override
    public ListAdapter getAdapter() {
        return null;
    }

    protected void fillGap(boolean down) {
        throw new AbstractMethodError();
    }

    protected int findMotionRow(int y) {
        throw new AbstractMethodError();
    }

    @Override
    public void setSelection(int position) {

    }

    protected void setSelectionInt(int position) {
        throw new AbstractMethodError();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        scrollY = getScrollYm();
        Log.d("lyc", "y:" + scrollY);
    }

    /**
     * Estimates the pixels scrolled from the top by treating every row as tall as the first
     * visible one. With 100px rows, first visible position 3 and its top at -40, the result is
     * 100*3 - (-40) = 340. It returns 0 when no child is attached.
     */
    public int getScrollYm() {
        int height = 0;
        View view = getChildAt(0);
        if (view != null) {
            int position = getFirstVisiblePosition();
            height = view.getHeight() * position - view.getTop();
        }
        return height;
    }

}
