/*
 * Paged list of the user's own group-buys. Each item links its group to an order and carries
 * separate codes for the group status and the order status.
 */
package com.zalnovex.yhglobal.manager.bean.groupbuy;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;

import java.util.List;

/**
 * 我的拼团列表 实体
 * 
 */
public class MyGroupListBean extends ResponseBean {


	public Data data;
	public class Data {
		public List<DataItem> data;
		public boolean hasNext;

	}
	public class DataItem{
		public int status;
		public int orderstatus;
		public String  goodsName;
		public String  productId;
		public String  groupId;
		public String  goodsDesc;
		public String  ptTipTitle;
		public String  ptTip;
		public String  orderId;
		public String  goodsImage;
		public String  activityID;
		public String  statusText;
		public String  shopId;
		public String  emsDesc;
		/**
		 * The paid total arrives as a string, unlike the float prices beside it.
		 */
		public String  totoRealPayMoney;
		public float uncrossPrice;
		public float crossPrice;
		public long time;
		public int groupPeople;

	}


}
