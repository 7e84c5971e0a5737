/*
 * Success receives a NewGoodsListBean and failure receives a message. buyNow needs only a product
 * id, while addToCart also needs a sku id and an image path.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.goodslist.NewGoodsListBean;

public interface INewGoodsView extends IBaseView{
    void getNewGoodsViewSuccess(NewGoodsListBean newGoodsListBean);

    void getNewGoodsViewFailure(String message);

    void buyNow(String productId);
    void addToCart(final String productId, final String skuId, final String imgPath);
}
