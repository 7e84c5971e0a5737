/*
 * Two-outcome callback: onSuccess receives a BoundPhoneGetSmsBean, while onFailure receives only a
 * String.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.usercenter.BoundPhoneGetSmsBean;

public interface BoundPhoneGetSmsListener extends BaseListener {
	void onSuccess(BoundPhoneGetSmsBean result);
	void onFailure(String result);
}
