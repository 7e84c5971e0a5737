/*
 * Declares a single reputation detail fetch from a request URL.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.IReputationDetailListener;

public interface IReputationDetailMode {
	/** 获取口碑详情 */
	void getReputationDetail(String requestUrl, IReputationDetailListener listener);
}
