/*
 * Declares listing and cancelling after-sale applications. Both calls take a request string and
 * report back through one shared listener type.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.IApplyListAfterSaleListener;

public interface IApplyListAfterSaleModel {
	/** 获取售后申请列表 */
	void getAfterSaleApplyList(String requestJS,IApplyListAfterSaleListener listener);
	/** 取消某条申请 */
	void cancelAfterSaleApply(String requestJS,IApplyListAfterSaleListener listener);
}
