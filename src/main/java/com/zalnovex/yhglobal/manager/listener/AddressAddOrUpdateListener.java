/*
 * Callback pair: an AddOrUpdateAddressBean on success, a String message on failure, plus the
 * inherited parseError.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.addresslist.AddOrUpdateAddressBean;

public interface AddressAddOrUpdateListener extends BaseListener {

	public void onSuccess(AddOrUpdateAddressBean msg);
	public void onFailure(String msg);

}
