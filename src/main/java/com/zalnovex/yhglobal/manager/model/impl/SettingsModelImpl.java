/*
 * Logs the user out through SettingsBusiness and reports to a SettingsListener. Success is judged
 * by the reply's msg, not merely by the request completing.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.business.usercenter.SettingsBusiness;
import com.zalnovex.yhglobal.manager.listener.SettingsListener;
import com.zalnovex.yhglobal.manager.model.ISettingsModel;

public class SettingsModelImpl implements ISettingsModel {

	@Override
	public void loginOutModel(final String params, final SettingsListener listener) {
		SettingsBusiness.loginOut(params, new Listener<ResponseBean>() {

			@Override
			public void onResponse(ResponseBean response) {
				// Only an exact "OK" counts as success; any other msg, including null, is passed
				// to loginOutFailure as the reason.
				if ("OK".equals(response.msg)) {
					listener.loginOutSuccess(response);
				} else {
					listener.loginOutFailure(response.msg);
				}
			}
		}, new ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				// Network-level errors are not logged here, and the listener gets a fixed literal
				// message instead of the Volley error text.
				listener.loginOutFailure("网络异常");
			}
		});
		
	}
}
