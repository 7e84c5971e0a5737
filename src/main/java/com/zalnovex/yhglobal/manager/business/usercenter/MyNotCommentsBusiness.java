/*
 * Posts one request for the goodsForComment method and parses the reply as MyNotCommentBean. Its
 * static method shares the name getMyComments with the one in MoreCommentsBusiness, so callers
 * tell them apart only by class.
 */
package com.zalnovex.yhglobal.manager.business.usercenter;

import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.usercenter.comments.MyNotCommentBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

public class MyNotCommentsBusiness {
	public static void getMyComments(String params, Response.Listener<MyNotCommentBean> listener,
			Response.ErrorListener errorListener) {
		NetCenter netCenter = NetCenter.getInstance();
		String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.member.product.goodsForComment");
		Map<String, String> param = netCenter.getBaseParams();
		param.put("method", "zalnovex.mobile.global.member.product.goodsForComment");
		param.put("params", params);
		// The bare 1 is Volley's POST constant, where other classes here write
		// Request.Method.POST.
		netCenter.gson(1, url, MyNotCommentBean.class, null, param, listener, errorListener);
	}
}
