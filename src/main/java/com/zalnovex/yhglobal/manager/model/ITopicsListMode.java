/*
 * Declares fetching the topic list, selected by an int request type.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.ITopicsListListener;

public interface ITopicsListMode {
	/** 获取话题集合 */
	void getTopicsList(int requestType,ITopicsListListener listener);
}
