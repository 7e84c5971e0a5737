/*
 * ListView that acts as its own scroll listener and, on each scroll, keeps an estimated vertical
 * offset in the public scrollY field, computed by getScrollYm and logged under the tag "lyc".
 */
package com.zalnovex.yhglobal.ui.widget.basescroll;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class BaseListView extends ListView implements
        AbsListView.OnScrollListener {
    public int scrollY;

    public BaseListView(Context context) {
        super(context);
        this.setOnScrollListener(this);
    }

    public BaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Any scroll listener set later replaces this one, after which scrollY is no longer
        // updated.
        this.setOnScrollListener(this);
    }

    public BaseListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setOnScrollListener(this);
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
     * Multiplies the first visible row's height by its adapter position and subtracts its top,
     * treating all rows as one height. For example, 80px rows, position 2 and top -30 give 190. An
     * empty list gives 0.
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
