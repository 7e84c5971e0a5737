/*
 * Gson-mapped reply saying whether the member has ordered a goods item, with the order id and
 * time, the member and goods ids, and a comment switch flag.
 */
package com.zalnovex.yhglobal.manager.bean.usercenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @Description:    评论回调的bean
 */
public class CheckHasOrderBean extends ResponseBean implements Serializable {
    @SerializedName("data")
    public Data data;
    public class Data{
        /**
         * commentSwitch and hasOrder are primitives, so a missing JSON key leaves them false
         * rather than null.
         */
        @SerializedName("commentSwitch")
        public boolean commentSwitch;
        @SerializedName("orderId")
        public long orderId;
        @SerializedName("memberId")
        public long memberId;
        @SerializedName("hasOrder")
        public boolean hasOrder;
        @SerializedName("orderTime")
        public long orderTime;
        @SerializedName("goodsId")
        public long goodsId;
    }
}
