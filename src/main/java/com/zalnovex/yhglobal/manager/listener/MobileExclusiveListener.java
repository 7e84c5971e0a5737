/*
 * For mobile-exclusive goods, onGetMobileExclusiveSuccess takes a MobileExclusiveGoodsListBean and
 * onGetMobileExclusiveFailure takes a String message, with parseError inherited from BaseListener.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.goodslist.MobileExclusiveGoodsListBean;

public interface MobileExclusiveListener extends BaseListener{
	
	
	/**
	 * 成功运行
	 * @param mobileExclusiveGoodsListBean
	 */
	public void onGetMobileExclusiveSuccess(MobileExclusiveGoodsListBean mobileExclusiveGoodsListBean);

	/**
	 * 失败
	 * @param msg
	 */
	public void onGetMobileExclusiveFailure(String msg);

}
