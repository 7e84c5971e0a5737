/*
 * Bridges seven order actions to OrderDetailBusiness: fetch detail, fetch tracking, delete,
 * cancel, confirm, mark shipment and add to cart. Each method passes a prebuilt string through
 * unchanged and sends the Volley result to OrderDetailListener or OrderTrackInfoListener. Detail,
 * delete, cancel, confirm and add-to-cart all parse into OrderDetailBean and share
 * onSuccess/onFailure, so a caller running several at once cannot tell which one replied. Only
 * marking shipment has dedicated callbacks and its own bean.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.OrderDetailBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.OrderShipSucessMarkBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.OrderTrackInfoBean;
import com.zalnovex.yhglobal.manager.business.order.OrderDetailBusiness;
import com.zalnovex.yhglobal.manager.listener.OrderDetailListener;
import com.zalnovex.yhglobal.manager.listener.OrderTrackInfoListener;
import com.zalnovex.yhglobal.manager.model.IOrderDetailModel;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

/**
 * 订单详情model 的实现类
 */
public class OrderDetailModelImpl implements IOrderDetailModel {

	@Override
	public void getOrderDetail(String url, final OrderDetailListener listener) {
		// Takes url where the action methods take requestJS; both are passed through untouched.
		OrderDetailBusiness.getOrderDetail(url, new Response.Listener<OrderDetailBean>() {
			@Override
			public void onResponse(OrderDetailBean response) {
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
	public void getOrderTrackInfo(String url, final OrderTrackInfoListener listener) {
		// Tracking uses its own listener type, so its results never mix with detail callbacks.
		OrderDetailBusiness.getOrderTrackInfo(url, new Response.Listener<OrderTrackInfoBean>() {
			@Override
			public void onResponse(OrderTrackInfoBean response) {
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
	public void deleteOrder(String requestJS, final OrderDetailListener listener) {
		// A delete result reaches the same onSuccess as a detail load, so the listener must
		// inspect the bean to tell them apart.
		OrderDetailBusiness.deleteOrder(requestJS, new Response.Listener<OrderDetailBean>() {
			@Override
			public void onResponse(OrderDetailBean response) {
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
	public void cancelOrder(String requestJS, final OrderDetailListener listener) {
		// Cancel follows the same path; its OrderDetailBean arrives in onSuccess like a detail
		// load.
		OrderDetailBusiness.cancelOrder(requestJS, new Response.Listener<OrderDetailBean>() {
			@Override
			public void onResponse(OrderDetailBean response) {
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
	public void confirmOrder(String requestJS, final OrderDetailListener listener) {
		// Confirm also shares onSuccess and onFailure with the detail load and the other actions.
		OrderDetailBusiness.confirmOrder(requestJS, new Response.Listener<OrderDetailBean>() {
			@Override
			public void onResponse(OrderDetailBean response) {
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
	public void markOrderShipSucess(String requestJS, final OrderDetailListener listener) {
		// Routed to onMarkOrderShipSucessSuccess and onMarkOrderShipSucessFailure, so it can run
		// alongside a detail refresh without being confused with it.
		OrderDetailBusiness.MarkOrderShipSucess(requestJS, new Response.Listener<OrderShipSucessMarkBean>() {
			@Override
			public void onResponse(OrderShipSucessMarkBean response) {
				listener.onMarkOrderShipSucessSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				// A failed mark request goes to its own callback, which leaves onFailure for the
				// other actions.
				listener.onMarkOrderShipSucessFailure(error.getMessage());
			}
		});
	}

	@Override
	public void addToCart(String requestJS, final OrderDetailListener listener) {
		// Add-to-cart reuses OrderDetailBean and the generic callbacks, so its result arrives
		// through onSuccess like a detail load.
		OrderDetailBusiness.addToCart(requestJS, new Response.Listener<OrderDetailBean>() {
			@Override
			public void onResponse(OrderDetailBean response) {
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
