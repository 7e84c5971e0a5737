/*
 * Cancels a praise on a goods item: the caller's preformatted params string and the fixed method
 * name are added to NetCenter's base parameters, and the reply is parsed as CancelPraiseBean for
 * the given listener.
 */
package com.zalnovex.yhglobal.manager.business.usercenter;

import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.CancelPraiseBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

public class CancelPraiseBusiness {

	public static void cancelPraise(String params,Response.Listener<CancelPraiseBean> listener, Response.ErrorListener errorListener){

		String method = "zalnovex.mobile.global.member.praise.goods.cancel";
		Map<String, String> urlParams = NetCenter.getInstance().getBaseParams();
		String url = URLs.getURL(URLs.API_USER_LOGIN, method);
		urlParams.put("method", method);
		urlParams.put("params", params);

		NetCenter.getInstance().gson(1, url, CancelPraiseBean.class, null, urlParams, listener, errorListener);
	
	}
	
}
