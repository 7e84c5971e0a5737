/*
 * Two outcome pairs share one implementer: a SettleAccountsBean or a failure message for
 * settlement, and an AddOrderBean or a failure message for adding an order.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.SettleAccountsBean;
import com.zalnovex.yhglobal.manager.bean.product.AddOrderBean;

public interface GetSettleAccountsListener extends BaseListener {
	public void onSuccess(SettleAccountsBean bean);

	public void onFailure(String msg);
	
	public void onAddOrderSuccess(AddOrderBean bean);

	public void onAddOrderFailure(String msg);
}
