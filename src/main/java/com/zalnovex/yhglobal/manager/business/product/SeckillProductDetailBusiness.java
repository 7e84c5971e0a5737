/*
 * Serves the seckill product page: loading the seckill product for an activity, its description,
 * and placing the fast order for a chosen address. Each method builds a flat JSON body and stores
 * it as a string under "params" in the base parameter map, next to the matching "method" name. It
 * then posts it through NetCenter with the reply mapped to the named bean. The description call
 * reuses the regular descget endpoint, so it returns the same ProductDetailDesc as the normal
 * detail page. The product and order calls both key the sale by the productId and activityId pair.
 */
package com.zalnovex.yhglobal.manager.business.product;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.product.AddSeckillOrderBean;
import com.zalnovex.yhglobal.manager.bean.product.SeckillProductDetailBean;
import com.zalnovex.yhglobal.manager.bean.product.goods.ProductDetailDesc;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;
import com.google.gson.JsonObject;

import java.util.Map;

public class SeckillProductDetailBusiness {
    public static void loadSeckillProductDetail(String productId, String activityId, String addrId,
                                                Response.Listener<SeckillProductDetailBean> listener, Response.ErrorListener errorListener) {

        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.seckill.product.get");
        Map<String, String> param = NetCenter.getInstance().getBaseParams();
        param.put("method", "zalnovex.mobile.global.seckill.product.get");

        // The product lookup body holds productId and activityId, e.g.
        // {"productId":"12","activityId":"3"}.
        JsonObject json = new JsonObject();
        json.addProperty("productId", productId);
        json.addProperty("activityId", activityId);
        param.put("params", json.toString());
        NetCenter.getInstance().gson(Request.Method.POST, url, SeckillProductDetailBean.class, null, param,
                listener, errorListener);
    }


    public static void loadSeckillProductDetailDescGet(
            String productId, Response.Listener<ProductDetailDesc> listener,
            Response.ErrorListener errorListener) {
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.goods.detailInfo.descget");
        Map<String, String> param = NetCenter.getInstance().getBaseParams();
        param.put("method", "zalnovex.mobile.global.goods.detailInfo.descget");

        // Same request as ProductDetailBusiness.loadProductDetailDescget: a flat body with
        // productId only.
        JsonObject json = new JsonObject();
        json.addProperty("productId", productId);
        param.put("params", json.toString());
        NetCenter.getInstance().gson(Request.Method.POST, url, ProductDetailDesc.class, null, param,
                listener, errorListener);
    }


    /**
     * 装配秒杀订单
     */
    public static void addSeckillOrder(String productId, String activityId, String addressId,
                                       Response.Listener<AddSeckillOrderBean> listener, Response.ErrorListener errorListener) {
        // The same productId and activityId given to loadSeckillProductDetail identify the sale
        // here.
        NetCenter netCenter = NetCenter.getInstance();
        String url = URLs.getURL("", "zalnovex.mobile.global.seckill.product.fast");
        Map<String, String> param = netCenter.getBaseParams();
        param.put("method", "zalnovex.mobile.global.seckill.product.fast");
        // The body is flat, with productId, activityId and the chosen addrId at the top level and no
        // "query" wrapper. The reply is parsed as AddSeckillOrderBean.
        JsonObject query = new JsonObject();
        query.addProperty("productId", productId);
        query.addProperty("activityId", activityId);
        query.addProperty("addrId", addressId);
        // Example params: {"productId":"12","activityId":"3","addrId":"7"}.
        param.put("params", query.toString());
        netCenter.gson(Request.Method.POST, url, AddSeckillOrderBean.class, null, param,
                listener, errorListener);
    }
}
