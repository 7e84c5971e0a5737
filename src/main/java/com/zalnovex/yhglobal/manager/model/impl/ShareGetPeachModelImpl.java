/*
 * Wraps ShareGetPeachBusiness.shareGetPeach for a ShareGetPeachListener. The caller supplies the
 * full request URL rather than a JSON body. A parsed ResponseBean goes to onSuccess as is, and a
 * VolleyError is logged before its message goes to onFailure.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.business.product.ShareGetPeachBusiness;
import com.zalnovex.yhglobal.manager.listener.ShareGetPeachListener;
import com.zalnovex.yhglobal.manager.model.IShareGetPeachModel;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

/**
 * 分享赚桃子model 的实现类
 */
public class ShareGetPeachModelImpl implements IShareGetPeachModel {

	@Override
	public void shareGetPeach(String requestUrl, final ShareGetPeachListener listener) {
		ShareGetPeachBusiness.shareGetPeach(requestUrl, new Response.Listener<ResponseBean>() {
			@Override
			public void onResponse(ResponseBean response) {
				listener.onSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				// The message passed on may be null when the error carries none.
				listener.onFailure(error.getMessage());
			}
		});
	}
}
