/*
 * Callback pair: a HomePageBean through onSucess, a String message through onFailure, plus the
 * inherited parseError.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.homepage.HomePageBean;

public interface IHomePageListener extends BaseListener {
	public void onSucess(HomePageBean hpBean);

	public void onFailure(String msg);
}
