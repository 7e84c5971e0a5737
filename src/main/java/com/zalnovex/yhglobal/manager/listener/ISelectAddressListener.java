/*
 * onSelectAddressSuccess takes a SettleAccountsBean, the same type GetSettleAccountsListener
 * receives, and onSelectAddressFail takes a String message.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.SettleAccountsBean;

public interface ISelectAddressListener extends BaseListener {

	public void onSelectAddressSuccess(SettleAccountsBean bean);
	public void onSelectAddressFail(String msg);
}
