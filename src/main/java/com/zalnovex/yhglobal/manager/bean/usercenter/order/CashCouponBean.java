/*
 * Maps the peach-points and coupon reply. The JSON data object lands in peachdata, which holds the
 * point totals, a paged AllCoupons list of Coupon entries and a paged ChangDetail list of point
 * changes. Both pages expose hasNext, so a caller can keep requesting pages while it is true.
 */
package com.zalnovex.yhglobal.manager.bean.usercenter.order;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 桃桃优惠券，以及换购的解析文件
 */
public class CashCouponBean extends ResponseBean implements Serializable{
	/**
	 * The Java name peachdata differs from the JSON key data. Renaming the field is harmless, but
	 * the annotation must keep data.
	 */
	@SerializedName("data") public Data peachdata;
	public class Data implements Serializable{
		@SerializedName("peachTot") public String peachTot;
		@SerializedName("peachFreeze") public String peachFreeze;
		@SerializedName("peachDescH5Url") public String peachDescH5Url;
		/**
		 * hasCoupons is a String rather than a boolean, so checking it means comparing text.
		 */
		@SerializedName("hasCoupons") public String hasCoupons;
		@SerializedName("allCoupons") public AllCoupons allCoupons;
		@SerializedName("changDetails") public ChangDetail changDetails;

	}
	public class ChangDetail implements Serializable{
		@SerializedName("data") public List<ChangDetailData> data;
		@SerializedName("hasNext") public boolean hasNext;
	}
	public class AllCoupons implements Serializable{
		@SerializedName("data") public List<Coupon> data;
		@SerializedName("hasNext") public boolean hasNext;
		@SerializedName("count") public long count;
	}
	public class ChangDetailData implements Serializable{
		@SerializedName("time") public String time;
		/**
		 * peach is a long count of points. Whether the change is frozen is given separately by
		 * ifFreeze.
		 */
		@SerializedName("peach") public long peach;
		@SerializedName("eventName") public String eventName;
		@SerializedName("eventNum") public String eventNum;
		@SerializedName("eventDesc") public String eventDesc;
		@SerializedName("ifFreeze") public boolean ifFreeze;
	}
	public class Coupon implements Serializable{
		@SerializedName("name") public String name;
		@SerializedName("type") public long type;
		@SerializedName("amount") public long amount;
		/**
		 * The start and end times are primitive longs, so a missing key leaves 0 rather than null.
		 */
		@SerializedName("effectStartTime") public long effectStartTime;
		@SerializedName("effectEndTime") public long effectEndTime;
		@SerializedName("couponStatus") public long couponStatus;
		@SerializedName("shopName") public String shopName;
		@SerializedName("discount") public int discount;
		@SerializedName("info") public String info;
		@SerializedName("code") public String code;
		@SerializedName("needPeach") public long needPeach;
		@SerializedName("isChang") public boolean isChang;
		@SerializedName("peachChangTime") public String peachChangTime;
	}
}
