/*
 * Lists and deletes a member's certification records; both methods build a request from
 * NetCenter's base parameters plus the method name and the caller's params, and both parse the
 * reply as IDCardListBean.
 */
package com.zalnovex.yhglobal.manager.business.usercenter;

import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.usercenter.idcard.IDCardListBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

public class IDCardBusiness {

	/**
	 * The params string is forwarded unchanged as the request payload.
	 */
	public static void GetIDCardList(String params,final Response.Listener<IDCardListBean> listener, Response.ErrorListener errorListener){

		String method = "zalnovex.mobile.global.member.certification.getByMemberId";
		Map<String, String> urlParams = NetCenter.getInstance().getBaseParams();
		String url = URLs.getURL(URLs.API_USER_LOGIN, method);
		urlParams.put("method", method);
		urlParams.put("params", params);

		NetCenter.getInstance().gson(1, url,
				IDCardListBean.class, null, urlParams, listener, errorListener);
	
	}

	/**
	 * Deletion expects the same IDCardListBean reply as the list call, so a screen can handle both
	 * replies with one listener type.
	 */
	public static void DelIDCard(String params,final Response.Listener<IDCardListBean> listener, Response.ErrorListener errorListener) {
		String method = "zalnovex.mobile.global.member.certification.del";
		Map<String, String> urlParams = NetCenter.getInstance().getBaseParams();
		String url = URLs.getURL(URLs.API_USER_LOGIN, method);
		urlParams.put("method", method);
		urlParams.put("params", params);

		NetCenter.getInstance().gson(1, url,
				IDCardListBean.class, null, urlParams, listener, errorListener);
	}
}
