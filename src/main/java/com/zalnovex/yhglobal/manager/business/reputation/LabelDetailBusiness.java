/*
 * Fetches a label's detail, and separately fetches pages of reputation entries filed under that
 * label. Both methods take NetCenter's base parameters and set "method" to the same service name
 * given to URLs.getURL. They then store their arguments as a JSON string under "params" and POST
 * the map. The listener's type matches the bean class passed to NetCenter. The methods share no
 * state, so either can be called first.
 */
package com.zalnovex.yhglobal.manager.business.reputation;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.reputation.LabelDetailBean;
import com.zalnovex.yhglobal.manager.bean.reputation.ReputationListBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;
import com.google.gson.JsonObject;

import java.util.Map;

public class LabelDetailBusiness {

    public static void loadLabelDetail(String labelId, Response.Listener<LabelDetailBean> onSuccess, Response.ErrorListener onError) {

        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.publicpraise.labledetail");
        Map<String, String> param = NetCenter.getInstance().getBaseParams();
        param.put("method", "zalnovex.mobile.global.publicpraise.labledetail");
        JsonObject json = new JsonObject();
        json.addProperty("labelId", labelId);
        // Only labelId is sent, so the reply depends on nothing but that id and the base
        // parameters.
        param.put("params", json.toString());

        NetCenter.getInstance().gson(Request.Method.POST, url, LabelDetailBean.class, null, param, onSuccess, onError);

    }


    /**
     * Pages through the reputation list for one label, with the page size fixed at ten.
     */
    public static void getReputationList(String labelId, int pageNo,
                                         Response.Listener<ReputationListBean> onSuccess, Response.ErrorListener onError) {
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.publicpraise.labledetail.list");
        Map<String, String> param = NetCenter.getInstance().getBaseParams();
        param.put("method", "zalnovex.mobile.global.publicpraise.labledetail.list");
        JsonObject json = new JsonObject();
        json.addProperty("labelId", labelId);
        // pageNo goes in as a JSON number while pageSize is the string "10", so page 3 serializes
        // as {"labelId":…,"pageNo":3,"pageSize":"10"}.
        json.addProperty("pageNo", pageNo);
        json.addProperty("pageSize", "10");
        param.put("params", json.toString());

        NetCenter.getInstance().gson(Request.Method.POST, url, ReputationListBean.class, null, param, onSuccess, onError);
    }

}
