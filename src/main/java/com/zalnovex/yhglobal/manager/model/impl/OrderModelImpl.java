/*
 * Adapts four order calls of OrderBusiness (load, cancel, confirm sign, buy again) to one
 * OrderListener contract. Each method passes params through untouched and hands a parsed OrderBean
 * to onSuccess. A VolleyError is logged before its message, which may be null, goes to onFailure.
 * Every call reports through the same listener methods and bean type, so a caller tells the
 * operations apart only by which listener instance it passed.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.OrderBean;
import com.zalnovex.yhglobal.manager.business.order.OrderBusiness;
import com.zalnovex.yhglobal.manager.listener.OrderListener;
import com.zalnovex.yhglobal.manager.model.IOrderModel;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

/**
 * 订单列表model 的实现类
 */
public class OrderModelImpl implements IOrderModel {

	@Override
	public void loadOrder(String params, final OrderListener listener) {
		// params is sent exactly as given; building the JSON body is the caller's job.
		OrderBusiness.loadOrder(params, new Response.Listener<OrderBean>() {
			@Override
			public void onResponse(OrderBean response) {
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
	public void cancelOrder(String params, final OrderListener listener) {
		// Same shape as loadOrder; the cancel reply also arrives as an OrderBean.
		OrderBusiness.cancelOrder(params, new Response.Listener<OrderBean>() {
			@Override
			public void onResponse(OrderBean response) {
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
	public void confirmSign(String params, final OrderListener listener) {
		OrderBusiness.confirmSign(params, new Response.Listener<OrderBean>() {
			@Override
			public void onResponse(OrderBean response) {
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
	public void buyAgain(String params, final OrderListener listener) {
		// No state is kept in this class, so each reply reaches only the listener passed with its
		// own call.
		OrderBusiness.buyAgain(params, new Response.Listener<OrderBean>() {
			@Override
			public void onResponse(OrderBean response) {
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
