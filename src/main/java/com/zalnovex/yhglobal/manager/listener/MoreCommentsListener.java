/*
 * Callback pair: a MoreCommentBean on success, a String message on failure, plus the inherited
 * parseError.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.usercenter.comments.MoreCommentBean;

public interface MoreCommentsListener extends BaseListener{

	public void onSuccess(MoreCommentBean moreCommentBean);
	public void onFailure(String msg);
}
