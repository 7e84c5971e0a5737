/*
 * Posts one request for the member coupon method and parses the reply as MyCouponBean, the same
 * type the success listener is declared with.
 */
package com.zalnovex.yhglobal.manager.business.usercenter;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.usercenter.MyCouponBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

public class MyCouponBusiness {

	public static void getMyCouponList(String params, Response.Listener<MyCouponBean> listener,
			Response.ErrorListener errorListener) {

		NetCenter netCenter = NetCenter.getInstance();
		String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.trade.member.coupon.get");
		Map<String, String> param = netCenter.getBaseParams();
		// The same method name appears in the URL built above and here as the "method" field.
		// Change both together or the two will disagree.
		param.put("method", "zalnovex.mobile.global.trade.member.coupon.get");
		param.put("params", params);

		netCenter.gson(Request.Method.POST, url, MyCouponBean.class, null, param, listener, errorListener);

	}
}
