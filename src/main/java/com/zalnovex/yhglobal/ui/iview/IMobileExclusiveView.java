/*
 * Success receives the nested MobileExclusiveResult rather than the whole list bean, and failure
 * receives a message.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.goodslist.MobileExclusiveGoodsListBean;

public interface IMobileExclusiveView extends IBaseView {
    void getMobileExclusiveSuccess(MobileExclusiveGoodsListBean.MobileExclusiveResult result);
    void getMobileExclusiveFailure(String message);
    void buyNow(String productId);
    /**
     * Needs a sku id and an image path as well as the product id, unlike buyNow.
     */
    void addToCart(final String productId, final String skuId, final String imgPath);
}
