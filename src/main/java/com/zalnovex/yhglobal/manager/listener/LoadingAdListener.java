/*
 * Two outcome pairs share one implementer: a LoadingAdBean or a failure message for the ad, and an
 * AddressBean or a failure message for the address update, plus parseError.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.AddressBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.LoadingAdBean;

 public interface LoadingAdListener extends BaseListener {
	 
		public void onSuccess(LoadingAdBean LoadingAdBean);

		public void onFailure(String msg);

		public void onAddressUpdateSuccess(AddressBean addressBean);

		public void onAddressUpdateFail(String msg);

}
