/*
 * Callback pair: an OrderBean on success, a String message on failure, plus the inherited
 * parseError.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.usercenter.order.OrderBean;

public interface OrderListener extends BaseListener {
	public void onSuccess(OrderBean orderBean);

	public void onFailure(String msg);
}
