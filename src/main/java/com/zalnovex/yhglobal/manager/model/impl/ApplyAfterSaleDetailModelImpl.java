/*
 * Adapts the after-sale detail operations to AfterSaleDetailBusiness. Each method hands the
 * request string to the business layer with a Volley success listener and error listener. It then
 * relays either the parsed bean or the error's message to the matching success or failure
 * callback. No state is kept between calls, so the methods are independent of each other and of
 * call order.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.AfterSaleDetailAddExpressBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.AfterSaleDetailBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.AfterSaleDetailReturnAddressAndExpressBean;
import com.zalnovex.yhglobal.manager.business.order.AfterSaleDetailBusiness;
import com.zalnovex.yhglobal.manager.listener.IApplyAfterSaleDetailListener;
import com.zalnovex.yhglobal.manager.model.IApplyAfterSaleDetailModel;

public class ApplyAfterSaleDetailModelImpl implements IApplyAfterSaleDetailModel{

	@Override
	public void getAfterSaleApplyDetail(String requestJS,final IApplyAfterSaleDetailListener listener) {
		// The listener parameter is final because the anonymous callbacks below capture it. The
		// response arrives already parsed as AfterSaleDetailBean.
		AfterSaleDetailBusiness.getAfterSaleApplyDetail(requestJS, new Listener<AfterSaleDetailBean>() {
			
			@Override
			public void onResponse(AfterSaleDetailBean bean) {
				// The bean is passed on without checking any success flag, so every parsed
				// response counts as success.
				listener.onGetAfterSaleApplyDetailSuccess(bean);
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Only the message text reaches the listener. VolleyError may carry no message, in
				// which case the failure callback receives null.
				listener.onGetAfterSaleApplyDetailFailure(error.getMessage());
			}
		});
	}

	@Override
	public void addAfterSaleLogistices(String requestJS,final IApplyAfterSaleDetailListener listener) {
		// The success listener is typed to AfterSaleDetailAddExpressBean, so the add response must
		// parse into that bean.
		AfterSaleDetailBusiness.AfterSaleLogisticesAdd(requestJS, new Listener<AfterSaleDetailAddExpressBean>(){

			@Override
			public void onResponse(AfterSaleDetailAddExpressBean bean) {
				listener.onAfterSaleLogisticesAddSuccess(bean);
			}}, new ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				// As with the detail fetch, only the possibly null message is forwarded.
				listener.onAfterSaleLogisticesAddFailure(error.getMessage());
			}
		});
	}

	@Override
	public void loadAfterSaleLogistices(String requestJS,final IApplyAfterSaleDetailListener listener) {
		// The load response parses into a bean carrying both return address and express data.
		AfterSaleDetailBusiness.AfterSaleLogisticesLoad(requestJS, new Listener<AfterSaleDetailReturnAddressAndExpressBean>(){

			@Override
			public void onResponse(AfterSaleDetailReturnAddressAndExpressBean bean) {
				listener.onAfterSaleLogisticesLoadSuccess(bean);
			}}, new ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					// Failure forwards only the error message, which can be null.
					listener.onAfterSaleLogisticesLoadFailure(error.getMessage());
				}
			});
	}
	
}
