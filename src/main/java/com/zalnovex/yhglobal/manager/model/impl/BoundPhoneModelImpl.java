/*
 * Adapts BoundPhoneBusiness's Volley callbacks to one BoundPhoneGetSmsListener. Both the bind
 * request and the SMS request hand a parsed BoundPhoneGetSmsBean to onSuccess, or log the
 * VolleyError and pass its message to onFailure. The JSON string is forwarded unchanged.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.usercenter.BoundPhoneGetSmsBean;
import com.zalnovex.yhglobal.manager.business.usercenter.BoundPhoneBusiness;
import com.zalnovex.yhglobal.manager.listener.BoundPhoneGetSmsListener;
import com.zalnovex.yhglobal.manager.model.IBoundPhoneModel;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

/**
 * 绑定手机model 的实现类
 */
public class BoundPhoneModelImpl implements IBoundPhoneModel {

	@Override
	public void boundPhone(String JS, final BoundPhoneGetSmsListener listener) {
		BoundPhoneBusiness.booudPhone(JS, new Response.Listener<BoundPhoneGetSmsBean>() {
			@Override
			public void onResponse(BoundPhoneGetSmsBean response) {
				listener.onSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				// error.getMessage() may be null for some Volley errors, so onFailure can receive
				// null.
				listener.onFailure(error.getMessage());
			}
		});
	}

	@Override
	public void getSms(String JS, final BoundPhoneGetSmsListener listener) {
		// Uses the same listener type as boundPhone, so a screen running both requests must track
		// which request a callback answers.
		BoundPhoneBusiness.getSms(JS, new Response.Listener<BoundPhoneGetSmsBean>() {
			@Override
			public void onResponse(BoundPhoneGetSmsBean response) {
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
}
