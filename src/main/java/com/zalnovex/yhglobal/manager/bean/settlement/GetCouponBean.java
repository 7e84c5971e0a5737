/*
 * Gson-mapped response for the coupons offered at settlement, with the shared response fields from
 * ResponseBean. Data splits the coupons into an available list and an unavailable list, and both
 * use the same Items shape, so one row type can render either list.
 */
package com.zalnovex.yhglobal.manager.bean.settlement;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 获取优惠券信息的bean
 */
public class GetCouponBean extends ResponseBean implements Serializable {
    @SerializedName("data")
    public Data data;

    public class Data implements Serializable {
        @SerializedName("availableItems")
        public List<Items> availableItems;
        @SerializedName("unableItems")
        public List<Items> unableItems;
    }
    public class Items implements Serializable {
    	public String code;
        public int amount;
        public int discount;
        public int couponStatus;
        public String shopName;
        public String info;
        public int type; // 单品券,店铺券
        public String name;
        public Long effectStartTime;
        public Long effectEndTime;
        /**
         * This is a client-side selection flag with no SerializedName, so Gson fills it only from
         * a JSON key named exactly ischeck.
         */
        public boolean ischeck = false; // 选中状态
    }
}
