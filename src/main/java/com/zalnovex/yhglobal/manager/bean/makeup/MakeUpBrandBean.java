/*
 * Maps the makeup brand response through Gson: data splits into ordinary brands, each with
 * sub-brand items, and popular brands, each with a list of promoted products. Several Java field
 * names differ from their JSON keys, so the SerializedName value, not the field name, decides
 * which key fills a field. Renaming a field is harmless while its annotation stays; editing an
 * annotation string changes which key is read.
 */
package com.zalnovex.yhglobal.manager.bean.makeup;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/***
 *  美妆品牌
 */
public class MakeUpBrandBean extends ResponseBean implements  Serializable {

    /**
     * Fixed so Java serialization keeps matching stored or passed instances after recompiling, as
     * long as the fields stay compatible.
     */
    private static final long serialVersionUID = -1512921709904111716L;

    public Data data;

    public class Data implements Serializable{
        @SerializedName("brands")
        public ArrayList<MakeupOrdinaryBrandBean> mOrdinaryBrandList;
        @SerializedName("popularBrands")
        public ArrayList<MakeupExplosionBrandBean> mExplosionBrandList;
    };

    //普通品牌
    public class MakeupOrdinaryBrandBean implements Serializable{
        @SerializedName("brandOutId")
        public String brandOutId;
        @SerializedName("brandOutName")
        public String brandOutName;
        @SerializedName("brandOutImgUrl")
        public String brandOutUrl;
        /**
         * Each ordinary brand's sub-brands become MpOdinaryBrandItemBean entries.
         */
        @SerializedName("subBrands")
        public ArrayList<MpOdinaryBrandItemBean> odBrandItemList;
    };

    //普通品牌的item
    public class MpOdinaryBrandItemBean implements Serializable{
        @SerializedName("brandClassId")
        public String brandClassId;
        @SerializedName("brandId")
        public String brandId;
        @SerializedName("brandName")
        public String brandName;
        /**
         * This class and MakeupExplosionBrandBean both read the same "url" key, but into
         * differently named fields: brandUrl here and brandImgUrl there.
         */
        @SerializedName("url")
        public String brandUrl;
    };

    /**
     * 爆款品牌 list
     */
    public class MakeupExplosionBrandBean  implements  Serializable{
        @SerializedName("brandId")
        public String brandId;
        @SerializedName("brandName")
        public String brandName;
        @SerializedName("url")
        public String brandImgUrl;
        /**
         * The products under each popular brand become MakeupExplosionProductBean entries.
         */
        @SerializedName("popularProducts")
        public ArrayList<MakeupExplosionProductBean> recmdProductList;
    };

    /**
     * 爆款品牌 下 的商品 list
     */
    public class MakeupExplosionProductBean implements  Serializable{
        /**
         * Activity start and end times, like sysDate, are kept as raw strings, and nothing in this
         * class parses them.
         */
        @SerializedName("activityEndTime")
        public String activityEndTime;
        @SerializedName("activityId")
        public String activityId;
        @SerializedName("activityName")
        public String activityName;
        @SerializedName("activityStartTime")
        public String activityStartTime;

        @SerializedName("barCode")
        public String barCode;
        @SerializedName("brandId")
        public String brandId;
        @SerializedName("commentCount")
        public int  commentCount;
        @SerializedName("countryFlag")
        public String countryFlag;
        /**
         * Prices are floats, so a value such as 0.1 is held only approximately; convert with care
         * before summing or comparing amounts.
         */
        @SerializedName("crossedPrice")
        public float crossedPrice;
        @SerializedName("goodsExplain")
        public String goodsExplain;
        @SerializedName("goodsId")
        public String goodsId;
        @SerializedName("imageKey")
        public String imageKey;
        @SerializedName("imageUrl")
        public String imageUrl;
        @SerializedName("marketable")
        public String marketable;
        @SerializedName("mkPrice")
        public float mkPrice;
        @SerializedName("payPrice")
        public float payPrice;
        @SerializedName("praiseCount")
        public int praiseCount;
        @SerializedName("price")
        public float price;
        @SerializedName("bn")
        public String proBn;
        @SerializedName("produceCountry")
        public String produceCountry;
        @SerializedName("productId")
        public String productId;
        @SerializedName("productName")
        public String productName;
        @SerializedName("productType")
        public int productType;
        @SerializedName("secKillActivityId")
        public String secKillActivityId;
        @SerializedName("store")
        public int store;
        @SerializedName("sysDate")
        public String sysDate;
        /**
         * The key is spelled "unCrosedPrice" and must match the incoming JSON exactly, or this
         * value stays unfilled.
         */
        @SerializedName("unCrosedPrice")
        public float unCrosedPrice;
    };

}
