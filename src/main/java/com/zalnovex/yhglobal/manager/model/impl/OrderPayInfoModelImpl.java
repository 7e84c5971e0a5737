/*
 * Loads three things needed to pay an order, each through its own OrderPayInfoBusiness call: the
 * order's payment details, the available payment methods and a payment announcement. All three
 * methods take the same listener type but map Volley's success and error callbacks onto a separate
 * pair of listener methods. One listener can therefore serve all three requests at once and still
 * tell their results apart. Errors are logged before only their message text is handed on.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.pay.OrderPayInfoBean;
import com.zalnovex.yhglobal.manager.bean.pay.PayAnnouncementBean;
import com.zalnovex.yhglobal.manager.bean.pay.PaymentsBean;
import com.zalnovex.yhglobal.manager.business.settlement.OrderPayInfoBusiness;
import com.zalnovex.yhglobal.manager.listener.OrderPayInfoListener;
import com.zalnovex.yhglobal.manager.model.IOrderPayInfoModel;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

public class OrderPayInfoModelImpl implements IOrderPayInfoModel {

	@Override
	public void getOrderPayInfo(String params, final OrderPayInfoListener listener) {
		// Returns immediately; the result arrives later through onOrderPayInfoSuccess or
		// onOrderPayInfoFailure.
		OrderPayInfoBusiness.getOrderPayInfo(params, new Listener<OrderPayInfoBean>() {

			@Override
			public void onResponse(OrderPayInfoBean response) {
				listener.onOrderPayInfoSuccess(response);
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				listener.onOrderPayInfoFailure(error.getMessage());
			}
		});
	}

	@Override
	public void getOrderPayMethod(String params, final OrderPayInfoListener listener) {
		// Payment methods come back as a PaymentsBean on their own callback pair, so this request
		// does not depend on getOrderPayInfo having finished first.
		OrderPayInfoBusiness.getOrderPayMethod(params, new Listener<PaymentsBean>() {

			@Override
			public void onResponse(PaymentsBean response) {
				listener.onOrderPayMethodSuccess(response);
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				listener.onOrderPayMethodFailure(error.getMessage());
			}
		});
	}

	@Override
	public void getPayAnnouncement(String params, final OrderPayInfoListener listener) {
		// The announcement is fetched independently of the other two requests and reports only
		// through the onPayAnnouncement callbacks.
		OrderPayInfoBusiness.getPayAnnouncement(params, new Listener<PayAnnouncementBean>() {

			@Override
			public void onResponse(PayAnnouncementBean response) {
				listener.onPayAnnouncementSuccess(response);
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				listener.onPayAnnouncementFailure(error.getMessage());
			}
		});
	}

}
