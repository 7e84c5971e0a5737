/*
 * Loads a topic's detail and pages of the reputation entries under that topic. Both methods build
 * the request the same way: NetCenter's base parameters, a "method" name matching the one given to
 * URLs.getURL, and the arguments as a JSON string under "params". The request is then POSTed with
 * a listener typed to the response bean. The two requests are independent of each other.
 */
package com.zalnovex.yhglobal.manager.business.reputation;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.reputation.ReputationListBean;
import com.zalnovex.yhglobal.manager.bean.reputation.TopicsDetailBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;
import com.google.gson.JsonObject;

import java.util.Map;

public class TopicsDetailBusiness {

    public static void loadTopicsDetail(String topicsId, Response.Listener<TopicsDetailBean> onSuccess, Response.ErrorListener onError) {

        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.publicpraise.topicdetail");
        Map<String, String> param = NetCenter.getInstance().getBaseParams();
        param.put("method", "zalnovex.mobile.global.publicpraise.topicdetail");
        JsonObject json = new JsonObject();
        // The argument is named topicsId, but the server key is "topicId"; a new field must use
        // the key the service expects.
        json.addProperty("topicId", topicsId);
        param.put("params", json.toString());

        NetCenter.getInstance().gson(Request.Method.POST, url, TopicsDetailBean.class, null, param, onSuccess, onError);

    }


    /**
     * Fetches one page of reputation entries for a topic, with the page size fixed at ten.
     */
    public static void getReputationList(String topicsId, int pageNo,
                                         Response.Listener<ReputationListBean> onSuccess, Response.ErrorListener onError) {
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.publicpraise.topicdetail.list");
        Map<String, String> param = NetCenter.getInstance().getBaseParams();
        param.put("method", "zalnovex.mobile.global.publicpraise.topicdetail.list");
        JsonObject json = new JsonObject();
        json.addProperty("topicId", topicsId);
        // pageNo is sent as a JSON number and pageSize as the string "10", so page 4 gives
        // "pageNo":4,"pageSize":"10".
        json.addProperty("pageNo", pageNo);
        json.addProperty("pageSize", "10");
        param.put("params", json.toString());

        NetCenter.getInstance().gson(Request.Method.POST, url, ReputationListBean.class, null, param, onSuccess, onError);
    }


}
