/*
 * Hook used when a product cell is clicked.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;

/**
 * 产品cell点击接口
 */
public interface IProductToSearchListListener extends IBaseView {
    /**
     * Passes only the brand id string.
     */
    void toSearchListListener(String brandId);
}
