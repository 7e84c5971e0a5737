/*
 * Wraps four PeachCashCouponBusiness calls behind ICashCouponModel: the peach detail list, the
 * peach record list, the coupon list and the exchange. Each method serializes the Gson JsonObject
 * with toString and forwards it. The parsed bean goes to the listener's onSuccess; on failure the
 * VolleyError is logged and its message goes to onFailure. Each call takes its own listener type,
 * so results never cross between calls.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.PeachDetailBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.PeachRecodeBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.CashCouponBean;
import com.zalnovex.yhglobal.manager.business.usercenter.PeachCashCouponBusiness;
import com.zalnovex.yhglobal.manager.listener.CashCouponListener;
import com.zalnovex.yhglobal.manager.listener.PeachCashCouponListener;
import com.zalnovex.yhglobal.manager.listener.PeachDetailListener;
import com.zalnovex.yhglobal.manager.listener.PeachRecodeListener;
import com.zalnovex.yhglobal.manager.model.ICashCouponModel;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

/**
 * 桃币与优惠券兑换model 的实现类
 */
public class CashCouponModelImpl implements ICashCouponModel {

	@Override
	public void getPeachDetail(JsonObject js, final PeachDetailListener listener) {
		// A null js throws NullPointerException here, before any request is queued.
		PeachCashCouponBusiness.getPeachDetailList(js.toString(), new Response.Listener<PeachDetailBean>() {
			@Override
			public void onResponse(PeachDetailBean response) {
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
	public void getPeachRecode(JsonObject js, final PeachRecodeListener listener) {
		// Same request shape as getPeachDetail; only the business method and the bean type differ.
		PeachCashCouponBusiness.getPeachRecodeList(js.toString(), new Response.Listener<PeachRecodeBean>() {
			@Override
			public void onResponse(PeachRecodeBean response) {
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
	public void getCashCoupon(JsonObject js, final CashCouponListener listener) {
		// The coupon list parses into CashCouponBean from the order package, not a peach-specific
		// bean.
		PeachCashCouponBusiness.getCashCouponList(js.toString(), new Response.Listener<CashCouponBean>() {
			@Override
			public void onResponse(CashCouponBean response) {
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
	public void cashCoupon(JsonObject js, final PeachCashCouponListener listener) {
		// The exchange response is the bare ResponseBean envelope, so its outcome is in the
		// envelope fields rather than in a data payload.
		PeachCashCouponBusiness.peachChang(js.toString(), new Response.Listener<ResponseBean>() {
			@Override
			public void onResponse(ResponseBean response) {
				listener.onSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				// onFailure fires only for transport or parse failures that Volley reports. A
				// server-side rejection delivered as a normal response still arrives in onSuccess.
				listener.onFailure(error.getMessage());
			}
		});
	}
}
