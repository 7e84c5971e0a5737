/*
 * Fetches comments through MoreCommentsBusiness.getMyComments and hands the MoreCommentBean to the
 * listener's onSuccess. On error, the VolleyError is logged and its message, which can be null,
 * goes to onFailure.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.usercenter.comments.MoreCommentBean;
import com.zalnovex.yhglobal.manager.business.usercenter.MoreCommentsBusiness;
import com.zalnovex.yhglobal.manager.listener.MoreCommentsListener;
import com.zalnovex.yhglobal.manager.model.IMoreCommentsModel;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

public class MoreCommentsModelImpl implements IMoreCommentsModel{
	private static final String TAG = MoreCommentsModelImpl.class.getSimpleName();

	@Override
	public void getCommentsModel(String url, final MoreCommentsListener listener) {
		// The url is forwarded unchanged, and the response is expected as a MoreCommentBean.
		MoreCommentsBusiness.getMyComments(url, new Response.Listener<MoreCommentBean>() {
			@Override
			public void onResponse(MoreCommentBean response) {
				listener.onSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				// Only the message reaches the listener, and the full error object stays with the
				// logger.
				listener.onFailure(error.getMessage());
			}
		});
	}
}
