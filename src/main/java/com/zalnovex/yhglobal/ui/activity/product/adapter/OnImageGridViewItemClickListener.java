/*
 * Callback reporting a tap on an image grid cell by its position.
 */
package com.zalnovex.yhglobal.ui.activity.product.adapter;

public interface OnImageGridViewItemClickListener {

    void onImageGridViewItemClick(int position);
}
