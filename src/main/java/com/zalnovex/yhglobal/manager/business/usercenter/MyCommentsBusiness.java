/*
 * Two static helpers fetch comment lists: one posts product.commentListForMember and the other
 * posts msg.msgShow, both under URLs.API_USER_LOGIN. Each adds the method name and the caller's
 * params string to NetCenter's base map and lets NetCenter.gson parse the reply. Both parse into
 * MyCommentsBean, so one listener type serves either call.
 */
package com.zalnovex.yhglobal.manager.business.usercenter;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.usercenter.comments.MyCommentsBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

public class MyCommentsBusiness {

    public static void getMyComments(String params,
                                    final Response.Listener<MyCommentsBean> listener,
                                    final Response.ErrorListener ErrorListener) {
        NetCenter netCenter = NetCenter.getInstance();
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.member.product.commentListForMember");
        Map<String, String> map = netCenter.getBaseParams();

        map.put("method", "zalnovex.mobile.global.member.product.commentListForMember");
        map.put("params", params);

        netCenter.gson(Request.Method.POST, url, MyCommentsBean.class, null, map, listener, ErrorListener);

    }

    /**
     * Differs from getMyComments only in the remote method name. Both replies are therefore read
     * through the same bean's fields.
     */
    public static void getMyDynamicComments(String params,
                                         final Response.Listener<MyCommentsBean> listener,
                                         final Response.ErrorListener ErrorListener) {
        NetCenter netCenter = NetCenter.getInstance();
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.msg.msgShow");
        Map<String, String> map = netCenter.getBaseParams();

        // Must match the name passed to URLs.getURL above; the two are written out separately, so
        // a rename has to change both.
        map.put("method", "zalnovex.mobile.global.msg.msgShow");
        map.put("params", params);

        netCenter.gson(Request.Method.POST, url, MyCommentsBean.class, null, map, listener, ErrorListener);

    }
}
