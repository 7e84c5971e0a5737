/*
 * Wraps five member-center calls, each a single POST built from the base parameters plus the
 * caller's params string. Four of them name their remote method both in the URL and in a "method"
 * field, while uploadPic posts to a separate upload URL and sends no method field. getMemberInfo,
 * setNickName and setAvator all parse their replies as MemberInfoBean, so one listener type serves
 * the read and both profile updates. The class has no fields, so calls share no state and need no
 * set order.
 */
package com.zalnovex.yhglobal.manager.business.usercenter;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.MemberInfoBean;
import com.zalnovex.yhglobal.manager.bean.MemberInfoStatisticsBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.UserImageBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

public class PersonalBusiness {

    public static void getMemberInfo(String params, Response.Listener<MemberInfoBean> listener,
                                     Response.ErrorListener errorListener) {

        NetCenter netCenter = NetCenter.getInstance();
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.member.center.getMemberInfo");
        Map<String, String> param = netCenter.getBaseParams();
        param.put("method", "zalnovex.mobile.global.member.center.getMemberInfo");
        param.put("params", params);
        // The URL and the "method" value above carry the same name and must be kept in step when
        // either changes.
        netCenter.gson(Request.Method.POST, url, MemberInfoBean.class, null, param, listener, errorListener);
    }

    /**
     * Follows the same steps as getMemberInfo but against getGlobalMemberInfoById, with the reply
     * parsed as MemberInfoStatisticsBean instead.
     */
    public static void getMemberInfoStatistics(String params, Response.Listener<MemberInfoStatisticsBean> listener,
                                               Response.ErrorListener errorListener) {

        NetCenter netCenter = NetCenter.getInstance();
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.member.center.getGlobalMemberInfoById");
        Map<String, String> param = netCenter.getBaseParams();
        param.put("method", "zalnovex.mobile.global.member.center.getGlobalMemberInfoById");
        param.put("params", params);
        netCenter.gson(Request.Method.POST, url, MemberInfoStatisticsBean.class, null, param, listener, errorListener);
    }

    /**
     * Nothing here adds the new nickname itself, so the caller must put it inside params.
     */
    public static void setNickName(String params, Response.Listener<MemberInfoBean> listener,
                                   Response.ErrorListener errorListener) {

        NetCenter netCenter = NetCenter.getInstance();
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.member.center.setNickName");
        Map<String, String> param = netCenter.getBaseParams();
        param.put("method", "zalnovex.mobile.global.member.center.setNickName");
        param.put("params", params);
        netCenter.gson(Request.Method.POST, url, MemberInfoBean.class, null, param, listener, errorListener);
    }

    /**
     * Calls the remote setUserHeadImg method. Like setNickName, it expects the reply in
     * MemberInfoBean form.
     */
    public static void setAvator(String params, Response.Listener<MemberInfoBean> listener,
                                 Response.ErrorListener errorListener) {

        NetCenter netCenter = NetCenter.getInstance();
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.member.center.setUserHeadImg");
        Map<String, String> param = netCenter.getBaseParams();
        param.put("method", "zalnovex.mobile.global.member.center.setUserHeadImg");
        param.put("params", params);
        netCenter.gson(Request.Method.POST, url, MemberInfoBean.class, null, param, listener, errorListener);
    }

    /**
     * Unlike the other four calls, this builds its URL with getUploadURL and puts no "method" key.
     * Only the base parameters and the params string are sent, and the reply is parsed as
     * UserImageBean.
     */
    public static void uploadPic(String params, Response.Listener<UserImageBean> listener,
                                 Response.ErrorListener errorListener) {
        NetCenter netCenter = NetCenter.getInstance();
        String url = URLs.getUploadURL();
        Map<String, String> param = netCenter.getBaseParams();
        param.put("params", params);
        netCenter.gson(Request.Method.POST, url, UserImageBean.class, null, param, listener, errorListener);

    }
}
