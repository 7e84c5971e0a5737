/*
 * Declares the product detail calls. Ids are passed as strings, and every call reports through
 * IProductDetailListener.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.IProductDetailListener;

public interface IProductDetailMode {

	/** 添加到购物车 */
	void addDirectProduct(String basicId, String skuId,	IProductDetailListener listener);

	/** 获取商品属性列表 */
	void getProductSpec(String basicId, String skuId,IProductDetailListener listener);
	
	/**
	 * Fetches detail by basic id, SKU, shop id and statistic string.
	 */
	void getProductDetail(String BasicId, String skuId, String shopid, String statistic, IProductDetailListener listener);

	/**
	 * Fetches by a prebuilt URL.
	 */
	void getProductDetailFavget(String url, IProductDetailListener listener);

	/**
	 * Fetches the description by a prebuilt URL.
	 */
	void getProductDetailDescget(String url, IProductDetailListener listener);

}
