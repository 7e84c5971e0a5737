/*
 * Requests a coupon lookup: a fixed method name goes into both the URL and the request map, and
 * the reply is parsed as GetCouponBean.
 */
package com.zalnovex.yhglobal.manager.business.settlement;

import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.settlement.GetCouponBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

public class GetCouponsBusiness {

	public static void getCoupons(String couponCode,Response.Listener<GetCouponBean> listener, Response.ErrorListener errorListener){

		String method = "zalnovex.mobile.global.trade.coupon.get";
		Map<String, String> params = NetCenter.getInstance().getBaseParams();
		String url = URLs.getURL(URLs.API_USER_LOGIN, method);
		params.put("method", method);
		// The coupon code is sent as-is under "params"; nothing here trims or checks it.
		params.put("params", couponCode);

		NetCenter.getInstance().gson(1, url, GetCouponBean.class, null, params, listener, errorListener);
	
	}
	
}
