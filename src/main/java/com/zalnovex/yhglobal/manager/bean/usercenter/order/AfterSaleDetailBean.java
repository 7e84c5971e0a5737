/*
 * Describes one after-sale application as Gson reads it. Data holds the status, reason, express
 * and shop fields, a RefundInfo breakdown and three lists: returned items, refund log entries and
 * application log entries. RefundLog and ReverseApplylog declare the same six keys, so one JSON
 * entry shape fits either class.
 */
package com.zalnovex.yhglobal.manager.bean.usercenter.order;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 售后详情
 */
public class AfterSaleDetailBean extends ResponseBean implements Serializable{
	public Data data;
	public class Data{
		/**
		 * The JSON key is spelled reverseAppplyStatus. The annotation string must match the
		 * server's key exactly, or this int silently stays 0.
		 */
		@SerializedName("reverseAppplyStatus") public int reverseAppplyStatus;
		@SerializedName("reverseApplyId") public String reverseApplyId;
		@SerializedName("statusViewName") public String statusViewName;
		@SerializedName("returnReason") public String returnReason;
		@SerializedName("returnDesc") public String returnDesc;
		@SerializedName("reverseType") public String reverseType;
		@SerializedName("refundInfo") public RefundInfo refundInfo;
		@SerializedName("imagePath") public String imagePath;
		@SerializedName("expressNo") public String expressNo;
		@SerializedName("orderId") public String orderId;
		@SerializedName("expressCompanyName") public String expressCompanyName;
		/**
		 * This is a boxed Long, so an absent value reads as null rather than 0. Check it before
		 * unboxing.
		 */
		@SerializedName("applyRefundAmount") public Long applyRefundAmount;
		@SerializedName("shopName") public String shopName;
		@SerializedName("items") public List<Items> items;
		@SerializedName("refundLog") public List<RefundLog> refundLog;
		@SerializedName("reverseApplylog") public List<ReverseApplylog> reverseApplylog;
		@SerializedName("headImage") public String headImage;
		@SerializedName("memberName") public String memberName;
		@SerializedName("createTime") public String createTime;
		@SerializedName("qiyuGoodUrl") public String qiyuGoodUrl;
		@SerializedName("customerUrl") public String customerUrl;
	}
	public class RefundInfo{
		/**
		 * Every amount here is a boxed Long except taxAmount, which is a String and must be parsed
		 * before any arithmetic with the others.
		 */
		@SerializedName("realRefundAmount") public Long realRefundAmount;
		@SerializedName("refundAmount") public Long refundAmount;
		@SerializedName("adjustAmount") public Long adjustAmount;
		@SerializedName("taxAmount") public String taxAmount;
		@SerializedName("expressAmount") public Long expressAmount;
	}
	public class Items{
		@SerializedName("productName") public String productName;
		@SerializedName("applyNum") public int applyNum;
		@SerializedName("imageUrl") public String imageUrl;
		@SerializedName("finalAmount") public Long finalAmount;
		@SerializedName("productSpec") public String productSpec;
		@SerializedName("productType") public String productType;
		/**
		 * This is kept as a String, like RefundInfo.taxAmount, while finalAmount beside it is a
		 * Long.
		 */
		@SerializedName("taxAmount") public String taxAmount;
	}
	public class RefundLog{
		@SerializedName("operateType") public String operateType;
		@SerializedName("modifyTime") public String modifyTime;
		@SerializedName("statusViewName") public String statusViewName;
		@SerializedName("memo") public String memo;
		@SerializedName("logStatus") public String logStatus;
		/**
		 * seqNo is read as a String, so ordering entries by it compares text unless it is parsed
		 * first. For example, "10" sorts before "9".
		 */
		@SerializedName("seqNo") public String seqNo;
	}
	public class ReverseApplylog{
		@SerializedName("operateType") public String operateType;
		@SerializedName("modifyTime") public String modifyTime;
		@SerializedName("statusViewName") public String statusViewName;
		@SerializedName("memo") public String memo;
		@SerializedName("logStatus") public String logStatus;
		@SerializedName("seqNo") public String seqNo;
	}
}
