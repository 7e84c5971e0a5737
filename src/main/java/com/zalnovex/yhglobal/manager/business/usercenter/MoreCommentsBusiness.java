/*
 * Posts one request for the remote method goodsForCommentsOrder. The caller's params string
 * travels unchanged inside the shared base parameters, and the reply is parsed as MoreCommentBean.
 */
package com.zalnovex.yhglobal.manager.business.usercenter;

import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.usercenter.comments.MoreCommentBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

public class MoreCommentsBusiness {
	public static void getMyComments(String params, Response.Listener<MoreCommentBean> listener,
			Response.ErrorListener errorListener) {
		NetCenter netCenter = NetCenter.getInstance();
		String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.member.product.goodsForCommentsOrder");
		Map<String, String> param = netCenter.getBaseParams();
		param.put("method", "zalnovex.mobile.global.member.product.goodsForCommentsOrder");
		param.put("params", params);
		// The bare 1 is Volley's Request.Method.POST value. The method name above must match the
		// one passed to URLs.getURL, because it is written out twice.
		netCenter.gson(1, url, MoreCommentBean.class, null, param, listener, errorListener);
	}
}
