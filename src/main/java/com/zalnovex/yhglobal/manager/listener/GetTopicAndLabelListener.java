/*
 * Callback pair with prefixed names: getTopicAndLabelSuccess receives a TopicAndLabelBean, and
 * getTopicAndLabelFailure receives a String.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.product.TopicAndLabelBean;

public interface GetTopicAndLabelListener extends BaseListener {
	void getTopicAndLabelSuccess(TopicAndLabelBean result);
	void getTopicAndLabelFailure(String error);
}
