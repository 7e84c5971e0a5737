/*
 * Sends a goods-praise request by POST. The caller's params string goes unchanged into NetCenter's
 * base parameter map beside the method name, and NetCenter.gson is asked for an AddPraiseBean,
 * handing results to listener or errorListener.
 */
package com.zalnovex.yhglobal.manager.business.product;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.AddPraiseBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

public class AddPraiseBusiness {
    public static void addPraise(String params, Response.Listener<AddPraiseBean> listener, Response.ErrorListener errorListener) {
        NetCenter netCenter = NetCenter.getInstance();
        // The same method name builds the URL and fills the "method" entry below, so a rename must
        // change both strings.
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.member.praise.goods.add");
        Map<String, String> map = netCenter.getBaseParams();
        map.put("method", "zalnovex.mobile.global.member.praise.goods.add");
        map.put("params", params);

        netCenter.gson(Request.Method.POST, url, AddPraiseBean.class, null, map, listener, errorListener);
    }
}
