/*
 * Two-outcome callback: onSuccess receives the generic ResponseBean, while onFailure receives a
 * String.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;

public interface PeachCashCouponListener extends BaseListener {
	void onSuccess(ResponseBean responseBean);
	void onFailure(String result);
}
