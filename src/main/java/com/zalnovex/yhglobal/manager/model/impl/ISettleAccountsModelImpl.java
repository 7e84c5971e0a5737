/*
 * Wraps SettleBusiness for the settlement screen: loading settle data, placing an order and
 * choosing a delivery address. The first two report to one GetSettleAccountsListener through
 * separate success and failure callbacks. Address selection uses an ISelectAddressListener and is
 * the only call that inspects the response before choosing success or failure. Errors from every
 * request are logged before the listener is told.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.SettleAccountsBean;
import com.zalnovex.yhglobal.manager.bean.product.AddOrderBean;
import com.zalnovex.yhglobal.manager.business.SettleBusiness;
import com.zalnovex.yhglobal.manager.listener.GetSettleAccountsListener;
import com.zalnovex.yhglobal.manager.listener.ISelectAddressListener;
import com.zalnovex.yhglobal.manager.model.ISettleAccountsModel;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.VerificationUtil;

/**
 * 结算中心 model 的实现类
 */
public class ISettleAccountsModelImpl implements ISettleAccountsModel {
	@Override
	public void getSettleData(String params, final GetSettleAccountsListener listener) {
		SettleBusiness.getSettleData(params, new Response.Listener<SettleAccountsBean>() {
			@Override
			public void onResponse(SettleAccountsBean response) {
				//网络请求返回的数据
				listener.onSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				// toString() keeps the error class name in the text, so the message is non-null
				// even when getMessage() is null.
				listener.onFailure(error.toString());
			}
		});
	}

	@Override
	public void addOrder(String params, final GetSettleAccountsListener listener) {
		SettleBusiness.addOrder(params, new Response.Listener<AddOrderBean>() {
			@Override
			public void onResponse(AddOrderBean response) {
				listener.onAddOrderSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				// Order errors go to onAddOrderFailure, not onFailure, so the listener can tell
				// them apart from load errors.
				listener.onAddOrderFailure(error.toString());
			}
		});
	}

	@Override
	public void selectAddress(String addrId, String buyType, final ISelectAddressListener listener) {
		SettleBusiness.selectAddress(addrId, buyType, new Response.Listener<SettleAccountsBean>() {
			@Override
			public void onResponse(SettleAccountsBean response) {
				// A response that arrives can still be a rejection. The success flag from
				// verificationResponse decides the callback, and on rejection its msg is passed
				// instead of the bean.
				ResponseBean resp = VerificationUtil.verificationResponse(response);
				if (resp.success){
					listener.onSelectAddressSuccess(response);
				}else {
					listener.onSelectAddressFail(resp.msg);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				// Network errors share onSelectAddressFail with rejected responses, so the
				// listener gets a message string in both cases.
				listener.onSelectAddressFail(error.getMessage());
			}
		});
	}
}
