/*
 * Successfully fetched Comments go to onGetSuccess, and a String message goes to onFailure, with
 * parseError inherited from BaseListener.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.product.Comments;

public interface ICommentListener extends BaseListener{

	/**
	 * 获取评论成功调用
	 * @param commentsBean
	 */
	public void onGetSuccess(Comments commentsBean);

	/**
	 * 获取评论/回复失败调用
	 * @param msg
	 */
	public void onFailure(String msg);	
}
