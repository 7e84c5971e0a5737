/*
 * Callback pair: a ContactServiceBean through onGetSuccess, a String message through onFailure,
 * plus the inherited parseError.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.ContactServiceBean;

public interface IContactServiceListener  extends BaseListener{
	public void onGetSuccess(ContactServiceBean serviceBean);
	public void onFailure(String msg);
}
