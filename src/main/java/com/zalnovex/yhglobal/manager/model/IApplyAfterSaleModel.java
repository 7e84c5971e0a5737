/*
 * Declares the after-sale application calls, loading returnable products and saving the
 * application, each answering through the listener instead of returning.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.IApplyAfterSaleListener;

public interface IApplyAfterSaleModel {
	/** 初始化商品信息 */
	void returnProduct(String requestJS,IApplyAfterSaleListener listener);
	/** 保存申请信息 */
	void applysave(String requestJS,IApplyAfterSaleListener listener);
}
