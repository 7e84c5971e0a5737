/*
 * Callback pair: an AddressListBean on success, a String message on failure, plus the inherited
 * parseError.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.addresslist.AddressListBean;

public interface AddressManagerListener extends BaseListener{
	public void onSuccess(AddressListBean msg);
	public void onFailure(String msg);
}
