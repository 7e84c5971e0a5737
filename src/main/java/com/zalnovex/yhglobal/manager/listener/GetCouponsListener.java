/*
 * Callback pair: a GetCouponBean on success, a String message on failure, plus the inherited
 * parseError.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.settlement.GetCouponBean;

public interface GetCouponsListener extends BaseListener {

	public void onSuccess(GetCouponBean bean);
	public void onFailure(String msg);

}
