/*
 * Flat Gson model of one pop-up entry: an order and product id, an image URL, a note and three
 * long timing values; every JSON key is pinned by annotation.
 */
package com.zalnovex.yhglobal.manager.bean.product;

import com.google.gson.annotations.SerializedName;

public class ProductPopUpData {
    @SerializedName("intervalTime")
    public long intervalTime;
    @SerializedName("orderId")
    public String orderId;
    @SerializedName("createTime")
    public long createTime;
    @SerializedName("productId")
    public String productId;
    @SerializedName("duringTime")
    public long duringTime;
    @SerializedName("goodsImgUrl")
    public String goodsImgUrl;
    @SerializedName("note")
    public String note;
}
