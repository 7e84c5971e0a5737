/*
 * Gson-mapped peach account reply. Data, held in the field peachdata, gives the frozen and total
 * peach as text, a hasCoupons string, a page of change history and a page of coupons. Both pages
 * carry hasNext, which tells whether more follows; the coupon page also has a count.
 * ChangDetailData holds one event with its peach amount, freeze flag and time. Coupon holds coupon
 * fields that use long numeric types.
 */
package com.zalnovex.yhglobal.manager.bean.usercenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:    桃子的bean
 */
public class PeachDetailBean extends ResponseBean implements Serializable {

    /**
     * The Java name differs from the JSON key data, so renaming this field is safe only while the
     * annotation stays.
     */
    @SerializedName("data")
    public Data peachdata;

    public class Data implements Serializable{
        /**
         * peachFreeze and peachTot arrive as Strings, so any arithmetic on them needs parsing
         * first.
         */
        @SerializedName("peachFreeze")
        public String peachFreeze;
        @SerializedName("peachTot")
        public String peachTot;
        /**
         * hasCoupons is a String here, while PeachRecodeBean maps the same key to a paged object.
         * If the server sends an object under this key, Gson fails to parse the reply.
         */
        @SerializedName("hasCoupons")
        public String hasCoupons;
        @SerializedName("changDetails")
        public ChangDetail changDetails;
        @SerializedName("allCoupons")
        public AllCoupons allCoupons;
    }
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
