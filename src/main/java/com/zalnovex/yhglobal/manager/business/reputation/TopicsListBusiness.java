/*
 * Requests one page of the full topic list. It serializes the page number and a fixed page size
 * into a JSON "params" string, adds the service "method" name to NetCenter's base parameters, and
 * POSTs them, with the reply parsed as TopicsListBean.
 */
package com.zalnovex.yhglobal.manager.business.reputation;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.reputation.TopicsListBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;
import com.google.gson.JsonObject;

import java.util.Map;

public class TopicsListBusiness {
    public static void loadTopicsList(int pageNo, Response.Listener<TopicsListBean> onSuccess,
                                      Response.ErrorListener onError) {
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.publicpraise.alltopic");
        Map<String, String> param = NetCenter.getInstance().getBaseParams();
        param.put("method", "zalnovex.mobile.global.publicpraise.alltopic");
        JsonObject json = new JsonObject();
        json.addProperty("pageNo", pageNo);
        // Unlike the detail lists, both values here are JSON numbers, so page 2 gives
        // {"pageNo":2,"pageSize":10}.
        json.addProperty("pageSize", 10);
        param.put("params", json.toString());

        NetCenter.getInstance().gson(Request.Method.POST, url, TopicsListBean.class, null, param, onSuccess,
                onError);
    }
}
