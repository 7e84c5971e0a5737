/*
 * Callback pair: a CheckHasOrderBean on success, a String message on failure; both methods are
 * implicitly public.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.usercenter.CheckHasOrderBean;

public interface CheckHasOrderListener extends  BaseListener{


	  
	  void  onSuccess(CheckHasOrderBean checkHasOrderBean);

	  void  onFailure(String msg);

	
}
