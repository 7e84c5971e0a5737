package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.ICartListener;
import com.zalnovex.yhglobal.manager.listener.ISimplecartListener;
import com.google.gson.JsonObject;

/**
 * Cart operations. The calls that take a JsonObject body also take the target url, so the caller
 * picks the endpoint.
 */
public interface ICartModel {
	
	/**
	 * 购物车请求
	 * @param JS
	 * @param url
	 * @param listener
	 */
	void postCart(JsonObject JS, String url, ICartListener listener);
	
	/**
	 * 加入购物车
	 * @param id
	 * @param quantity
	 * @param listener
	 */
	void add2Cart(String id, int quantity, ICartListener listener);
	
	/**
	 * 获取购物车商品信息
	 * @param listener
	 */
	void getSimplecartCart(ISimplecartListener listener);
	
	/**
	 * 获取购物车为你推荐
	 * @param listener
	 */
	void getRecommandGoodsCart(String id, ISimplecartListener listener);

	/**
	 * 点击立即购买
	 * @param JS
	 * @param url
	 * @param listener
	 */
	void buyNow(JsonObject JS, String url, ICartListener listener);

}
