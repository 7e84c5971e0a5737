/*
 * Callback pair: an OrderExpressBean on success, a String message on failure, plus the inherited
 * parseError.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.express.OrderExpressBean;

public interface OrderExpressListener extends BaseListener {

	public void onSuccess(OrderExpressBean orderListBean);
	public void onFailure(String msg);
}
