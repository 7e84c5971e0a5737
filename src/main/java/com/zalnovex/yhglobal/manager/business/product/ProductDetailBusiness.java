/*
 * Issues the product detail page's network calls: basic info, description, favourite status, spec
 * lookup and direct add-to-cart. Every method follows one pattern. The method name picks the URL
 * and is repeated in the "method" entry of the base parameter map, the body is built as a Gson
 * JsonObject and stored as a string under "params", and NetCenter posts it with the reply mapped
 * to the given bean class. Only the basic-info call nests its body under a "query" key; the rest
 * send a flat object. The methods share no state and can be called in any order.
 */
package com.zalnovex.yhglobal.manager.business.product;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.product.ProductDetail;
import com.zalnovex.yhglobal.manager.bean.product.goods.FavoriteProduct;
import com.zalnovex.yhglobal.manager.bean.product.goods.GlobalSimpleGoodsDetail;
import com.zalnovex.yhglobal.manager.bean.product.goods.ProductDetailDesc;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;
import com.zalnovex.yhglobal.utils.Utils;
import com.google.gson.JsonObject;

import java.util.Map;

public class ProductDetailBusiness {

    public static void loadProductDetail(String productId, String goodsId, String bn, String barCode,
                                         Response.Listener<ProductDetail> listener, Response.ErrorListener errorListener) {
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.goods.detailInfo.basicget");
        Map<String, String> param = NetCenter.getInstance().getBaseParams();
        param.put("method", "zalnovex.mobile.global.goods.detailInfo.basicget");
        JsonObject json = new JsonObject();
        // 有效的 productId 优先，否则用 goodsId
        if (!Utils.isNull(productId) && !"0".equals(productId)) {
            json.addProperty("productId", productId);
        } else {
            json.addProperty("goodsId", goodsId);
        }
        // bn and barCode are sent whichever id was chosen above.
        json.addProperty("bn", bn);
        json.addProperty("barCode", barCode);
        // commentPageSize is a JSON number, unlike the string ids.
        json.addProperty("commentPageSize", 5); // 五条评论
        JsonObject query = new JsonObject();
        // With productId "12", bn "B1" and barCode "690", params becomes
        // {"query":{"productId":"12","bn":"B1","barCode":"690","commentPageSize":5}}.
        query.add("query", json);
        param.put("params", query.toString());
        NetCenter.getInstance().gson(Request.Method.POST, url, ProductDetail.class, null, param, listener,
                errorListener);
    }

    /**
     * details 商品详情 productdesc
     */
    public static void loadProductDetailDescget(String productId, Response.Listener<ProductDetailDesc> listener,
                                                Response.ErrorListener errorListener) {
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.goods.detailInfo.descget");
        Map<String, String> param = NetCenter.getInstance().getBaseParams();
        param.put("method", "zalnovex.mobile.global.goods.detailInfo.descget");
        // The description is looked up by productId alone, with a flat body such as
        // {"productId":"12"}.
        JsonObject json = new JsonObject();
        json.addProperty("productId", productId);
        param.put("params", json.toString());
        NetCenter.getInstance().gson(Request.Method.POST, url, ProductDetailDesc.class, null, param, listener,
                errorListener);
    }

    /**
     * details 商品收藏信息
     */
    public static void loadProductDetailFavget(String productId,
                                               Response.Listener<FavoriteProduct> listener, Response.ErrorListener errorListener) {
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.goods.detailInfo.favget");
        Map<String, String> param = NetCenter.getInstance().getBaseParams();
        param.put("method", "zalnovex.mobile.global.goods.detailInfo.favget");
        // Same flat productId body as the description call; only the endpoint and the
        // FavoriteProduct result type differ.
        JsonObject json = new JsonObject();
        json.addProperty("productId", productId);
        param.put("params", json.toString());
        NetCenter.getInstance().gson(Request.Method.POST, url, FavoriteProduct.class, null, param, listener,
                errorListener);
    }

    // details 获取规格详情
    public static void loadProductSpec(String goodsId, String specQueryStr, Response.Listener<GlobalSimpleGoodsDetail> listener,
                                       Response.ErrorListener errorListener) {
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.goods.simpleInfo.getWithSpec");
        Map<String, String> param = NetCenter.getInstance().getBaseParams();
        param.put("method", "zalnovex.mobile.global.goods.simpleInfo.getWithSpec");
        JsonObject json = new JsonObject();
        json.addProperty("goodsId", goodsId);
        // The caller's spec text travels under the key filterText, alongside goodsId.
        json.addProperty("filterText", specQueryStr);
        param.put("params", json.toString());
        NetCenter.getInstance().gson(Request.Method.POST, url, GlobalSimpleGoodsDetail.class, null, param, listener,
                errorListener);
    }

    // details 直接添加商品到购物车
    public static void addDirectProduct(String productId, String goodsId, Response.Listener<ResponseBean> listener,
                                        Response.ErrorListener errorListene) {
        String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.trade.cart.direct.add.new");
        Map<String, String> param = NetCenter.getInstance().getBaseParams();
        param.put("method", "zalnovex.mobile.global.trade.cart.direct.add.new");
        JsonObject json = new JsonObject();
        json.addProperty("productId", productId);
        // Each call adds one unit: quantity is fixed at 1 and sent as a JSON number next to
        // productId.
        json.addProperty("quantity", 1);
        param.put("params", json.toString());
        NetCenter.getInstance().gson(Request.Method.POST, url, ResponseBean.class, null, param, listener, errorListene);
    }
}
