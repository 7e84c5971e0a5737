/*
 * Forwards praise and cancel-praise requests to ClickPraiseBusiness, relaying each parsed
 * CommentsPraiseBean to onSuccess and each Volley error's message to onFailure. Both operations
 * share one callback pair, so the callbacks alone do not say which request produced them. No state
 * is kept between calls.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.CommentsPraiseBean;
import com.zalnovex.yhglobal.manager.business.product.ClickPraiseBusiness;
import com.zalnovex.yhglobal.manager.listener.ClickPraiseListener;
import com.zalnovex.yhglobal.manager.model.IClickPraiseModel;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

public class ClickPraiseModelImpl implements IClickPraiseModel {
	private static final String TAG = ClickPraiseModelImpl.class.getSimpleName();
	@Override
	public void clickPraiseModel(String requestJS,final ClickPraiseListener listener) {
		// The praise response is parsed into CommentsPraiseBean.
		ClickPraiseBusiness.clickPraise(requestJS, new Listener<CommentsPraiseBean>() {

			@Override
			public void onResponse(CommentsPraiseBean bean) {
				// It is forwarded without any status check, so any parsed bean counts as success.
				listener.onSuccess(bean);
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// The error is logged first, then its possibly null message is forwarded.
				BBGLogUtil.error(error);
				listener.onFailure(error.getMessage());
			}
		});
	}

	@Override
	public void cancelClickPraiseModel(String requestJS,final ClickPraiseListener listener) {
		// Cancelling uses the same bean type and the same listener callbacks as praising.
		ClickPraiseBusiness.cancelClickPraise(requestJS, new Listener<CommentsPraiseBean>(){

			@Override
			public void onResponse(CommentsPraiseBean bean) {
				listener.onSuccess(bean);
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				// A failed cancel reports only the message, which may be null.
				listener.onFailure(error.getMessage());
			}
		});
	}
	
}
