/*
 * Adds nothing to NoScrollListView: both constructors pass straight through, so all measuring
 * comes from the parent class.
 */
package com.zalnovex.yhglobal.ui.widget.scroll;

import android.content.Context;
import android.util.AttributeSet;

import com.zalnovex.yhglobal.ui.widget.noscroll.NoScrollListView;

/**
 * A full-height list inside a ScrollView: NoScrollListView under the name its callers use.
 */
public class ListViewForSrcollView extends NoScrollListView {

    public ListViewForSrcollView(Context context) {
        super(context);
    }

    public ListViewForSrcollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
