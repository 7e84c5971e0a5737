package com.zalnovex.yhglobal.manager.bean.makeup;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 美妆模块获取所有数据的实体类
 *
 */
public class MakeUpBean extends ResponseBean implements Serializable {

    private static final long serialVersionUID = -2849059859968394169L;
    @SerializedName("data")
    public Data data;

    /**
     * Clears the lists in place instead of replacing them, so any holder of the same list objects
     * also sees them empty. Lists the response did not send stay null and are skipped.
     */
    public void removeAllData() {
        if (data != null) {
            if (data.chars != null) data.chars.clear();
            if (data.ads != null) data.ads.clear();
            if (data.products != null) data.products.clear();
        }
    }

    /**
     * Data, MakeUpChars and MakeUpAds are inner, not static, classes. Each instance keeps a
     * reference to its enclosing MakeUpBean, and Java serialization writes that bean out with it.
     */
    public class Data implements Serializable {
        @SerializedName("chars")
        public ArrayList<MakeUpChars> chars;
        @SerializedName("ads")
        public ArrayList<MakeUpAds> ads;
        @SerializedName("products")
        public ArrayList<MakeUpProducts> products;
    }

    public class MakeUpChars implements Serializable {
        @SerializedName("id")
        public String id;
        @SerializedName("adName")
        public String adName;
        @SerializedName("adImg")
        public String adImg;
        @SerializedName("adUrl")
        public String adUrl;
        @SerializedName("pointType")
        public String pointType;
        @SerializedName("searchWords")
        public String searchWords;
        @SerializedName("isNav")
        public String isNav;
        @SerializedName("activityId")
        public String activityId;
        @SerializedName("productId")
        public String productId;
        @SerializedName("secKill")
        public boolean secKill;

    }

    public class MakeUpAds implements Serializable {
        @SerializedName("id")
        public String id;
        @SerializedName("type")
        public String type;
        @SerializedName("adName")
        public String adName;
        @SerializedName("adUrl")
        public String adUrl;
        @SerializedName("adImg")
        public String adImg;
        @SerializedName("pointType")
        public String pointType;
        @SerializedName("searchWords")
        public String searchWords;
        /**
         * MakeUpListBean.setAdsData treats only the string "1" as true. Any other value, including
         * null, becomes false.
         */
        @SerializedName("isNav")
        public String isNav;
        @SerializedName("sort")
        public String sort;
        @SerializedName("beginTime")
        public String beginTime;
        @SerializedName("endTime")
        public String endTime;
    }

    public static class MakeUpProducts implements Serializable {
        @SerializedName("crossedPrice")
        public float crossedPrice;
        /**
         * -1 means no status was given. This must not be null: MakeUpListBean.setProData unboxes
         * it into an int, and a null would throw there. The class is static, so Gson builds it
         * through its constructor and this initializer runs.
         */
        @SerializedName("goodsStatus")
        public Integer goodsStatus = -1;
        @SerializedName("barCode")
        public String barCode;
        @SerializedName("bn")
        public String bn;
        @SerializedName("brandid")
        public String brandid;
        @SerializedName("price")
        public float price;
        /**
         * The JSON key keeps this spelling. Gson matches the annotation string, not the field
         * name, so only the field may be renamed.
         */
        @SerializedName("unCrosedPrice")
        public float unCrosedPrice;
        @SerializedName("marketable")
        public String marketable;
        @SerializedName("mkPrice")
        public float mkPrice;
        @SerializedName("payPrice")
        public float payPrice;
        @SerializedName("productId")
        public String productId;
        @SerializedName("productName")
        public String productName;
        @SerializedName("store")
        public int store;
        /**
         * 是否为秒杀商品 ture表示秒杀 false不是秒杀
         */
        @SerializedName("secKill")
        public boolean secKill;
        /**
         * 秒杀商品所参与的活动ID
         */
        @SerializedName("seckillActivityId")
        public String seckillActivityId;
        /**
         * 商品图片地址
         */
        @SerializedName("imageUrl")
        public String imageUrl;
        /**
         * 促销活动名称
         */
        @SerializedName("activityName")
        public String activityName;
        /**
         * 商品类型
         */
        @SerializedName("productType")
        public int productType;
        /**
         * 活动id
         */
        @SerializedName("activityId")
        public String activityId;
        /**
         * 实际库存
         */
        @SerializedName("realStore")
        public int realStore;

        /**
         * 活动开始时间
         */
        @SerializedName("activityStartTime")
        public String activityStartTime;
        /**
         * 活动结束时间
         */
        @SerializedName("activityEndTime")
        public String activityEndTime;
    }

}
