/*
 * Runs the new-goods search through NewGoodsBusiness and reports to the listener's
 * onGetNewGoodsSuccess or onGetNewGoodsFailure. Errors are logged before only their message is
 * forwarded.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.goodslist.NewGoodsListBean;
import com.zalnovex.yhglobal.manager.business.product.NewGoodsBusiness;
import com.zalnovex.yhglobal.manager.listener.NewGoodsListener;
import com.zalnovex.yhglobal.manager.model.INewGoodsModel;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

/**
 * 新品上市 model 的实现类
 */
public class NewGoodsModelImpl implements INewGoodsModel {
	@Override
	public void NewGoodsModel(String url, final NewGoodsListener listener) {
		// The url is passed to the search as given, and the result arrives as a NewGoodsListBean.
		NewGoodsBusiness.SearchNewGoods(url, new Response.Listener<NewGoodsListBean>() {
			@Override
			public void onResponse(NewGoodsListBean response) {
				//网络请求返回的数据
				listener.onGetNewGoodsSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				// The message can be null when the VolleyError carries none.
				listener.onGetNewGoodsFailure(error.getMessage());
			}
		});
	}
}
