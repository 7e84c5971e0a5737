/*
 * Two-outcome callback: onSuccess receives a ProductPopUpBean, while onFailure receives only a
 * String.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.product.ProductPopUpBean;

public interface LoadProductPopUpListener extends BaseListener {
    void onSuccess(ProductPopUpBean popUpBean);
    void onFailure(String failure);
}
