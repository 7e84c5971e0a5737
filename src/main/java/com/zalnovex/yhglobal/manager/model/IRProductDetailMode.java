/*
 * Declares the product detail fetch and the paged reputation list fetch. Unlike
 * IProductDetailMode, the SKU and shop ids here are ints.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.IGetReputationListListener;
import com.zalnovex.yhglobal.manager.listener.IRProductDetailListener;

public interface IRProductDetailMode {
	/** 获取商品详情  */
	void getProductDetail(String bid, int sid, int shopID,IRProductDetailListener listener);
	
	/** 获取口碑评论列表  */
	void getReputationList(String requestUrl,int pageIndex,IGetReputationListListener listener);
}
