/*
 * Uses its own method names: getPaykeySuccess takes a PayKeyBean, and getPaykeyFailure takes a
 * String message.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.pay.PayKeyBean;

public interface GetPayKeyListener  extends BaseListener{
	void getPaykeySuccess(PayKeyBean payKeyBean);
    void getPaykeyFailure(String msg);
}
