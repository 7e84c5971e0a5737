package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.UseCouponsListener;

/**
 * UseCouponsModel
 * presenter层回掉获取业务数据结果接口类
 */
public interface IUseCouponsModel {
	
	/** 不使用优惠优惠券 */ 
	public void notUseCoupons(String token, UseCouponsListener listener);
	
	/** 使用优惠券*/
	public void useCoupons(String token, UseCouponsListener listener);
	
}
