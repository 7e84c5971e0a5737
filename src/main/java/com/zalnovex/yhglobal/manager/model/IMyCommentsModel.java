/*
 * Declares loading comments and dynamic comments. Both take a request string and share
 * MyCommentsListener.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.MyCommentsListener;

public interface IMyCommentsModel {
	/** 加载评论操作 */
	void getCommentsModel(String requestJS,MyCommentsListener listener);
	
	/** 加载动态评论操作 */
	void getDynamicCommentsModel(String requestJS,MyCommentsListener listener);
}
