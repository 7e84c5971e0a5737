/*
 * Single goods item read straight from the response body. Unlike the other ResponseBean subclasses
 * in this package, its fields sit at top level beside the inherited fields rather than under a
 * "data" key.
 */
package com.zalnovex.yhglobal.manager.bean.usercenter.comments;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.product.goods.GlobalGoodsDetail;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class NewCommentsItemBean extends ResponseBean implements Serializable{


    @SerializedName("goodsName")
    public String goodsName ;

    @SerializedName("goodsImgUrl")
    public String goodsImgUrl ;

    @SerializedName("dataImgList")
    public ArrayList<String> dataImgList ;

    @SerializedName("goodsId")
    public  long goodsId;

    @SerializedName("orderCreateTime")
    public long orderCreateTime ;

    @SerializedName("allTopics")
    public ArrayList<GlobalGoodsDetail.Topic> allTopics;

    /**
     * Read from JSON like the other fields; false when the key is absent.
     */
    @SerializedName("isExpand")
    public boolean isExpand;

}
