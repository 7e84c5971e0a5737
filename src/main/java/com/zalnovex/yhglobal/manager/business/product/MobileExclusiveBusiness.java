/*
 * Posts a mobile-exclusive goods search. The caller's params string is put unchanged into
 * NetCenter's base parameter map next to the method name, and NetCenter.gson is asked to deliver a
 * MobileExclusiveGoodsListBean to listener or an error to errorListener.
 */
package com.zalnovex.yhglobal.manager.business.product;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.goodslist.MobileExclusiveGoodsListBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

public class MobileExclusiveBusiness {
    public static void SearchMobileExclusive(String params, Response.Listener<MobileExclusiveGoodsListBean> listener,
            Response.ErrorListener errorListener) {
        NetCenter netCenter = NetCenter.getInstance();
        // The URL and the "method" entry carry the same method name and must be kept identical.
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.searchs.sjzx");
        Map<String, String> map = netCenter.getBaseParams();
        map.put("method", "zalnovex.mobile.global.searchs.sjzx");
        map.put("params", params);

        netCenter.gson(Request.Method.POST, url, MobileExclusiveGoodsListBean.class, null, map, listener, errorListener);
    }
}
