/*
 * Sends like and unlike requests for a comment. Each method gets NetCenter, builds the URL and the
 * base parameter map from the same method name, and stores the caller's JSON string under
 * "params". It then posts the request, and the reply is parsed into CommentsPraiseBean and handed
 * to one of the two listeners.
 */
package com.zalnovex.yhglobal.manager.business.product;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.CommentsPraiseBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

/**
 * 对评论点赞
 */
public class ClickPraiseBusiness {
    /**
     * params must already be serialized JSON; it is forwarded unchanged as the "params" value.
     */
    public static void clickPraise(String params, Response.Listener<CommentsPraiseBean> listener, Response.ErrorListener errorListener) {
        NetCenter netCenter = NetCenter.getInstance();
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.member.praise.comment.add");
        Map<String, String> param = netCenter.getBaseParams();
        param.put("method", "zalnovex.mobile.global.member.praise.comment.add");
        param.put("params", params);
        netCenter.gson(Request.Method.POST, url, CommentsPraiseBean.class, null, param, listener, errorListener);
    }

    public static void cancelClickPraise(String params, Response.Listener<CommentsPraiseBean> listener, Response.ErrorListener errorListener){
        NetCenter netCenter = NetCenter.getInstance();
        // Only the method name differs from clickPraise; the URL and the "method" entry must name
        // the same endpoint.
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.member.praise.comment.cancel");
        Map<String, String> param = netCenter.getBaseParams();
        param.put("method", "zalnovex.mobile.global.member.praise.comment.cancel");

        param.put("params", params);
        netCenter.gson(Request.Method.POST, url, CommentsPraiseBean.class, null, param, listener, errorListener);
    }
}
