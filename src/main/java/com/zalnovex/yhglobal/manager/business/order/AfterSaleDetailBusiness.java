/*
 * Sends the three requests behind an after-sale detail screen: fetching one application's details,
 * loading the return address and courier choices, and submitting the return's logistics
 * information. Each method resolves the URL and sets the "method" entry from one remote name,
 * passes the caller's params unchanged, and lets NetCenter.gson parse the reply into its bean. The
 * methods share no state, so nothing here forces the load call to run before the add call; any
 * such order is left to the caller.
 */
package com.zalnovex.yhglobal.manager.business.order;

import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.AfterSaleDetailAddExpressBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.AfterSaleDetailBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.AfterSaleDetailReturnAddressAndExpressBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

/**
 * 申请售后的网络请求类
 *
 */
public class AfterSaleDetailBusiness {

    /**
     * 获取申请售后的详情信息
     *
     * @param params
     * @param listener
     * @param errorListener
     */
    public static void getAfterSaleApplyDetail(String params, Response.Listener<AfterSaleDetailBean> listener, Response.ErrorListener errorListener) {
        NetCenter instance = NetCenter.getInstance();
        // reverseapply.one.get targets a single application, as opposed to the
        // reverseapply.all.get list call in AfterSaleApplyListBusiness.
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.trade.reverseapply.one.get");
        Map<String, String> map = instance.getBaseParams();
        map.put("method", "zalnovex.mobile.global.trade.reverseapply.one.get");
        map.put("params", params);
        instance.gson(1, url, AfterSaleDetailBean.class, null, map, listener, errorListener);
    }



    /**
     * 填写物流信息（添加物流信息）保存售后申请信息
     *
     * @param params
     *            params
     * @param listener
     *            listener
     * @param errorListener
     *            errorListener
     */
    public static void AfterSaleLogisticesAdd(String params, Response.Listener<AfterSaleDetailAddExpressBean> listener, Response.ErrorListener errorListener) {
        NetCenter instance = NetCenter.getInstance();
        // The name keeps the spelling "logistices" and is sent verbatim both to the URL lookup and
        // in the map below, so both copies must change together.
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.trade.reverseapply.logistices.add");
        Map<String, String> map = instance.getBaseParams();
        map.put("method", "zalnovex.mobile.global.trade.reverseapply.logistices.add");
        map.put("params", params);
        // The reply to this save is parsed into AfterSaleDetailAddExpressBean, separate from the
        // detail bean.
        instance.gson(1, url, AfterSaleDetailAddExpressBean.class, null, map, listener, errorListener);
    }


    /**
     * 获取退货地址和快递公司
     *
     * @param params
     * @param listener
     * @param errorListener
     */
    public static void AfterSaleLogisticesLoad(String params, Response.Listener<AfterSaleDetailReturnAddressAndExpressBean> listener, Response.ErrorListener errorListener) {
        NetCenter instance = NetCenter.getInstance();
        // This uses the same "logistices" prefix as the add call but the .load suffix, and its
        // reply is AfterSaleDetailReturnAddressAndExpressBean.
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.trade.reverseapply.logistices.load");
        Map<String, String> map = instance.getBaseParams();
        map.put("method", "zalnovex.mobile.global.trade.reverseapply.logistices.load");
        map.put("params", params);
        instance.gson(1, url, AfterSaleDetailReturnAddressAndExpressBean.class, null, map, listener, errorListener);
    }

}
