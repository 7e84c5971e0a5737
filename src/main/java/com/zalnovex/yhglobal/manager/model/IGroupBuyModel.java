/*
 * Declares the group-buy calls. Every method takes a complete request URL rather than a request
 * body.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.GroupBuyListener;
import com.zalnovex.yhglobal.manager.listener.GroupCodeListener;
import com.zalnovex.yhglobal.manager.listener.GroupListListener;
import com.zalnovex.yhglobal.manager.listener.MyGroupListListener;

/**
 * openOrJoinGroup and getGroupBuyDetail share GroupBuyListener, while code validation, the group
 * list and the user's own list each use a distinct listener type.
 */
public interface IGroupBuyModel {
	/** 验证团码 */
	void validateGroupCode(String url,GroupCodeListener listener);
	/** 开团或参团 */
	void openOrJoinGroup(String url,GroupBuyListener listener);
	/** 拼团详情请求 */
	void getGroupBuyDetail(String url,GroupBuyListener listener);
	/** 拼团列表请求 */
	void getGroupBuyList(String url,GroupListListener listener);
	/** 我的拼团列表请求 */
	void getMyGroupBuyList(String url,MyGroupListListener listener);
	
}
