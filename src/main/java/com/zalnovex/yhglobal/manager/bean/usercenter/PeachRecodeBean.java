/*
 * Gson-mapped reply for the peach spending record page. It has the same shape as PeachDetailBean
 * except for hasCoupons, which here is a paged object with pageNumber, size, count and
 * totalPageCount over PeachRecodeData rows. Its nested types are inner classes of this bean, so
 * they are distinct from the ones with the same names in PeachDetailBean and cannot be passed
 * where those are expected.
 */
package com.zalnovex.yhglobal.manager.bean.usercenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 果粒开支记录页面的数据bean
 */
public class PeachRecodeBean extends ResponseBean implements Serializable {

    /**
     * Field name peachdata, JSON key data; keep the annotation when renaming the field.
     */
    @SerializedName("data")
    public Data peachdata;

    public class Data implements Serializable{
        @SerializedName("peachFreeze")
        public String peachFreeze;
        @SerializedName("peachTot")
        public String peachTot;
        /**
         * Gson expects a JSON object here. A plain string under hasCoupons, the form
         * PeachDetailBean reads, would fail to parse.
         */
        @SerializedName("hasCoupons")
        public HasCouponBean hasCoupons;
        @SerializedName("changDetails")
        public ChangDetail changDetails;
        @SerializedName("allCoupons")
        public AllCoupons allCoupons;
    }
    /**
     * Carries both hasNext and totalPageCount, so paging can be driven by either the flag or the
     * page totals.
     */
    public class HasCouponBean implements Serializable{
        @SerializedName("hasNext")
        public boolean hasNext;
        @SerializedName("data")
        public List<PeachRecodeData> data;
        @SerializedName("pageNumber")
        public long pageNumber;
        @SerializedName("size")
        public long size;
        @SerializedName("count")
        public long count;
        @SerializedName("totalPageCount")
        public long totalPageCount;
    }
    /**
     * Differs from Coupon below in its types: couponStatus is a String, and discount and type are
     * int. Values therefore cannot be copied between the two types without conversion.
     */
    public class PeachRecodeData implements Serializable{
        @SerializedName("amount")
        public long amount;
        @SerializedName("code")
        public String code;
        /**
         * Because the status is a String, checks on it must compare text, not numbers.
         */
        @SerializedName("couponStatus")
        public String couponStatus;
        @SerializedName("discount")
        public int discount;
        @SerializedName("effectEndTime")
        public long effectEndTime;
        @SerializedName("effectStartTime")
        public long effectStartTime;
        @SerializedName("info")
        public String info;
        @SerializedName("isChang")
        public boolean isChang;
        @SerializedName("name")
        public String name;
        @SerializedName("needPeach")
        public long needPeach;
        @SerializedName("peachChangTime")
        public String peachChangTime;
        @SerializedName("shopName")
        public String shopName;
        @SerializedName("type")
        public int type;
    }
    /**
     * Has the same fields as PeachDetailBean.ChangDetail, but it is a separate inner type.
     */
    public class ChangDetail implements Serializable{
        @SerializedName("hasNext")
        public boolean hasNext;
        @SerializedName("data")
        public List<ChangDetailData> data;
    }
    public class AllCoupons implements Serializable{
        @SerializedName("hasNext")
        public boolean hasNext;
        @SerializedName("data")
        public List<Coupon> data;
        @SerializedName("count")
        public long count;
    }
    public class ChangDetailData implements Serializable{
        @SerializedName("eventDesc")
        public String eventDesc;
        @SerializedName("eventNum")
        public String eventNum;
        @SerializedName("ifFreeze")
        public boolean ifFreeze;
        @SerializedName("peach")
        public long peach;
        @SerializedName("time")
        public String time;
        @SerializedName("eventName")
        public String eventName;
    }
    /**
     * All numeric fields are longs, so a JSON number with a fractional part fails to parse into
     * them.
     */
    public class Coupon implements Serializable{
        @SerializedName("amount")
        public long amount;
        @SerializedName("code")
        public String code;
        @SerializedName("couponStatus")
        public long couponStatus;
        @SerializedName("discount")
        public long discount;
        @SerializedName("effectEndTime")
        public long effectEndTime;
        @SerializedName("effectStartTime")
        public long effectStartTime;
        @SerializedName("info")
        public String info;
        @SerializedName("isChang")
        public boolean isChang;
        @SerializedName("name")
        public String name;
        @SerializedName("needPeach")
        public long needPeach;
        @SerializedName("peachChangTime")
        public String peachChangTime;
        @SerializedName("shopName")
        public String shopName;
        @SerializedName("type")
        public long type;
    }

}
