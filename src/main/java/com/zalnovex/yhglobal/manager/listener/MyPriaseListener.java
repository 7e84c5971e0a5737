/*
 * Callback pair: a MyPraiseBean on success, a String message on failure, plus the inherited
 * parseError.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.usercenter.MyPraiseBean;

public interface MyPriaseListener extends BaseListener {

	public void onSuccess(MyPraiseBean myPraiseBean);

	public void onFailure(String msg);

}
