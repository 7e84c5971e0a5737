/*
 * Declares the label detail fetch and the paged reputation list fetch. The list fetch has the same
 * signature as in the topic and product detail models.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.IGetReputationListListener;
import com.zalnovex.yhglobal.manager.listener.ILabelDetailListener;

public interface ILabelDetailMode {
	/** 获取标签详情 */
	void getLabelDetail(String requestUrl, ILabelDetailListener listener);
	/** 获取口碑评论列表 */
	void getReputationList(String requestUrl,int pageIndex,IGetReputationListListener listener);
}
