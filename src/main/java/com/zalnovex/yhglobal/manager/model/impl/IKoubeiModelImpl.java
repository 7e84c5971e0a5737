/*
 * Loads the four data blocks of the koubei home screen through KoubeiBusiness: the paged main
 * feed, hot topics, hot labels and hot products. Each request reports to its own success or
 * failure callback on an IKoubeiListener, and all four methods can target the same listener. Every
 * parameter arrives as a string and is passed through untouched.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.koubei.KoubeiJsonBean;
import com.zalnovex.yhglobal.manager.bean.koubei.LabelJsonBean;
import com.zalnovex.yhglobal.manager.bean.koubei.ProductJsonBean;
import com.zalnovex.yhglobal.manager.bean.koubei.TopicJsonBean;
import com.zalnovex.yhglobal.manager.business.koubei.KoubeiBusiness;
import com.zalnovex.yhglobal.manager.listener.IKoubeiListener;
import com.zalnovex.yhglobal.manager.model.IKouBeiModel;

/**
 * 口碑Model实现类
 */
public class IKoubeiModelImpl implements IKouBeiModel {
	/**
	 * pageNo is a String here rather than an int, and it reaches KoubeiBusiness.getKoubei
	 * unchanged.
	 */
	@Override
	public void getKoubeiHome(String pageNo, final IKoubeiListener listener) {
		KoubeiBusiness.getKoubei(pageNo, new Response.Listener<KoubeiJsonBean>() {
			@Override
			public void onResponse(KoubeiJsonBean response) {
				listener.onKoubeiSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// This uses toString rather than getMessage, so the failure text is never null and
				// begins with the error's class name; the other three handlers here do the same.
				listener.onKoubeiFailure(error.toString());
			}
		});
	}

	/**
	 * topicNum, like labelNum and productNum below, is passed through as a string, and nothing
	 * here checks that it is numeric.
	 */
	@Override
	public void getKoubeiHotTopics(String topicNum, final IKoubeiListener listener) {
		KoubeiBusiness.getKoubeiTopics(topicNum, new Response.Listener<TopicJsonBean>() {
			@Override
			public void onResponse(TopicJsonBean response) {
				listener.onKoubeiHotTopicsSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.onKoubeiHotTopicsFailure(error.toString());
			}
		});
	}

	@Override
	public void getKoubeiHotLabels(String labelNum, final IKoubeiListener listener) {
		KoubeiBusiness.getKoubeiLabels(labelNum, new Response.Listener<LabelJsonBean>() {
			@Override
			public void onResponse(LabelJsonBean response) {
				listener.onKoubeiHotLabelsSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.onKoubeiHotLabelsFailure(error.toString());
			}
		});
	}

	@Override
	public void getKoubeiHotProducts(String productNum, final IKoubeiListener listener) {
		KoubeiBusiness.getKoubeiProducts(productNum, new Response.Listener<ProductJsonBean>() {
			@Override
			public void onResponse(ProductJsonBean response) {
				listener.onKoubeiHotProductsSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.onKoubeiHotProductsFailure(error.toString());
			}
		});
	}
}
