/*
 * Runs the mobile-exclusive goods search through MobileExclusiveBusiness and forwards the result
 * to onGetMobileExclusiveSuccess or onGetMobileExclusiveFailure on the listener. Errors are logged
 * first, and then only their message is passed on.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.goodslist.MobileExclusiveGoodsListBean;
import com.zalnovex.yhglobal.manager.business.product.MobileExclusiveBusiness;
import com.zalnovex.yhglobal.manager.listener.MobileExclusiveListener;
import com.zalnovex.yhglobal.manager.model.IMobileExclusiveModel;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

/**
 * 移动专享 model 的实现类
 */
public class MobileExclusiveModelImpl implements IMobileExclusiveModel{
	@Override
	public void MobileExclusiveModel(String url, final MobileExclusiveListener listener) {
		// The url goes to the search as given, and no parameters are added here.
		MobileExclusiveBusiness.SearchMobileExclusive(url, new Response.Listener<MobileExclusiveGoodsListBean>() {
			@Override
			public void onResponse(MobileExclusiveGoodsListBean response) {
				//网络请求返回的数据
				listener.onGetMobileExclusiveSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				// The message can be null for an error without one.
				listener.onGetMobileExclusiveFailure(error.getMessage());
			}
		});
	}
}
