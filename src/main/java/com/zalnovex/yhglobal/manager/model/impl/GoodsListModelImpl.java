/*
 * Adapts GoodsListBusiness's Volley callbacks to one GoodsListListener. The goods list request
 * ends in onSuccess and the facet request ends in onFacetSuccess, while both report errors through
 * the shared onFailure. Each method returns as soon as the request is handed to GoodsListBusiness,
 * and the listener is called later from the response callbacks.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.goodslist.GoodsListBean;
import com.zalnovex.yhglobal.manager.bean.goodslist.GoodsListFacetBean;
import com.zalnovex.yhglobal.manager.business.goodslist.GoodsListBusiness;
import com.zalnovex.yhglobal.manager.listener.GoodsListListener;
import com.zalnovex.yhglobal.manager.model.IGoodsListModel;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

/**
 * 商品列表 model 的实现类
 */
public class GoodsListModelImpl implements IGoodsListModel{
	@Override
	public void getGoodsListModel(String params, final GoodsListListener listener) {
		// The listener is declared final so the anonymous callbacks can still reach it after this
		// method has returned.
		GoodsListBusiness.getGoodsList(params, new Response.Listener<GoodsListBean>() {
			@Override
			public void onResponse(GoodsListBean response) {
				//网络请求返回的数据
                listener.onSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				// toString() is used instead of getMessage(), so the text always starts with the
				// error class name, even when the message is null.
				listener.onFailure(error.toString());
			}
		});
	}

	@Override
	public void getGoodsListFacetModel(String params, final GoodsListListener listener) {
		GoodsListBusiness.getGoodsListFacet(params, new Response.Listener<GoodsListFacetBean>() {
			@Override
			public void onResponse(GoodsListFacetBean response) {
				//网络请求返回的数据
				listener.onFacetSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				// Facet errors arrive at the same onFailure as list errors, so that callback
				// cannot tell which of the two requests failed.
				listener.onFailure(error.toString());
			}
		});
	}
}
