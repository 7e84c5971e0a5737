/*
 * Callback pair: a NormalProductBean through onSucess, a String message through onFailure, plus
 * the inherited parseError.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.homepage.NormalProductBean;

public interface INormalProductsListener extends BaseListener {
	public void onSucess(NormalProductBean bean);

	public void onFailure(String msg);
}
