/*
 * Callback pair: a NotCommentCountBean on success, a String message on failure, plus the inherited
 * parseError.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.usercenter.comments.NotCommentCountBean;

public interface NotCommentsCountListener extends BaseListener{
	public void onSuccess(NotCommentCountBean notCommentCountBean);
	public void onFailure(String msg);
}
