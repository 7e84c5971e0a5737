/*
 * Requests the merged-order payment data. The caller's prepared params string goes under "params"
 * beside the service "method" name and NetCenter's base parameters, and the request is POSTed with
 * a PayKeyBean listener.
 */
package com.zalnovex.yhglobal.manager.business.settlement;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.pay.PayKeyBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

public class GetPayKeyBusiness {

    public static void getPayKey(String params, Response.Listener<PayKeyBean> onSuccess, Response.ErrorListener onError){
        NetCenter instance = NetCenter.getInstance();
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.trade.merge.pay");
        Map<String, String> param = instance.getBaseParams();
        param.put("method","zalnovex.mobile.global.trade.merge.pay");
        // params is stored as given, with no parsing or checking here, so the caller must supply
        // the exact body the service reads.
        param.put("params", params);

        instance.gson(Request.Method.POST, url, PayKeyBean.class, null, param, onSuccess, onError);
    }
}
