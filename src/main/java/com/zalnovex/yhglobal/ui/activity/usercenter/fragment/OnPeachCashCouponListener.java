/*
 * Callback contract receiving a coupon code and its amount, both strings.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter.fragment;

public interface OnPeachCashCouponListener {

	public void onPeachCashCoupon(String couponCode,String couponMoney);
}
