/*
 * Maps an order's shipping track reply. data holds the order id and a list of TrackInfo entries,
 * each with an operate time, waybill id, text and type.
 */
package com.zalnovex.yhglobal.manager.bean.usercenter.order;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取物流信息
 */
public class OrderTrackInfoBean extends ResponseBean implements Serializable {
    @SerializedName("data")
    public OrderTrackData data;


    public class OrderTrackData {
        @SerializedName("orderId")
        public long orderId;
        @SerializedName("tracks")
        public ArrayList<TrackInfo> tracks;
    }

    public class TrackInfo {
        /**
         * operateTime is a primitive long, so an entry without it reads as 0.
         */
        @SerializedName("operateTime")
        public long operateTime;
        @SerializedName("waybillId")
        public String waybillId;
        @SerializedName("info")
        public String info;
        @SerializedName("type")
        public String type;
    }
}
