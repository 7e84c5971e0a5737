/*
 * Gson-mapped red packet response; Data holds packet and activity ids, an ad, an overTime value
 * and share url, title and content.
 */
package com.zalnovex.yhglobal.manager.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RedPacketBean extends ResponseBean {
    @SerializedName("data")
    public Data data;

    /**
     * Starts each instance with an empty Data, so code that builds one directly can fill data
     * without a null check.
     */
    public RedPacketBean() {
        if (data == null) {
            data = new Data();
        }
    }

    public class Data implements Serializable {
        @SerializedName("packetId")
        public String packetId;
        @SerializedName("ad")
        public String ad;
        @SerializedName("actId")
        public String actId;
        @SerializedName("overTime")
        public long overTime;
        @SerializedName("shareUrl")
        public String shareUrl;
        @SerializedName("shareTitle")
        public String shareTitle;
        @SerializedName("shareContent")
        public String shareContent;

    }
}
