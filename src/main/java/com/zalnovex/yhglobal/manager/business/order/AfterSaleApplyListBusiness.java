/*
 * Issues the two after-sale application list requests through NetCenter: fetching every
 * application and cancelling one. Both methods resolve the URL and the "method" entry from the
 * same remote name and add the caller's params unchanged. They then hand off to NetCenter.gson
 * with their own reply bean, and they keep no state between calls.
 */
package com.zalnovex.yhglobal.manager.business.order;

import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.AfterSaleApplyCancelBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.AfterSaleApplyListBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

/**
 * 售后申请列表的网络请求类
 * 
 */
public class AfterSaleApplyListBusiness {

    /**
     * 获取售后申请列表
     * 
     * @param params
     * @param listener
     * @param errorListener
     */
    public static void getAfterSaleApplyList(String params, Response.Listener<AfterSaleApplyListBean> listener, Response.ErrorListener errorListener) {
        NetCenter instance = NetCenter.getInstance();
        // URLs.API_USER_LOGIN is the first getURL argument for all the order and after-sale
        // requests, unlike the reputation requests, which pass an empty one.
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.trade.reverseapply.all.get");;
        Map<String, String> map = instance.getBaseParams();
        map.put("method", "zalnovex.mobile.global.trade.reverseapply.all.get");
        map.put("params", params);
        // The reply is parsed as AfterSaleApplyListBean and reaches the caller only through
        // listener or errorListener.
        instance.gson(1, url, AfterSaleApplyListBean.class, null, map, listener, errorListener);
    }

    /**
     * 取消售后申请
     * 
     * @param params
     *            params
     * @param listener
     *            listener
     * @param errorListener
     *            errorListener
     */
    public static void cancelAfterSaleApply(String params, Response.Listener<AfterSaleApplyCancelBean> listener, Response.ErrorListener errorListener) {
        NetCenter instance = NetCenter.getInstance();
        // The steps match getAfterSaleApplyList; only the remote name changes to the cancel call,
        // and the reply is parsed into AfterSaleApplyCancelBean.
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.trade.reverseapply.cancel");
        Map<String, String> map = instance.getBaseParams();
        map.put("method", "zalnovex.mobile.global.trade.reverseapply.cancel");
        map.put("params", params);
        instance.gson(1, url, AfterSaleApplyCancelBean.class, null, map, listener, errorListener);
    }

}
