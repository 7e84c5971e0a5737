/*
 * Callback pair: a MyCouponBean on success, a String message on failure, plus the inherited
 * parseError.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.usercenter.MyCouponBean;

public interface IMyCouponListener extends BaseListener {
	public void onSuccess(MyCouponBean couponBean);
	public void onFailure(String msg);
}
