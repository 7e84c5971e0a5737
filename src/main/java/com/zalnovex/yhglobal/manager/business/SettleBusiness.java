/*
 * Drives checkout: choosing a delivery address, loading the checkout summary and placing the
 * order. Each method builds a URL from its server method name, adds that name and a JSON "params"
 * string to the base form parameters from NetCenter, and posts them. The reply is parsed into a
 * settlement or order bean. selectAddress builds its JSON itself, while the other two forward a
 * string the caller has already serialised.
 */
package com.zalnovex.yhglobal.manager.business;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.SettleAccountsBean;
import com.zalnovex.yhglobal.manager.bean.product.AddOrderBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;
import com.google.gson.JsonObject;

import java.util.Map;

public class SettleBusiness {
    public static void selectAddress(String addrId, String buyType, Response.Listener<SettleAccountsBean> listener, Response.ErrorListener errorListener) {

        NetCenter netCenter = NetCenter.getInstance();
        String url = URLs.getURL("", "zalnovex.mobile.global.trade.address.select.new");
        Map<String, String> param = netCenter.getBaseParams();
        param.put("method", "zalnovex.mobile.global.trade.address.select.new");
        // The three fields become the params string. For example, addrId "12" and buyType "1" give
        // {"addrId":"12","buyType":"1","source":"android"}.
        JsonObject json = new JsonObject();
        json.addProperty("addrId", addrId);
        json.addProperty("buyType", buyType);
        json.addProperty("source", "android");
        param.put("params", json.toString());
        netCenter.gson(Request.Method.POST, url, SettleAccountsBean.class, null, param, listener, errorListener);
    }

    public static void getSettleData(String params, Response.Listener<SettleAccountsBean> listener, Response.ErrorListener errorListener) {

        NetCenter netCenter = NetCenter.getInstance();
        String url = URLs.getURL("", "zalnovex.mobile.global.trade.checkout.get.new");
        Map<String, String> param = netCenter.getBaseParams();
        param.put("method", "zalnovex.mobile.global.trade.checkout.get.new");
        param.put("params", params);
        netCenter.gson(Request.Method.POST, url, SettleAccountsBean.class, null, param, listener, errorListener);
    }

    /**
     * The reply is parsed into an AddOrderBean instead of a SettleAccountsBean. params is sent
     * unchanged, so it must already be the JSON the server expects.
     */
    public static void addOrder(String params, Response.Listener<AddOrderBean> listener, Response.ErrorListener errorListener) {

        NetCenter netCenter = NetCenter.getInstance();
        String url = URLs.getURL("", "zalnovex.mobile.global.trade.order.add");
        Map<String, String> param = netCenter.getBaseParams();
        param.put("method", "zalnovex.mobile.global.trade.order.add");
        param.put("params", params);
        netCenter.gson(Request.Method.POST, url, AddOrderBean.class, null, param, listener, errorListener);
    }

}
