/*
 * Declares the after-sale detail operations. Each takes a request string and reports its outcome
 * through the shared listener instead of returning a value.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.IApplyAfterSaleDetailListener;

public interface IApplyAfterSaleDetailModel {
	/** 获取售后申请详情 */
	void getAfterSaleApplyDetail(String requestJS,IApplyAfterSaleDetailListener listener);
	/** 添加售后物流 */
	void addAfterSaleLogistices(String requestJS,IApplyAfterSaleDetailListener listener);
	/** 加载售后物流 */
	void loadAfterSaleLogistices(String requestJS,IApplyAfterSaleDetailListener listener);
}
