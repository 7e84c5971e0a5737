/*
 * Loads one page of product comments by building a JSON query and posting it. Whether memberId is
 * present picks both the endpoint and the querySource value. The query object is wrapped as
 * {"query": {...}}, serialized into the "params" entry of the base parameters, and the reply is
 * requested as Comments.
 */
package com.zalnovex.yhglobal.manager.business.product;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.product.Comments;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;
import com.zalnovex.yhglobal.utils.Utils;
import com.google.gson.JsonObject;

import java.util.Map;

public class CommentBusiness {
    public static void loadCommentsList(String goodsId, String memberId, int pageNum, int pageSize, Response.Listener<Comments> listener, Response.ErrorListener errorListener) {
        Map<String, String> map = NetCenter.getInstance().getBaseParams();

        JsonObject param = new JsonObject();
        String URL;
        param.addProperty("goodsId", goodsId);
        // With a member id, the member commentList method is used with querySource 1. Otherwise
        // commentAllList is used with querySource 2, and no memberId property is sent.
        if (!Utils.isNull(memberId)) {
            param.addProperty("memberId", memberId);
            param.addProperty("querySource", 1);
            map.put("method", "zalnovex.mobile.global.member.product.commentList");
            URL = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.member.product.commentList");
        } else {
            param.addProperty("querySource", 2);
            map.put("method", "zalnovex.mobile.global.member.product.commentAllList");
            URL = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.member.product.commentAllList");
        }
        // Paging values are passed through without range checks. For example, pageNum 2 and
        // pageSize 10 give "pageNumber":2,"size":10 inside the query object.
        param.addProperty("pageNumber", pageNum);
        param.addProperty("size", pageSize);
        param.addProperty("refType", 1);

        JsonObject object = new JsonObject();
        object.add("query", param);
        map.put("params", object.toString());

        NetCenter.getInstance().gson(Request.Method.POST, URL, Comments.class, null, map, listener, errorListener);
    }
}
