/*
 * Every listener here extends this, so each implementer must also provide parseError.
 */
package com.zalnovex.yhglobal.manager.listener;

public interface BaseListener {

	/**
	 * 解析异常回调
	 */
	public void parseError();
}
