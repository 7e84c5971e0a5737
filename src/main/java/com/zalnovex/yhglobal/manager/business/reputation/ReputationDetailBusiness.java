/*
 * Fetches the full detail of one public-praise entry. It puts the entry id into a JSON "params"
 * string beside NetCenter's base parameters and the service "method" name, then POSTs it. The
 * listener receives a ReputationDetailBean.
 */
package com.zalnovex.yhglobal.manager.business.reputation;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.reputation.ReputationDetailBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;
import com.google.gson.JsonObject;

import java.util.Map;

public class ReputationDetailBusiness {

    public static void loadReputationDetail(String publicPraiseId, Response.Listener<ReputationDetailBean> onSuccess, Response.ErrorListener onError) {

        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.publicpraise.detail");
        Map<String, String> param = NetCenter.getInstance().getBaseParams();
        param.put("method", "zalnovex.mobile.global.publicpraise.detail");
        JsonObject json = new JsonObject();
        // The id is the only request field; paging is not part of this call.
        json.addProperty("publicPraiseId", publicPraiseId);
        param.put("params", json.toString());

        NetCenter.getInstance().gson(Request.Method.POST, url, ReputationDetailBean.class, null, param, onSuccess, onError);

    }

}
