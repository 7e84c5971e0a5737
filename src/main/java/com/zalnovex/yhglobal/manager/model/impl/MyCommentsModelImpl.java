/*
 * Fetches two kinds of comment list, regular and dynamic, through MyCommentsBusiness, each taking
 * a listName string. Both results arrive as a MyCommentsBean through the same onSuccess and
 * onFailure callbacks.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.usercenter.comments.MyCommentsBean;
import com.zalnovex.yhglobal.manager.business.usercenter.MyCommentsBusiness;
import com.zalnovex.yhglobal.manager.listener.MyCommentsListener;
import com.zalnovex.yhglobal.manager.model.IMyCommentsModel;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

public class MyCommentsModelImpl implements IMyCommentsModel {
	private static final String TAG = MyCommentsModelImpl.class.getSimpleName();

	@Override
	public void getCommentsModel(String listName, final MyCommentsListener listener) {
		MyCommentsBusiness.getMyComments(listName, new Response.Listener<MyCommentsBean>() {
			@Override
			public void onResponse(MyCommentsBean response) {
				listener.onSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				// The error is logged, then getMessage, which may be null, is passed on.
				listener.onFailure(error.getMessage());
			}
		});
	}

	/**
	 * This differs from getCommentsModel only in the business call. Because the callbacks are
	 * identical, a listener shared by both cannot tell which request produced a result.
	 */
	@Override
	public void getDynamicCommentsModel(String listName, final MyCommentsListener listener) {
		MyCommentsBusiness.getMyDynamicComments(listName, new Response.Listener<MyCommentsBean>() {
			@Override
			public void onResponse(MyCommentsBean response) {
				listener.onSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				listener.onFailure(error.getMessage());
			}
		});
	}
}
