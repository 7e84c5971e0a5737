/*
 * Declares one navigation method that takes a product id, an AdapterView with its item View, and
 * an image path.
 */
package com.zalnovex.yhglobal.ui.iview;

import android.view.View;
import android.widget.AdapterView;

import com.zalnovex.yhglobal.base.IBaseView;

public interface ISearchListFilterActiView extends IBaseView {
    void toDetailActivity(String productId, AdapterView<?> parent, View view, String imgPath);
}
