/*
 * Posts one request for the praiseproduct member method and parses the reply into MyPraiseBean,
 * the type the listener must accept.
 */
package com.zalnovex.yhglobal.manager.business.usercenter;

import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.usercenter.MyPraiseBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

public class MyPraiseBusiness {

	public static void getMyPraise(String params, Response.Listener<MyPraiseBean> listener,
								   Response.ErrorListener errorListener) {
		NetCenter netCenter = NetCenter.getInstance();
		String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.member.praise.goods.praiseproduct");
		Map<String, String> param = netCenter.getBaseParams();
		param.put("method", "zalnovex.mobile.global.member.praise.goods.praiseproduct");
		// The params string is added as one value under the "params" key, so whatever structure it
		// holds must already be encoded by the caller.
		param.put("params", params);
		netCenter.gson(1, url, MyPraiseBean.class, null, param, listener, errorListener);
	}
}
