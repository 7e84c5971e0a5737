/*
 * Callback pair: a CancelPraiseBean on success, a String message on failure, plus the inherited
 * parseError.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.CancelPraiseBean;

public interface CancelPriaseListener extends BaseListener {

	public void onSuccess(CancelPraiseBean cprBean);
	public void onFailure(String msg);

}
