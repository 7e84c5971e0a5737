/*
 * Queries the topics and labels for one goods item. It packs goodsId and the caller's current
 * label and topic selections into a JSON object, posts it with the base parameters, and delivers
 * the parsed TopicAndLabelBean to the listener.
 */
package com.zalnovex.yhglobal.manager.business.product;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.product.TopicAndLabelBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * 查询话题和标签
 */
public class GetTopicAndLabelBusiness {
	public static void getTopicAndLabel(String goodsId, String selectLabels,
			String selectTopics,
			Response.Listener<TopicAndLabelBean> listener,
			Response.ErrorListener errorListener) {
		NetCenter netCenter = NetCenter.getInstance();
		String url = URLs.getURL(URLs.API_USER_LOGIN, "zalnovex.mobile.global.mainproduct.topicandlabel");
		Map<String, String> param = netCenter.getBaseParams();
		param.put("method", "zalnovex.mobile.global.mainproduct.topicandlabel");
        // Each argument becomes a string property; a null one is written as JSON null, not
        // dropped.
        JsonObject json = new JsonObject();
        json.addProperty("goodsId", goodsId);
        json.addProperty("selectLabels", selectLabels);
        json.addProperty("selectTopics", selectTopics);
        param.put("params", json.toString());
		netCenter.gson(Request.Method.POST, url, TopicAndLabelBean.class, null, param, listener, errorListener);
	}
}
