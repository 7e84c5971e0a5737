/*
 * Two-outcome callback: onSuccess receives a PeachDetailBean, while onFailure receives only a
 * String.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.usercenter.PeachDetailBean;

public interface PeachDetailListener extends BaseListener {
	void onSuccess(PeachDetailBean peachDetailBean);
	void onFailure(String result);
}
