/*
 * Declares fetching review labels and topics, with body, URL and header passed separately.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.GetTopicAndLabelListener;

public interface IGetTopicAndLabelModel {
	/** 获取评价标签和话题 */
	void getTopicAndLabel(String requestJS,String requestUrl,String headerJS,GetTopicAndLabelListener listener);
}
