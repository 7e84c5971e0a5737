/*
 * Declares the peach balance and coupon exchange calls. Each takes a Gson JsonObject request
 * rather than a string, and each method reports through its own dedicated listener type.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.CashCouponListener;
import com.zalnovex.yhglobal.manager.listener.PeachCashCouponListener;
import com.zalnovex.yhglobal.manager.listener.PeachDetailListener;
import com.zalnovex.yhglobal.manager.listener.PeachRecodeListener;
import com.google.gson.JsonObject;

/**
 * The four listener types are separate, so a caller must supply the matching listener for each
 * call. No listener is shared across these methods.
 */
public interface ICashCouponModel {


	/** 获取桃子值 */
	void getPeachDetail(JsonObject js, PeachDetailListener peachDetailListener);
	
	/** 获取兑换记录 */
	void getPeachRecode(JsonObject js, PeachRecodeListener peachRecodeListener);

	/** 获取兑换列表 */
	void getCashCoupon(JsonObject js, CashCouponListener cashCouponListener);
	
	/** 兑换 */
	void cashCoupon(JsonObject js, PeachCashCouponListener peachCashCouponListener);

}
