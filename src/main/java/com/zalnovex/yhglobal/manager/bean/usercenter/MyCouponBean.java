/*
 * Gson-mapped page of the member's coupons. The outer data holds one page of CouponItem, with
 * pageNumber, size and count for paging. Each item gives the amount, discount, validity window,
 * status, type and shop, along with the peach-related fields isChang, needPeach and
 * peachChangTime. It also has an ischeck flag for selection.
 */
package com.zalnovex.yhglobal.manager.bean.usercenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MyCouponBean extends ResponseBean implements Serializable {

    /**
     * A fixed version id keeps serialized copies readable after compatible edits to the class.
     */
    private static final long serialVersionUID = -7503702143486647566L;

    @SerializedName("data")
    public Data data;

    public class Data implements Serializable {


        /**
         * The JSON nests a second data key inside data, and this list maps that inner array.
         */
        @SerializedName("data")
        public List<CouponItem> data;

        @SerializedName("pageNumber")
        public int pageNumber;

        @SerializedName("size")
        public int size;
        @SerializedName("count")
        public int count;
    }

    public class CouponItem implements Serializable {
        @SerializedName("amount")
        public int amount;

        @SerializedName("code")
        public String code;

        @SerializedName("info")
        public String info;

        /**
         * 优惠券状态  0： 未开始 1：未使用  2: 已使用  3 : 已过期
         */
        @SerializedName("couponStatus")
        public long couponStatus;

        @SerializedName("discount")
        public int discount;

        @SerializedName("effectEndTime")
        public long effectEndTime;

        @SerializedName("effectStartTime")
        public long effectStartTime;

        @SerializedName("name")
        public String name;

        @SerializedName("peachChangTime")
        public String peachChangTime;

        @SerializedName("shopName")
        public String shopName; // 店铺名字

        /**
         * 优惠券类型 1 :店铺券 2: 单品券
         */
        @SerializedName("type")
        public int type;

        @SerializedName("isChang")
        public boolean isChang;

        @SerializedName("needPeach")
        public long needPeach;

        /**
         * Unlike GetCouponBean.Items, this flag is annotated, so an ischeck key sent by the server
         * overwrites the false default.
         */
        @SerializedName("ischeck")
        public boolean ischeck = false; // 添加的属性，用于记录是否选中状态

    }
}
