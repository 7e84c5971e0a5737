/*
 * Submits product comments through two entry points of the same shape: one posts a single comment,
 * the other a batch through the commentBatch method. Each takes NetCenter's base parameters, adds
 * its own method name and the caller's prebuilt params string, and posts. Replies are requested as
 * SubmitCommentsBean or MoreSubmitCommentsBean respectively.
 */
package com.zalnovex.yhglobal.manager.business.product;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.MoreSubmitCommentsBean;
import com.zalnovex.yhglobal.manager.bean.SubmitCommentsBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

public class NewCommentBusiness {
    public static void submitComments(String params,
                                      Response.Listener<SubmitCommentsBean> listener, Response.ErrorListener errorListener) {
        NetCenter netCenter = NetCenter.getInstance();
        // The method name appears both in the URL and in the "method" entry below, so the two must
        // match.
        String url = URLs.getURL(URLs.API_USER_LOGIN,
                "zalnovex.mobile.global.member.product.comment");
        Map<String, String> map = netCenter.getBaseParams();
        map.put("method", "zalnovex.mobile.global.member.product.comment");
        map.put("params", params);

        netCenter.gson(Request.Method.POST, url, SubmitCommentsBean.class, null, map, listener, errorListener);
    }

    public static void submitCommentsList(String params,
                                          Response.Listener<MoreSubmitCommentsBean> listener, Response.ErrorListener errorListener) {
        NetCenter netCenter = NetCenter.getInstance();
        // This differs from submitComments only in the method name and the response type. The
        // params string is passed through unchecked, so its format is set entirely by the caller.
        String url = URLs.getURL(URLs.API_USER_LOGIN,
                "zalnovex.mobile.global.member.product.commentBatch");
        Map<String, String> map = netCenter.getBaseParams();
        map.put("method", "zalnovex.mobile.global.member.product.commentBatch");
        map.put("params", params);

        netCenter.gson(Request.Method.POST, url, MoreSubmitCommentsBean.class, null, map, listener, errorListener);
    }
}
