/*
 * Declares a single fetch of dynamic data from a request URL.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.IDynamicListener;

public interface IDynamicModel {
	/** 获取动态数据 */
	void getDynamicData(String requestUrl,IDynamicListener listener);
}
