/*
 * An ExpandableListView that measures itself with an AT_MOST height spec so that it grows to fit
 * all its rows instead of scrolling. After each measure it reports the specs it used to an
 * optional listener.
 */
package com.zalnovex.yhglobal.ui.widget.noscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

public class NoScrollCustExpandableListView extends ExpandableListView {
    /**
     * This is optional; when it is null, onMeasure skips the callback.
     */
    OnCustExpandableListViewMeasureListener onCustExpandableListViewMeasureListener;

    public void setOnCustExpandableListViewMeasureListener(OnCustExpandableListViewMeasureListener onCustExpandableListViewMeasureListener) {
        this.onCustExpandableListViewMeasureListener = onCustExpandableListViewMeasureListener;
    }

    public NoScrollCustExpandableListView(Context context) {
        super(context);
    }

    public NoScrollCustExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //重写Measure方法参数，改为自适应大小，不再滚动
        int mExpandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // The parent's height spec is ignored. MeasureSpec packs the mode into the top two bits,
        // so the size has to fit in the remaining 30 bits, which is why Integer.MAX_VALUE is
        // shifted right by 2.
        super.onMeasure(widthMeasureSpec, mExpandSpec);
        // The listener gets the replaced height spec, not the parent's. It runs after super, so
        // the measured size is already set.
        if (onCustExpandableListViewMeasureListener != null) {
            onCustExpandableListViewMeasureListener.onCustExpandableListViewMeasure(widthMeasureSpec, mExpandSpec);
        }
    }

    public interface OnCustExpandableListViewMeasureListener {
        void onCustExpandableListViewMeasure(int widthMeasureSpec, int heightMeasureSpec);
    }
}
