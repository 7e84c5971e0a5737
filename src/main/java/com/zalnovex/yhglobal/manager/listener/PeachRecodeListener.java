/*
 * Two-outcome callback: onSuccess receives a PeachRecodeBean, while onFailure receives only a
 * String.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.usercenter.PeachRecodeBean;

public interface PeachRecodeListener extends BaseListener {
	void onSuccess(PeachRecodeBean peachRecodeBean);
	void onFailure(String result);
}
