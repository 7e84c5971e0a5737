/*
 * Callback pair: a MyCommentsBean on success, a String message on failure, plus the inherited
 * parseError.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.usercenter.comments.MyCommentsBean;

public interface MyCommentsListener extends BaseListener{

	public void onSuccess(MyCommentsBean myCommentsBean);
	public void onFailure(String msg);
}
