/*
 * Models the Gson-mapped reply for a page of chars, ads and products: "data" holds three lists,
 * and each entry is a plain class with one field per key. FondAndHealthListBean turns ads and
 * products into flat list rows, and FondAndHealthNormalProBean reuses FondAndHealthProducts for a
 * reply that holds only products. removeAllData empties the three lists in place; it leaves data
 * itself and the ResponseBean fields untouched.
 */
package com.zalnovex.yhglobal.manager.bean.fondandhealth;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 母婴 和 保健品页面数据
 */
public class FondAndHealthBean extends ResponseBean implements Serializable {

    /**
     * Null when the reply has no "data" key, which removeAllData checks before it reaches any
     * list.
     */
    @SerializedName("data")
    public Data data;

    /**
     * 内存清理
     */
    public void removeAllData() {
        // Lists the response did not send ("chars", "ads" or "products") stay null and are
        // skipped. Clearing also empties the list for anyone who holds
        // the same reference.
        if (data != null) {
            if (data.chars != null) data.chars.clear();
            if (data.ads != null) data.ads.clear();
            if (data.products != null) data.products.clear();
        }
    }

    /**
     * Inner, non-static classes like this one keep a reference to their enclosing
     * FondAndHealthBean, so Java serialization of an entry also writes the outer bean.
     */
    public class Data implements Serializable {

        @SerializedName("chars")
        public ArrayList<FondAndHealthChars> chars;

        @SerializedName("ads")
        public ArrayList<FondAndHealthAds> ads;

        @SerializedName("products")
        public ArrayList<FondAndHealthProducts> products;

    }

    /**
     * Uses the same ad-style keys as FondAndHealthAds minus beginTime and endTime, and adds
     * productId, secKill and activityId.
     */
    public class FondAndHealthChars implements Serializable {
        @SerializedName("id")
        public String id;
        @SerializedName("isNav")
        public String isNav;
        @SerializedName("adImg")
        public String adImg;
        @SerializedName("adName")
        public String adName;
        @SerializedName("adUrl")
        public String adUrl;
        @SerializedName("pointType")
        public String pointType;
        @SerializedName("searchWords")
        public String searchWords;
        //商品id
        @SerializedName("productId")
        public String productId;
        @SerializedName("secKill")
        public boolean secKill;
        @SerializedName("activityId")
        public String activityId;
    }

    /**
     * Each entry is copied field by field into a list row by FondAndHealthListBean.setListAdsData;
     * beginTime and endTime stay unparsed strings.
     */
    public class FondAndHealthAds implements Serializable {
        // 广告Id
        @SerializedName("id")
        public String id;
        @SerializedName("isNav")
        public String isNav;
        // 广告位地址
        @SerializedName("adImg")
        public String adImg;
        // 广告位名称
        @SerializedName("adName")
        public String adName;
        @SerializedName("beginTime")
        public String beginTime;
        @SerializedName("endTime")
        public String endTime;
        @SerializedName("adUrl")
        public String adUrl;
        @SerializedName("pointType")
        public String pointType;
        @SerializedName("searchWords")
        public String searchWords;
    }

    /**
     * Read both here and in FondAndHealthNormalProBean; FondAndHealthListBean.setProductData
     * copies these fields into a row and renames several of them, for example productId to proId.
     */
    public class FondAndHealthProducts implements Serializable {

        @SerializedName("goodsId")
        public String goodsId;
        @SerializedName("productId")
        public String productId;
        @SerializedName("productName")
        public String productName;
        /**
         * Prices are floats, so a value such as 19.9 is held as the nearest float, not exactly.
         */
        @SerializedName("price")
        public float price;
        @SerializedName("imageUrl")
        public String imageUrl;
        @SerializedName("countryFlag")
        public String countryFlag;
        @SerializedName("payPrice")
        public float payPrice;
        @SerializedName("goodsExplain")
        public String goodsExplain;
        @SerializedName("barCode")
        public String barCode;
        @SerializedName("bn")
        public String bn;
        @SerializedName("brandId")
        public String brandId;
        @SerializedName("marketable")
        public String marketable;
        @SerializedName("mkPrice")
        public float mkPrice;
        @SerializedName("activityId")
        public String activityId;
        @SerializedName("activityEndTime")
        public String activityEndTime;
        @SerializedName("activityStartTime")
        public String activityStartTime;
        @SerializedName("seckillActivityId")
        public String seckillActivityId;
        @SerializedName("secKill")
        public boolean secKill;
        @SerializedName("produceCountry")
        public String produceCountry;

        /**
         * Starts at -1 rather than 0 when built through its initializer; setProductData copies it
         * into a row whose own goodsStatus also starts at -1.
         */
        @SerializedName("goodsStatus")
        public int goodsStatus = -1;
        @SerializedName("crossedPrice")
        public float crossedPrice;
        /**
         * realStore and store are separate counts: setProductData maps store to proStore, while
         * realStore keeps its name.
         */
        @SerializedName("realStore")
        public int realStore;//实际库存
        @SerializedName("store")
        public int store;
        @SerializedName("praiseCount")
        public int praiseCount;
        @SerializedName("commentCount")
        public int commentCount;
        @SerializedName("imageKey")
        public String imageKey;
        @SerializedName("unCrosedPrice")
        public float unCrosedPrice;
        @SerializedName("activityName")
        public String activityName;
        @SerializedName("sysDate")
        public String sysDate;//系统时间
        @SerializedName("productType")
        public int productType;//产品类型

    }
}
