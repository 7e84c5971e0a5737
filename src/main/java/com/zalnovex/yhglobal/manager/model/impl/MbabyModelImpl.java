/*
 * Loads mother-and-baby page data and more product data through MbabyBusiness, and both results go
 * to onSucess on the same IMbabyListener. The first request delivers a whole MbabyBean and the
 * second only the nested MbabyProductBean, so onSucess receives both types. Neither error path
 * logs.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.motherandbaby.MbabyBean;
import com.zalnovex.yhglobal.manager.business.homepage.MbabyBusiness;
import com.zalnovex.yhglobal.manager.listener.IMbabyListener;
import com.zalnovex.yhglobal.manager.model.IMbabyModel;

public class MbabyModelImpl implements IMbabyModel {
	@Override
	public void getMbabyData(String url, final IMbabyListener listener) {
		MbabyBusiness.loadMbabyData(url, new Response.Listener<MbabyBean>() {
			@Override
			public void onResponse(MbabyBean response) {
				listener.onSucess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// String.valueOf turns a null message into "null", so onFailure always gets a
				// non-null string.
				String errorMsg = String.valueOf(error.getMessage());
				listener.onFailure(errorMsg);
			}
		});
	}

	@Override
	public void loadMoreProductData(String itemsIdStringUrl, final IMbabyListener listener) {
		// The response type is the nested MbabyBean.MbabyProductBean, not a full MbabyBean.
		MbabyBusiness.loadMoreProductData(itemsIdStringUrl, new Response.Listener<MbabyBean.MbabyProductBean>() {
			@Override
			public void onResponse(MbabyBean.MbabyProductBean response) {
				listener.onSucess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				String errorMsg = String.valueOf(error.getMessage());
				listener.onFailure(errorMsg);
			}
		});
	}
}
