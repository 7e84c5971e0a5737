/*
 * Gson-mapped page of products the member has praised. Data holds the product list with
 * pageNumber, size and count. Each PraiseProduct carries ids, name, image, price and umpPrice.
 */
package com.zalnovex.yhglobal.manager.bean.usercenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:    我的点赞宝贝bean
 */
public class MyPraiseBean extends ResponseBean implements Serializable {
    @SerializedName("data")
    public Data data;

    public class Data{
        @SerializedName("data")
        public List<PraiseProduct> data;
        @SerializedName("pageNumber")
        public long pageNumber;
        @SerializedName("size")
        public long size;
        @SerializedName("count")
        public long count;
    }
    public class PraiseProduct{
        @SerializedName("imgUrl")
        public String imgUrl;
        @SerializedName("memberId")
        public long memberId;
        @SerializedName("productName")
        public String productName;
        @SerializedName("productId")
        public long productId;
        @SerializedName("price")
        public double price;
        @SerializedName("umpPrice")
        public double umpPrice;
        @SerializedName("goodsId")
        public long goodsId;
        /**
         * This flag is not annotated, so Gson fills it only from a JSON key named isPraise.
         * Otherwise it stays false until the client sets it.
         */
        public boolean isPraise = false; // 点赞标识
    }
}
