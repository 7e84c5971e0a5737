/*
 * Fetches the product pop-up data. It posts the popup method with the base parameters and an empty
 * JSON body, and delivers the parsed ProductPopUpBean to the listener.
 */
package com.zalnovex.yhglobal.manager.business.product;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.product.ProductPopUpBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * 商品弹框信息
 */
public class ProductPopUPBusiness {
    public static void loadProductPopUP(Response.Listener<ProductPopUpBean> listener,
                                        Response.ErrorListener errorListener) {
        NetCenter netCenter = NetCenter.getInstance();
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.goods.popup");
        Map<String, String> param = netCenter.getBaseParams();
        param.put("method", "zalnovex.mobile.global.goods.popup");
        // The endpoint takes no inputs, but "params" is still filled, here with the string {} from
        // an empty JsonObject.
        JsonObject json = new JsonObject();
        param.put("params", json.toString());
        NetCenter.getInstance().gson(Request.Method.POST, url, ProductPopUpBean.class, null, param, listener,
                errorListener);
    }
}
