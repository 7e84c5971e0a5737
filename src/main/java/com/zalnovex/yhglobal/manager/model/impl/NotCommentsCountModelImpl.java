/*
 * Fetches the count of items not yet commented on. It forwards the caller's parameter string
 * unchanged to NotCommentsCountBusiness and maps Volley's two callbacks onto the listener: the
 * parsed bean goes to onSuccess, and a logged error's message goes to onFailure.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.usercenter.comments.NotCommentCountBean;
import com.zalnovex.yhglobal.manager.business.usercenter.NotCommentsCountBusiness;
import com.zalnovex.yhglobal.manager.listener.NotCommentsCountListener;
import com.zalnovex.yhglobal.manager.model.INotCommentsCountModel;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

public class NotCommentsCountModelImpl implements INotCommentsCountModel {
	private static final String TAG = NotCommentsCountModelImpl.class.getSimpleName();

	@Override
	public void getNotCommentsCountModel(String params,
			final NotCommentsCountListener listener) {
		// The request runs asynchronously, so this method returns before either callback fires.
		// Both anonymous classes capture listener, so it must stay usable until one of them runs.
		NotCommentsCountBusiness.getNotCommentsCount(params, new Listener<NotCommentCountBean>() {

			@Override
			public void onResponse(NotCommentCountBean response) {
				listener.onSuccess(response);
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				// Only the message text reaches the listener, and Java allows a Throwable's
				// message to be null, so onFailure may receive null.
				listener.onFailure(error.getMessage());
			}
		});

	}

}
