/*
 * Asks PatchBusiness for patch data relative to the current version code and reports through a
 * generic VolleyResponseListener typed to PatchBean.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.PatchBean;
import com.zalnovex.yhglobal.manager.business.PatchBusiness;
import com.zalnovex.yhglobal.manager.listener.VolleyResponseListener;
import com.zalnovex.yhglobal.manager.model.IPatchModel;

/**
 * 更新Model实现类
 */
public class PatchModelImpl implements IPatchModel {
	@Override
	public void getPatchData(String currentVersionCode, final VolleyResponseListener<PatchBean> listener) {
		PatchBusiness.getPatchData(currentVersionCode, new Response.Listener<PatchBean>() {
			@Override
			public void onResponse(PatchBean response) {
				listener.onSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Prefixing an empty string turns a null message into the text "null", so
				// onFailure always receives a non-null String.
				String result = "" + error.getMessage();
				listener.onFailure(result);
			}
		});
	}
}
