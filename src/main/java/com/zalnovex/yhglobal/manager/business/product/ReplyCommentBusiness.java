/*
 * Posts a reply to a product comment. The caller's params string goes unchanged into NetCenter's
 * base parameter map with the commentReply method name, and NetCenter.gson is asked to deliver a
 * ReplyCommentsBean to listener or an error to errorListener.
 */
package com.zalnovex.yhglobal.manager.business.product;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.ReplyCommentsBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

public class ReplyCommentBusiness {
    public static void replyComments(String params,
                                     Response.Listener<ReplyCommentsBean> listener, Response.ErrorListener errorListener) {
        NetCenter netCenter = NetCenter.getInstance();
        // The method name used for the URL is repeated in the "method" entry, and the two must be
        // kept in sync.
        String url = URLs.getURL(URLs.API_USER_LOGIN,
                "zalnovex.mobile.global.member.product.commentReply");
        Map<String, String> map = netCenter.getBaseParams();
        map.put("method", "zalnovex.mobile.global.member.product.commentReply");
        map.put("params", params);

        netCenter.gson(Request.Method.POST, url, ReplyCommentsBean.class, null, map, listener, errorListener);
    }
}
