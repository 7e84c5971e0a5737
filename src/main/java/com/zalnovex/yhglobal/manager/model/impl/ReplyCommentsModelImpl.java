/*
 * Sends a reply to a comment through ReplyCommentBusiness, passing the caller's parameter string
 * unchanged. The resulting ReplyCommentsBean goes to onSuccess; otherwise the Volley error is
 * logged and its message is sent to onFailure.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.ReplyCommentsBean;
import com.zalnovex.yhglobal.manager.business.product.ReplyCommentBusiness;
import com.zalnovex.yhglobal.manager.listener.ReplyCommentsListener;
import com.zalnovex.yhglobal.manager.model.IReplyCommentsModel;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

public class ReplyCommentsModelImpl implements IReplyCommentsModel {
	private static final String TAG = ReplyCommentsModelImpl.class.getSimpleName();

	@Override
	public void replyCommentsModel(String params,
			final ReplyCommentsListener listener) {
		// The call returns at once, and the outcome reaches the listener later.
		ReplyCommentBusiness.replyComments(params, new Listener<ReplyCommentsBean>() {

			@Override
			public void onResponse(ReplyCommentsBean response) {
				listener.onSuccess(response);
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				listener.onFailure(error.getMessage());
			}
		});
	}
}
