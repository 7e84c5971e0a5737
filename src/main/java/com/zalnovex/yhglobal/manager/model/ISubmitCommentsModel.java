package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.SubmitCommentsListener;

/**
 * Model for posting comments. The single and batch calls share the String params form and one
 * listener type.
 */
public interface ISubmitCommentsModel {
	
	/**
	 * 添加评论接口
	 * @param params
	 * @param listener
	 */
	public void submitCommentsModel(String params, SubmitCommentsListener listener);
	
	/**
	 * 批量添加评论接口
	 * @param params
	 * @param listener
	 */
	public void submitCommentsListModel(String params, SubmitCommentsListener listener);
}
