/*
 * Two-outcome callback: onSuccess receives the reputation package's ProductDetailBean, not
 * product.ProductDetail; onFailure receives a String.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.reputation.ProductDetailBean;

public interface IRProductDetailListener extends BaseListener {
    void onSuccess(ProductDetailBean productDetailbean);
    void onFailure(String errorInfo);
}
