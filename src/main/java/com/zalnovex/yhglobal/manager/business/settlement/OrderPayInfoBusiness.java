/*
 * Three independent payment-page requests: merged-order payment info, available payment methods,
 * and a payment announcement. Each method gets NetCenter's base parameters and sets "method" to
 * the service name that also builds its URL. It passes the caller's params string through
 * unchanged and POSTs it with a listener typed to that call's bean. None of them relies on another
 * having run.
 */
package com.zalnovex.yhglobal.manager.business.settlement;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.pay.OrderPayInfoBean;
import com.zalnovex.yhglobal.manager.bean.pay.PayAnnouncementBean;
import com.zalnovex.yhglobal.manager.bean.pay.PaymentsBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

public class OrderPayInfoBusiness {

    /**
     * Loads payment info for a merged order; the result arrives as an OrderPayInfoBean.
     */
    public static void getOrderPayInfo(String params, Response.Listener<OrderPayInfoBean> onSuccess, Response.ErrorListener onError) {
        NetCenter instance = NetCenter.getInstance();
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.trade.merge.pay.info.load");
        Map<String, String> param = instance.getBaseParams();
        param.put("method", "zalnovex.mobile.global.trade.merge.pay.info.load");
        param.put("params", params);
        instance.gson(Request.Method.POST, url, OrderPayInfoBean.class, null, param, onSuccess, onError);
    }

    /**
     * Fetches the payment methods on offer; the caller's params string decides which order or
     * context they apply to.
     */
    public static void getOrderPayMethod(String params, Response.Listener<PaymentsBean> onSuccess, Response.ErrorListener onError) {
        NetCenter instance = NetCenter.getInstance();
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.trade.pay.method.get");
        Map<String, String> param = instance.getBaseParams();
        param.put("method", "zalnovex.mobile.global.trade.pay.method.get");
        param.put("params", params);
        instance.gson(Request.Method.POST, url, PaymentsBean.class, null, param, onSuccess, onError);
    }

    /**
     * Fetches an announcement by type for the payment page; the type itself travels inside the
     * caller's params string.
     */
    public static void getPayAnnouncement(String params, Response.Listener<PayAnnouncementBean> onSuccess, Response.ErrorListener onError) {
        NetCenter instance = NetCenter.getInstance();
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.announcement.getByType");
        Map<String, String> param = instance.getBaseParams();
        param.put("method", "zalnovex.mobile.global.announcement.getByType");
        param.put("params", params);
        instance.gson(Request.Method.POST, url, PayAnnouncementBean.class, null, param, onSuccess, onError);
    }

}
