/*
 * Bridges the after-sale application list and its cancel action to AfterSaleApplyListBusiness.
 * Each method passes the request string with a Volley success and error listener, then relays the
 * bean or the error message to the caller's listener. Nothing is stored between calls, so listing
 * and cancelling are independent.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.AfterSaleApplyCancelBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.AfterSaleApplyListBean;
import com.zalnovex.yhglobal.manager.business.order.AfterSaleApplyListBusiness;
import com.zalnovex.yhglobal.manager.listener.IApplyListAfterSaleListener;
import com.zalnovex.yhglobal.manager.model.IApplyListAfterSaleModel;

public class ApplyListAfterSaleModelImpl implements IApplyListAfterSaleModel{

	@Override
	public void getAfterSaleApplyList(String requestJS,final IApplyListAfterSaleListener listener) {
		// The parsed list bean arrives here already typed.
		AfterSaleApplyListBusiness.getAfterSaleApplyList(requestJS, new Listener<AfterSaleApplyListBean>() {
			@Override
			public void onResponse(AfterSaleApplyListBean bean) {
				// It is forwarded without inspecting any status field.
				listener.onGetApplyListSuccess(bean);
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Only the message text is passed on, and it may be null.
				listener.onGetApplyListFailure(error.getMessage());
			}
		});
	}

	@Override
	public void cancelAfterSaleApply(String requestJS,final IApplyListAfterSaleListener listener) {
		// Cancellation reports through the same listener type as the list fetch, via its own pair
		// of callbacks.
		AfterSaleApplyListBusiness.cancelAfterSaleApply(requestJS, new Listener<AfterSaleApplyCancelBean>() {

			@Override
			public void onResponse(AfterSaleApplyCancelBean bean) {
				listener.onApplyCancelSuccess(bean);
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed cancel forwards the error message, which may be null.
				listener.onApplyCancelFailure(error.getMessage());
			}
		});
	}
	
}
