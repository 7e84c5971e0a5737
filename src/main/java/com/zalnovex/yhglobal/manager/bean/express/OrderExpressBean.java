/*
 * Response bean for order logistics queries. The outer data holds one page of orders with paging
 * counters, and each order carries its purchased items and a list of tracking events. Gson fills
 * the fields by the JSON keys named in the annotations. Every nested type is a non-static inner
 * class, so each instance keeps a reference to its enclosing object.
 */
package com.zalnovex.yhglobal.manager.bean.express;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单物流接口返回实体
 * 
 */
public class OrderExpressBean extends ResponseBean implements Serializable{
	private static final long serialVersionUID = 5877862066404175997L;
	
	/**
	 * The nested classes below implement Serializable so that Java serialization of this bean
	 * also covers data.
	 */
	public Data data;
	
	/**
	 * One result page: its own data list holds the orders, while totalSize, pageNo and pageSize
	 * describe where that page sits in the full result.
	 */
	public class Data implements Serializable{
		@SerializedName("totalSize")
		public long totalSize;
		@SerializedName("data")
		public ArrayList<OrderData> data;
		@SerializedName("pageNo")
		public long pageNo;
		@SerializedName("pageSize")
		public long pageSize;
	}
	
	public class OrderData implements Serializable{
		@SerializedName("orderCreateTime")
		public long orderCreateTime;
		@SerializedName("shopId")
		public long shopId;
		@SerializedName("orderId")
		public long orderId;
		/**
		 * Filled from the JSON key orderItemsList rather than orderItems, so changing the
		 * annotation value would stop the items from being read.
		 */
		@SerializedName("orderItemsList")
		public ArrayList<OrderItems> orderItems;
		@SerializedName("orderStatus")
		public String orderStatus;
		@SerializedName("payStatus")
		public int payStatus;
		@SerializedName("orderCancelTimeout")
		public long orderCancelTimeout;
		@SerializedName("statusName")
		public String statusName;
		@SerializedName("shipStatus")
		public int shipStatus;
		@SerializedName("totalPayAmount")
		public long totalPayAmount;
		@SerializedName("waybillId")
		public String waybillId;
		@SerializedName("viewStatus")
		public String viewStatus;
		
		public ArrayList<OrderExpress> tracks;
	}
	
	public class OrderItems implements Serializable{
		@SerializedName("imageUrl")
		public String imageUrl;
		@SerializedName("buyNum")
		public int buyNum;
		@SerializedName("salePrice")
		public Long salePrice;
		@SerializedName("name")
		public String name;
		@SerializedName("specText")
		public String specText;
	}
	
	public class OrderExpress implements Serializable{
		@SerializedName("info")
		public String info;
		@SerializedName("operateTime")
		public long operateTime;
		@SerializedName("type")
		public String type;
	}

}
