/*
 * Callback pair: an IDCardListBean on success, a String message on failure, plus the inherited
 * parseError.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.usercenter.idcard.IDCardListBean;

public interface IDCardlistener extends  BaseListener{
	public void onSuccess(IDCardListBean cardBean);
	public void onFailure(String msg);

}
