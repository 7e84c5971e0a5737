/*
 * Holds the return-shipping details for an after-sale request: the address, recipient and zip to
 * send goods to, any express number and company already recorded, and the list of express
 * companies to choose from.
 */
package com.zalnovex.yhglobal.manager.bean.usercenter.order;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 获取售后信息－退货退款的邮寄地址
 */

public class AfterSaleDetailReturnAddressAndExpressBean extends ResponseBean implements Serializable{
	public Data data;
	public class Data implements Serializable{
		@SerializedName("expressCompanyList") public List<ExpressCompanyList> expressCompanyList;
		@SerializedName("expressNo") public String expressNo;
		@SerializedName("expressCompanyName") public String expressCompanyName;
		@SerializedName("receiveAddress") public String receiveAddress;
		@SerializedName("receiveName") public String receiveName;
		/**
		 * The key recevieMoble must stay spelled as the server sends it, or the recipient's phone
		 * is left empty.
		 */
		@SerializedName("recevieMoble") public String recevieMoble;
		@SerializedName("receiveZip") public String receiveZip;
	}
	public class ExpressCompanyList implements Serializable{
		@SerializedName("expressCompanyId") public String expressCompanyId;
		@SerializedName("expressCompanyName") public String expressCompanyName;
	}


}
