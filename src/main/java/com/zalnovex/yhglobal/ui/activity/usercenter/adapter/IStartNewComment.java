/*
 * Callback for opening a new-comment screen for one order's goods.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter.adapter;

public interface IStartNewComment {
	void startNewCommentActivity(String orderId, String goodId, String goodName, String imagePath, int rateType); 

}
