/*
 * Bridges after-sale application requests to ApplyAfterSaleBusiness. Each method forwards the
 * request string with Volley listeners and maps a parsed bean to the success callback and an error
 * to the failure callback with its message. No state is kept, so calls can happen in any order.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.OrderReturnProductBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.ReturnApplySaveBean;
import com.zalnovex.yhglobal.manager.business.order.ApplyAfterSaleBusiness;
import com.zalnovex.yhglobal.manager.listener.IApplyAfterSaleListener;
import com.zalnovex.yhglobal.manager.model.IApplyAfterSaleModel;

public class ApplyAfterSaleModelImpl implements IApplyAfterSaleModel{

	@Override
	public void returnProduct(String requestJS, final IApplyAfterSaleListener listener) {
		// The response is parsed into OrderReturnProductBean by the business layer before it
		// reaches this listener.
		ApplyAfterSaleBusiness.returnProduct(requestJS, new Listener<OrderReturnProductBean>() {

			@Override
			public void onResponse(OrderReturnProductBean bean) {
				// No verification is done here, so any parsed bean is reported as success.
				listener.onGetProductSuccess(bean);
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Only the message is forwarded, and it may be null.
				listener.onGetProductFailure(error.getMessage());
			}
		});
	}

	@Override
	public void applysave(String requestJS, final IApplyAfterSaleListener listener) {
		// The save result arrives as ReturnApplySaveBean.
		ApplyAfterSaleBusiness.applysave(requestJS, new Listener<ReturnApplySaveBean>() {

			@Override
			public void onResponse(ReturnApplySaveBean bean) {
				listener.onApplySaveSuccess(bean);
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed save is reported with the error message alone.
				listener.onApplySaveFailure(error.getMessage());
			}
		});
	}
	
}
