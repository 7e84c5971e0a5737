/*
 * Callback pair taking an AddPraiseBean on success or a String message on failure.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.AddPraiseBean;

public interface AddPraiseListener extends BaseListener {

	public void onSuccess(AddPraiseBean AddPraiseBean);
	public void onFailure(String msg);

}
