/*
 * Requests the user's praise data through MyPraiseBusiness and hands the MyPraiseBean to the
 * listener's onSuccess. On error, the VolleyError is logged and its message, which can be null, is
 * passed to onFailure.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.usercenter.MyPraiseBean;
import com.zalnovex.yhglobal.manager.business.usercenter.MyPraiseBusiness;
import com.zalnovex.yhglobal.manager.listener.MyPriaseListener;
import com.zalnovex.yhglobal.manager.model.IMyPraiseModel;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

public class MyPraiseModelImpl implements IMyPraiseModel{
	private static final String TAG = MyPraiseModelImpl.class.getSimpleName();

	@Override
	public void getPraiseModel(String url, final MyPriaseListener listener) {
		// The url is passed to MyPraiseBusiness unchanged.
		MyPraiseBusiness.getMyPraise(url, new Response.Listener<MyPraiseBean>() {
			@Override
			public void onResponse(MyPraiseBean response) {
				listener.onSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				// Only the message is forwarded, and the full error goes to the logger.
				listener.onFailure(error.getMessage());
			}
		});
	}
}
