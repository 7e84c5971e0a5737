package com.zalnovex.yhglobal.ui.activity.product.adapter;

import android.widget.ImageView;

/**
 * Holds the views of a list row.
 */
class ViewHolder {
    /**
     * Plain holder; both fields stay null until assigned.
     */
    public ImageView imgPhoto;
    public ImageView imgDel;
}
