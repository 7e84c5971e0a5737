/*
 * Covers the group-buy flow: reading a group's detail, opening or joining a group, listing groups,
 * listing the user's own groups and checking a group code. Each method takes an already serialised
 * JSON string as params and adds it, with its server method name, to the base form parameters from
 * NetCenter. It then posts them, and the reply is parsed into the bean its listener expects. The
 * class holds no state of its own.
 */
package com.zalnovex.yhglobal.manager.business.groupbuy;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.groupbuy.GroupBuyDetailBean;
import com.zalnovex.yhglobal.manager.bean.groupbuy.GroupCodeBean;
import com.zalnovex.yhglobal.manager.bean.groupbuy.GroupListBean;
import com.zalnovex.yhglobal.manager.bean.groupbuy.MyGroupListBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

public class GroupBuyBusiness {

    /**
     * 拼团详情
     */
    public static void getGroupBuyDetail(String params, Response.Listener<GroupBuyDetailBean> listener, Response.ErrorListener errorListener) {

        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.groupbuy.detail");
        Map<String, String> param = NetCenter.getInstance().getBaseParams();
        param.put("method", "zalnovex.mobile.global.groupbuy.detail");
        param.put("params", params);
        NetCenter.getInstance().gson(Request.Method.POST, url, GroupBuyDetailBean.class, null, param, listener, errorListener);
    }

    /**
     * 开团... 参团...
     */
    public static void openOrJoinGroup(String params, Response.Listener<GroupBuyDetailBean> listener, Response.ErrorListener errorListener) {

        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.groupbuy.fight");
        Map<String, String> param = NetCenter.getInstance().getBaseParams();
        param.put("method", "zalnovex.mobile.global.groupbuy.fight");
        param.put("params", params);
        NetCenter.getInstance().gson(Request.Method.POST, url, GroupBuyDetailBean.class, null, param, listener, errorListener);
    }

    /**
     * 拼团列表
     */
    public static void getGroupBuyList(String params, Response.Listener<GroupListBean> listener, Response.ErrorListener errorListener) {

        NetCenter netCenter = NetCenter.getInstance();
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.groupbuy.list");
        Map<String, String> param = netCenter.getBaseParams();
        param.put("method", "zalnovex.mobile.global.groupbuy.list");
        param.put("params", params);
        netCenter.gson(Request.Method.POST, url, GroupListBean.class, null, param, listener, errorListener);
    }

    /**
     * 我的拼團
     */
    public static void getMyGroupBuyList(String params, Response.Listener<MyGroupListBean> listener, Response.ErrorListener errorListener) {

        NetCenter netCenter = NetCenter.getInstance();
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.groupbuy.mygroup");
        Map<String, String> param = netCenter.getBaseParams();
        param.put("method", "zalnovex.mobile.global.groupbuy.mygroup");
        param.put("params", params);
        netCenter.gson(Request.Method.POST, url, MyGroupListBean.class, null, param, listener, errorListener);
    }

    /**
     * 验证團碼接口
     */
    public static void validateGroupCode(String params, Response.Listener<GroupCodeBean> listener, Response.ErrorListener errorListener) {

        NetCenter netCenter = NetCenter.getInstance();
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.groupbuy.validate.groupcode");
        Map<String, String> param = netCenter.getBaseParams();
        param.put("method", "zalnovex.mobile.global.groupbuy.validate.groupcode");
        param.put("params", params);
        netCenter.gson(Request.Method.POST, url, GroupCodeBean.class, null, param, listener, errorListener);
    }
}
