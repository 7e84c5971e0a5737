/*
 * Two static helpers for phone binding: getSms posts the verify.sendSms method and booudPhone
 * posts the verify.sms method, both under URLs.API_USER_LOGIN. Each merges the caller's params
 * string into NetCenter's base map and has NetCenter.gson parse the reply into
 * BoundPhoneGetSmsBean. Because both replies use that bean, one listener type serves either call.
 */
package com.zalnovex.yhglobal.manager.business.usercenter;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.usercenter.BoundPhoneGetSmsBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

public class BoundPhoneBusiness {


    public static void getSms (String params,
                               final Response.Listener<BoundPhoneGetSmsBean> Listener,
                               final Response.ErrorListener ErrorListener) {

        NetCenter netCenter = NetCenter.getInstance();
        String url = URLs.getURL(URLs.API_USER_LOGIN,"zalnovex.mobile.global.member.verify.sendSms");

        Map<String, String> map = netCenter.getBaseParams();
        map.put("method", "zalnovex.mobile.global.member.verify.sendSms");

        map.put("params", params);

        netCenter.gson(Request.Method.POST,url, BoundPhoneGetSmsBean.class, null, map, Listener, ErrorListener);

    }


    public static void booudPhone (String params,
                              final Response.Listener<BoundPhoneGetSmsBean> Listener,
                              final Response.ErrorListener ErrorListener) {

        NetCenter netCenter = NetCenter.getInstance();
        // Differs from getSms only in the method name, which must also be used for the "method"
        // entry below.
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.member.verify.sms");

        Map<String, String> map = netCenter.getBaseParams();
        map.put("method","zalnovex.mobile.global.member.verify.sms");

        map.put("params", params);

        // The reply is still read as BoundPhoneGetSmsBean, so this call reports through the same
        // listener type as getSms.
        netCenter.gson(Request.Method.POST, url, BoundPhoneGetSmsBean.class,
                null, map, Listener, ErrorListener);
    }
}
