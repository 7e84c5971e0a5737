package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.GetSettleAccountsListener;
import com.zalnovex.yhglobal.manager.listener.ISelectAddressListener;

/**
 * SettleAccountsModel
 * presenter层回掉获取业务数据结果接口类
 */
public interface ISettleAccountsModel {
	
	/** 获取结算所需数据*/
	public void getSettleData(String token, GetSettleAccountsListener listener);
	
	/** 选择地址*/
	public void selectAddress(String isSelectAddress ,String token, ISelectAddressListener listener);
	
	/** 添加订单*/
	public void addOrder(String token, GetSettleAccountsListener listener);
	
}
