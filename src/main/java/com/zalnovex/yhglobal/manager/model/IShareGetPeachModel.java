/*
 * Declares the share-to-earn-peach request from a URL.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.ShareGetPeachListener;

public interface IShareGetPeachModel {
	/** 分享赚桃子 */
	void shareGetPeach(String requestUrl, ShareGetPeachListener listener);
}
