/*
 * Stand-in for CustomListView's adapter (com.custom.vg.list.CustomAdapter), not served:
 * notifyDataSetChanged rebuilds the items of the CustomListView it is set on.
 */
package com.custom.vg.list;

import android.view.View;
import android.view.ViewGroup;

public abstract class CustomAdapter {
    private CustomListView attached;

    public abstract int getCount();

    public abstract Object getItem(int position);

    public abstract long getItemId(int position);

    public abstract View getView(int position, View convertView, ViewGroup parent);

    public void notifyDataSetChanged() {
        if (attached != null) {
            attached.fill();
        }
    }

    void attach(CustomListView view) {
        attached = view;
    }
}
