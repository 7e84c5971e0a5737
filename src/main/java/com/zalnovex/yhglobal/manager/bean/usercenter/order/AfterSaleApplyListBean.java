/*
 * Maps a paged JSON list of after-sale applications through Gson's @SerializedName keys. The
 * top-level data object holds the page counters and a list of OrderData, and each OrderData holds
 * its own list of Items, so callers walk data.data and then items.
 */
package com.zalnovex.yhglobal.manager.bean.usercenter.order;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 售后服务申请列表
 */

public class AfterSaleApplyListBean extends ResponseBean implements Serializable{
	public Data data;
	public class Data{
		@SerializedName("data") public List<OrderData> data;
		@SerializedName("pageNo") public String pageNo;
		@SerializedName("pageSize") public String pageSize;
		@SerializedName("totalSize") public int totalSize;
	}
	public class OrderData{
		@SerializedName("orderId") public String orderId;
		@SerializedName("reverseApplyId") public String reverseApplyId;
		@SerializedName("reverseApplyStatus") public String reverseApplyStatus;
		@SerializedName("reverseType") public String reverseType;
		@SerializedName("statusViewName") public String statusViewName;
		/**
		 * These amounts are boxed Longs. A missing or null value leaves null, and unboxing that
		 * into a long throws NullPointerException.
		 */
		@SerializedName("refundAmount") public Long refundAmount;
		@SerializedName("payAmount") public Long payAmount;
		@SerializedName("existExpress") public boolean existExpress;
		@SerializedName("items") public List<Items> items;
	}
	public class Items{
		@SerializedName("productName") public String productName;
		@SerializedName("applyNum") public int applyNum;
		@SerializedName("imageUrl") public String imageUrl;
		@SerializedName("productSpec") public String productSpec;
		@SerializedName("productType") public String productType;
	}
}
