/*
 * Callback contract of five success and failure pairs, every failure method taking a String and
 * each success method its own bean type. An implementer must provide all ten methods even if it
 * uses only some of them.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.product.ProductDetail;
import com.zalnovex.yhglobal.manager.bean.product.goods.FavoriteProduct;
import com.zalnovex.yhglobal.manager.bean.product.goods.GlobalSimpleGoodsDetail;
import com.zalnovex.yhglobal.manager.bean.product.goods.ProductDetailDesc;

public interface IProductDetailListener extends BaseListener {
	void onSuccess(ProductDetail productDetail);

	void onFailure(String result);

	void onLoadProductDescGetSuccess(ProductDetailDesc result);

	void onLoadProductDescGetFailure(String result);

	void onLoadSpecSuccess(GlobalSimpleGoodsDetail goodsDetail);

	void onLoadSpecFailure(String result);

	/**
	 * Takes the generic ResponseBean rather than a dedicated bean type, unlike the other success
	 * callbacks here.
	 */
	void addDirectProductSuccess(ResponseBean result);

	void addDirectProductFailure(String result);

	void onLoadProductFavGetSuccess(FavoriteProduct result);

	void onLoadProductFavGetFailure(String result);
}
