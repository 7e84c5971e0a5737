/*
 * Callback pair: a MyNotCommentBean on success, a String message on failure, plus the inherited
 * parseError.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.usercenter.comments.MyNotCommentBean;

public interface MyNotCommentsListener extends BaseListener{
	public void onSuccess(MyNotCommentBean myCommentsBean);
	public void onFailure(String msg);
}
