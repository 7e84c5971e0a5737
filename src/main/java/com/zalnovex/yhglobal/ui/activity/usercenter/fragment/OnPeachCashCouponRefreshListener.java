/*
 * Callback contract with a single method that takes no arguments.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter.fragment;

public interface OnPeachCashCouponRefreshListener {

	public void onPeachCashCouponRefresh();
}
