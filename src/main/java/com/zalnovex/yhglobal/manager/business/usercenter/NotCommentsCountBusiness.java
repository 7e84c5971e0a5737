/*
 * Posts one request for the order commentDetail method, passing the caller's params through
 * unchanged, and parses the reply as NotCommentCountBean.
 */
package com.zalnovex.yhglobal.manager.business.usercenter;

import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.usercenter.comments.NotCommentCountBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

public class NotCommentsCountBusiness {

	public static void getNotCommentsCount(String params, Response.Listener<NotCommentCountBean> listener,
								   Response.ErrorListener errorListener) {
		NetCenter netCenter = NetCenter.getInstance();
		String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.member.order.commentDetail");
		Map<String, String> param = netCenter.getBaseParams();
		param.put("method", "zalnovex.mobile.global.member.order.commentDetail");
		param.put("params", params);
		// The bare 1 is Volley's POST value. The class argument and the listener's type parameter
		// must name the same bean.
		netCenter.gson(1, url, NotCommentCountBean.class, null, param, listener, errorListener);
	}
}
