/*
 * Requests one page of every comment on a public-praise entry. It adds the service method name and
 * a JSON "params" string to NetCenter's base parameters, then POSTs them through NetCenter, and
 * the listener receives the reply as a CommentAllBean.
 */
package com.zalnovex.yhglobal.manager.business.reputation;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.reputation.CommentAllBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;
import com.google.gson.JsonObject;

import java.util.Map;

public class CommentAllBusiness {

    public static void loadAllComment(String publicPraiseId, int pageNo, int pageSize,
                                      Response.Listener<CommentAllBean> onSuccess, Response.ErrorListener onError) {

        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.publicpraise.commentall");
        Map<String, String> param = NetCenter.getInstance().getBaseParams();
        // The same service name is also passed to URLs.getURL on the line above, so the two must
        // be changed together.
        param.put("method", "zalnovex.mobile.global.publicpraise.commentall");
        JsonObject json = new JsonObject();
        json.addProperty("publicPraiseId", publicPraiseId);
        // Page number and size are added as JSON strings: pageNo 2 with pageSize 20 gives
        // "pageNo":"2","pageSize":"20".
        json.addProperty("pageNo", String.valueOf(pageNo));
        json.addProperty("pageSize", String.valueOf(pageSize));
        param.put("params", json.toString());

        NetCenter.getInstance().gson(Request.Method.POST, url, CommentAllBean.class, null, param, onSuccess, onError);

    }
}
