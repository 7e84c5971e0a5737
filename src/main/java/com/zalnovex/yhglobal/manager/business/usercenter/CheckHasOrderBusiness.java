/*
 * Asks whether the member has an order for some goods: the caller's params string and the method
 * name join NetCenter's base parameters, and the reply arrives as a CheckHasOrderBean through the
 * listener.
 */
package com.zalnovex.yhglobal.manager.business.usercenter;

import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.usercenter.CheckHasOrderBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

public class CheckHasOrderBusiness {

	public static void checkHasOrder(String params,Response.Listener<CheckHasOrderBean> listener, Response.ErrorListener errorListener){

		String method = "zalnovex.mobile.global.member.product.hasOrderForGoods";
		Map<String, String> urlParams = NetCenter.getInstance().getBaseParams();
		String url = URLs.getURL(URLs.API_USER_LOGIN, method);
		urlParams.put("method", method);
		urlParams.put("params", params);

		NetCenter.getInstance().gson(1, url, CheckHasOrderBean.class, null, urlParams, listener, errorListener);
	
	}
	
}
