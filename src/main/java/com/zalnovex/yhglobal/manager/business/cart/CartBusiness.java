/*
 * Sends shopping-cart requests: editing the full cart, adding a product, reading the simple cart
 * and fetching recommended products. Every method fills the base form parameters from NetCenter
 * with a "method" name and a JSON "params" string, then posts them. The reply is parsed into the
 * bean type that matches its listener. All methods except getRecommandGoodsData put
 * "source":"android" into the JSON themselves, while that one forwards the caller's string
 * untouched.
 */
package com.zalnovex.yhglobal.manager.business.cart;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.cart.Cart;
import com.zalnovex.yhglobal.manager.bean.cart.HotGoodsData;
import com.zalnovex.yhglobal.manager.bean.cart.SimplenessCart;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;
import com.google.gson.JsonObject;

import java.util.Map;

public class CartBusiness {

    /**
     * 编辑购物车的请求接口
     * 根据method发送不同的请求
     *
     * @param js
     * @param listener
     * @param errorListener
     */
    public static void onFullCartRequest(JsonObject js, String method, Response.Listener<Cart> listener, Response.ErrorListener errorListener) {
        NetCenter netCenter = NetCenter.getInstance();
        String url = URLs.getURL(URLs.API_USER_LOGIN, method);
        // This writes into the caller's JsonObject, so the object keeps the extra field after the
        // call. Any "source" it already held is replaced.
        js.addProperty("source", "android");
        Map<String, String> param = netCenter.getBaseParams();
        param.put("method", method);
        param.put("params", js.toString());
        netCenter.gson(Request.Method.POST, url, Cart.class, null, param, listener, errorListener);
    }

    /**
     * 编辑购物车的请求接口
     * 根据method发送不同的请求
     *
     * @param js
     * @param listener
     * @param errorListener
     */
    public static void onFullCartRequest2(JsonObject js, String method, Response.Listener<ResponseBean> listener, Response.ErrorListener errorListener) {
        NetCenter netCenter = NetCenter.getInstance();
        String url = URLs.getURL(URLs.API_USER_LOGIN, method);
        js.addProperty("source", "android");
        Map<String, String> param = netCenter.getBaseParams();
        param.put("method", method);
        param.put("params", js.toString());
        netCenter.gson(Request.Method.POST, url, ResponseBean.class, null, param, listener, errorListener);
    }

    /**
     * 加入购物车的请求
     */
    public static void add2Cart(String productId, int quantity, Response.Listener<SimplenessCart> listener, Response.ErrorListener errorListener) {
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.trade.cart.add.new");
        Map<String, String> param = NetCenter.getInstance().getBaseParams();
        param.put("method", "zalnovex.mobile.global.trade.cart.add.new");
        JsonObject json = new JsonObject();
        json.addProperty("productId", productId);
        // quantity is added as a JSON number, not a string. For example, productId "p1" and
        // quantity 2 give {"productId":"p1","quantity":2,"source":"android"}.
        json.addProperty("quantity", quantity);
        json.addProperty("source", "android");
        param.put("params", json.toString());
        NetCenter.getInstance().gson(Request.Method.POST, url, SimplenessCart.class, null, param, listener, errorListener);
    }

    /**
     * 简单购物车的请求
     */
    public static void getSimplecartProductData(Response.Listener<SimplenessCart> listener, Response.ErrorListener errorListener) {
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.trade.cart.simplecart.get.new");
        Map<String, String> param = NetCenter.getInstance().getBaseParams();
        param.put("method", "zalnovex.mobile.global.trade.cart.simplecart.get.new");
        // The simple-cart request takes no arguments, so its JSON carries only
        // {"source":"android"}.
        JsonObject json = new JsonObject();
        json.addProperty("source", "android");
        param.put("params", json.toString());
        NetCenter.getInstance().gson(Request.Method.POST, url, SimplenessCart.class, null, param, listener, errorListener);
    }

    /**
     * 推荐商品的请求
     */
    public static void getRecommandGoodsData(String params, Response.Listener<HotGoodsData> listener, Response.ErrorListener errorListener) {
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.searchs.getHotProducts");
        Map<String, String> param = NetCenter.getInstance().getBaseParams();
        param.put("method", "zalnovex.mobile.global.searchs.getHotProducts");
        param.put("params", params);
        NetCenter.getInstance().gson(Request.Method.POST, url, HotGoodsData.class, null, param, listener, errorListener);
    }
}
