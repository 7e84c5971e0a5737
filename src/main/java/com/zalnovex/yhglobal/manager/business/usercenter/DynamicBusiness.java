/*
 * A single static helper posts the msg.getAll method under URLs.API_USER_LOGIN with the caller's
 * params string. NetCenter.gson parses the reply into DynamicBean and passes it to the given
 * listener or error listener.
 */
package com.zalnovex.yhglobal.manager.business.usercenter;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.usercenter.dynamic.DynamicBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

public class DynamicBusiness {


    public static void getDynamicData(String params,
                                         final Response.Listener<DynamicBean> listener,
                                         final Response.ErrorListener ErrorListener){

        NetCenter netCenter = NetCenter.getInstance();
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.msg.getAll");

        Map<String, String> map = netCenter.getBaseParams();
        map.put("method", "zalnovex.mobile.global.msg.getAll");

        // The params string is stored exactly as given; nothing here checks or encodes it.
        map.put("params", params);

        netCenter.gson(Request.Method.POST, url, DynamicBean.class, null, map, listener, ErrorListener);

    }
}
