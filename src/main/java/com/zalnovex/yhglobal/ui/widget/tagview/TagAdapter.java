/*
 * Holds the item list for a TagLayout and leaves building each tag's view to the subclass's
 * getView.
 */
package com.zalnovex.yhglobal.ui.widget.tagview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * TagLayout 的数据源：每项由 getView 做出一个标签 view。
 */
public abstract class TagAdapter<T> {

    private List<T> mData = new ArrayList<T>();

    public void setData(List<T> data) {
        // Null becomes an empty list, so getCount returns 0 rather than failing.
        mData = data == null ? new ArrayList<T>() : data;
    }

    public int getCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public abstract View getView(TagLayout parent, int position, T t);
}
