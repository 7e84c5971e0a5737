/*
 * Fetches not-yet-commented items through MyNotCommentsBusiness.getMyComments and delivers the
 * MyNotCommentBean to the listener's onSuccess. Errors are logged, and then their message, which
 * can be null, goes to onFailure.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.usercenter.comments.MyNotCommentBean;
import com.zalnovex.yhglobal.manager.business.usercenter.MyNotCommentsBusiness;
import com.zalnovex.yhglobal.manager.listener.MyNotCommentsListener;
import com.zalnovex.yhglobal.manager.model.IMyNotCommentsModel;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

public class MyNotCommentsModelImpl implements IMyNotCommentsModel{
	private static final String TAG = MyNotCommentsModelImpl.class.getSimpleName();

	@Override
	public void getCommentsModel(String url, final MyNotCommentsListener listener) {
		// The business call has the same name as the one in MoreCommentsModelImpl, but it belongs
		// to MyNotCommentsBusiness and returns a different bean.
		MyNotCommentsBusiness.getMyComments(url, new Response.Listener<MyNotCommentBean>() {
			@Override
			public void onResponse(MyNotCommentBean response) {
				listener.onSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				// A VolleyError without a message is reported as null.
				listener.onFailure(error.getMessage());
			}
		});
	}
}
