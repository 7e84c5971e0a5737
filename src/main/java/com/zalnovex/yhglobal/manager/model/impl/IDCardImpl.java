/*
 * Runs the ID card list and delete requests through IDCardBusiness and reports both to one
 * IDCardlistener. Both requests deliver an IDCardListBean to the same onSuccess, so the callback
 * alone does not show which request finished. Errors are logged before their messages reach
 * onFailure.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.usercenter.idcard.IDCardListBean;
import com.zalnovex.yhglobal.manager.business.usercenter.IDCardBusiness;
import com.zalnovex.yhglobal.manager.listener.IDCardlistener;
import com.zalnovex.yhglobal.manager.model.IIDCardModel;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

/**
 * 身份证列表 model 的实现类
 */
public class IDCardImpl implements IIDCardModel{
	@Override
	public void getIDCardModel(String url, final IDCardlistener listener) {
		// The url is passed to IDCardBusiness unchanged, and this method adds no parameters.
		IDCardBusiness.GetIDCardList(url, new Response.Listener<IDCardListBean>() {
			@Override
			public void onResponse(IDCardListBean response) {
				//网络请求返回的数据
                listener.onSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				listener.onFailure(error.getMessage());
			}
		});
	}

	@Override
	public void delIDCardModel(String url, final IDCardlistener listener) {
		// Deleting returns an IDCardListBean, the same type the list request returns.
		IDCardBusiness.DelIDCard(url, new Response.Listener<IDCardListBean>() {
			@Override
			public void onResponse(IDCardListBean response) {
				//网络请求返回的数据
				listener.onSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				// getMessage() can be null for an error that carries no message, and it is
				// forwarded unchanged.
				listener.onFailure(error.getMessage());
			}
		});
	}
}
