/*
 * Applies or cancels coupons during settlement. Both methods post the caller's prepared params
 * string, with a service "method" name, over NetCenter's base parameters. Both reply with a
 * SettleAccountsBean, so the listener gets the same settlement type whether a coupon was used or
 * removed.
 */
package com.zalnovex.yhglobal.manager.business.settlement;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.SettleAccountsBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

public class UseCouponsBusiness {

    /**
     * Asks the coupon-use service to apply the coupons described in params; the string is
     * forwarded unchanged.
     */
    public static void useCoupons(String params, Response.Listener<SettleAccountsBean> onSuccess, Response.ErrorListener onError){
        NetCenter instance = NetCenter.getInstance();
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.trade.coupon.use.new");
        Map<String, String> param = instance.getBaseParams();
        param.put("method","zalnovex.mobile.global.trade.coupon.use.new");
        param.put("params", params);
        instance.gson(Request.Method.POST, url, SettleAccountsBean.class, null, param, onSuccess, onError);
    }

    /**
     * Asks the coupon-cancel service to drop coupons; it mirrors useCoupons except for the method
     * name, so both change together if the request format changes.
     */
    public static void notUseCoupons(String params, Response.Listener<SettleAccountsBean> onSuccess, Response.ErrorListener onError){
        NetCenter instance = NetCenter.getInstance();
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.trade.coupon.cancel.new");
        Map<String, String> param = instance.getBaseParams();
        param.put("method","zalnovex.mobile.global.trade.coupon.cancel.new");
        param.put("params", params);
        instance.gson(Request.Method.POST, url, SettleAccountsBean.class, null, param, onSuccess, onError);
    }
}
