/*
 * Gson target for a response whose "data" is a flat, unpaged list of goods entries. Each entry
 * carries price, name, description, standard and HD image URLs, order creation time and the goods'
 * full topic list.
 */
package com.zalnovex.yhglobal.manager.bean.usercenter.comments;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.product.goods.GlobalGoodsDetail;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MoreCommentBean extends ResponseBean implements Serializable{

    private static final long serialVersionUID = -7503702143486647566L;

    @SerializedName("data")
    public ArrayList<MoreCommentData> data;

    public class MoreCommentData implements Serializable {
        @SerializedName("goodsPrice")
        public long goodsPrice;

        @SerializedName("goodsId")
        public long goodsId;

        @SerializedName("allTopics")
        public ArrayList<GlobalGoodsDetail.Topic> allTopics;

        @SerializedName("orderCreateTime")
        public long orderCreateTime;

        @SerializedName("goodsDesc")
        public String goodsDesc;

        @SerializedName("goodsImgHDUrl")
        public String goodsImgHDUrl;

        @SerializedName("goodsImgUrl")
        public String goodsImgUrl;

        @SerializedName("goodsName")
        public String goodsName;
    }
}
