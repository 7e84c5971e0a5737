/*
 * Static helpers for the peach and cash-coupon calls, each posting one remote method through
 * NetCenter: peach.center, peach.chang.recode, peach.chang.detail and peach.chang. All four pass
 * an empty first argument to URLs.getURL, add the method name and the caller's params string to
 * NetCenter's base map, and POST via NetCenter.gson. Three of them parse into their own beans,
 * while peachChang reads only the generic ResponseBean.
 */
package com.zalnovex.yhglobal.manager.business.usercenter;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.PeachDetailBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.PeachRecodeBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.CashCouponBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

public class PeachCashCouponBusiness {

    /**
     * 获取蜜桃币和优惠券的接口
     */
    public static void getCashCouponList(String params,
                                         final Response.Listener<CashCouponBean> listener,
                                         final Response.ErrorListener ErrorListener) {
        NetCenter netCenter = NetCenter.getInstance();
        // As in the other three methods here, the first URL argument is empty rather than
        // URLs.API_USER_LOGIN.
        String url = URLs.getURL("", "zalnovex.mobile.global.peach.center");

        Map<String, String> map = netCenter.getBaseParams();
        map.put("method", "zalnovex.mobile.global.peach.center");
        map.put("params", params);

        // The reply type CashCouponBean comes from the order bean package, not the usercenter one.
        netCenter.gson(Request.Method.POST, url, CashCouponBean.class, null, map, listener, ErrorListener);
    }

    /**
     * 获取蜜桃兑换记录
     */
    public static void getPeachRecodeList(String params,
                                          final Response.Listener<PeachRecodeBean> listener,
                                          final Response.ErrorListener ErrorListener) {
        NetCenter netCenter = NetCenter.getInstance();
        // The method name must be spelled the same here and in the "method" entry below; both
        // spell it with "recode" exactly as written.
        String url = URLs.getURL("", "zalnovex.mobile.global.peach.chang.recode");

        Map<String, String> map = netCenter.getBaseParams();
        map.put("method", "zalnovex.mobile.global.peach.chang.recode");

        map.put("params", params);

        netCenter.gson(Request.Method.POST, url, PeachRecodeBean.class, null, map, listener, ErrorListener);
    }

    /**
     * 获取桃币获取使用详情的接口
     */
    public static void getPeachDetailList(String params,
                                          final Response.Listener<PeachDetailBean> listener,
                                          final Response.ErrorListener ErrorListener) {
        NetCenter netCenter = NetCenter.getInstance();
        // Shares the peach.chang prefix with the record call and differs only in the final
        // segment.
        String url = URLs.getURL("", "zalnovex.mobile.global.peach.chang.detail");

        Map<String, String> map = netCenter.getBaseParams();
        map.put("method", "zalnovex.mobile.global.peach.chang.detail");
        map.put("params", params);

        netCenter.gson(Request.Method.POST, url, PeachDetailBean.class, null, map, listener, ErrorListener);
    }

    /**
     * 桃币变现的接口
     */
    public static void peachChang(String params,
                                  final Response.Listener<ResponseBean> listener,
                                  final Response.ErrorListener ErrorListener) {
        NetCenter netCenter = NetCenter.getInstance();
        String url = URLs.getURL("", "zalnovex.mobile.global.peach.chang");

        Map<String, String> map = netCenter.getBaseParams();
        map.put("method", "zalnovex.mobile.global.peach.chang");
        map.put("params", params);

        // Only a ResponseBean is parsed here, so this call returns no peach-specific fields to its
        // listener.
        netCenter.gson(Request.Method.POST, url, ResponseBean.class, null, map, listener, ErrorListener);
    }
}
