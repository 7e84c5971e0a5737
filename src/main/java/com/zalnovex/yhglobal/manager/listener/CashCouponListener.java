/*
 * Two-outcome callback: onSuccess hands over a CashCouponBean, and onFailure hands over only a
 * String.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.usercenter.order.CashCouponBean;

public interface CashCouponListener extends BaseListener {
	void onSuccess(CashCouponBean cashCouponBean);
	void onFailure(String result);
}
