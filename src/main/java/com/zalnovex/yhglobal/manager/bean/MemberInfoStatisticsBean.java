/*
 * Gson-mapped response whose data object fills Data with integer order and logistics counters, one
 * per same-named JSON key; a missing key leaves its counter at 0.
 */
package com.zalnovex.yhglobal.manager.bean;

import com.google.gson.annotations.SerializedName;

public class MemberInfoStatisticsBean extends ResponseBean {
    public Data data;

    public class Data {

        @SerializedName("unpaidOrderCount")
        public int unpaidOrderCount;
        @SerializedName("waitSendGoodsCount")
        public int waitSendGoodsCount;
        @SerializedName("receiveGoodsCount")
        public int receiveGoodsCount;
        @SerializedName("logisticsCount")
        public int logisticsCount;
        @SerializedName("anhaoCount")
        public int anhaoCount;
    }
}
