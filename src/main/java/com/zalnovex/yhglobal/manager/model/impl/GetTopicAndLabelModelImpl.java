/*
 * Requests the topics and labels for a goods id, sending the currently selected labels and topics
 * as strings. The parsed TopicAndLabelBean or the error message goes to a
 * GetTopicAndLabelListener.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.product.TopicAndLabelBean;
import com.zalnovex.yhglobal.manager.business.product.GetTopicAndLabelBusiness;
import com.zalnovex.yhglobal.manager.listener.GetTopicAndLabelListener;
import com.zalnovex.yhglobal.manager.model.IGetTopicAndLabelModel;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

public class GetTopicAndLabelModelImpl implements IGetTopicAndLabelModel {
	private static final String TAG = GetTopicAndLabelModelImpl.class.getSimpleName();

	@Override
	public void getTopicAndLabel(String goodsId, String selectLabels, String selectTopics, final GetTopicAndLabelListener listener) {
		// The three string arguments are passed through as received, and their format is left to
		// GetTopicAndLabelBusiness.
		GetTopicAndLabelBusiness.getTopicAndLabel(goodsId, selectLabels, selectTopics, new Response.Listener<TopicAndLabelBean>() {
			@Override
			public void onResponse(TopicAndLabelBean response) {
				listener.getTopicAndLabelSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				// The error is logged before the listener is told, and a null message is passed on
				// as null.
				listener.getTopicAndLabelFailure(error.getMessage());
			}
		});
	}
}
