/*
 * Declares the topic detail fetch and the paged reputation list fetch, matching the signature in
 * ILabelDetailMode.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.IGetReputationListListener;
import com.zalnovex.yhglobal.manager.listener.ITopicsDetailListener;

public interface ITopicsDetailMode {
	/** 获取话题详情 */
	void getTopicsDetail(String requestUrl, ITopicsDetailListener listener);
	/** 获取口碑评论列表*/
	void getReputationList(String requestUrl,int pageIndex,IGetReputationListListener listener);
}
