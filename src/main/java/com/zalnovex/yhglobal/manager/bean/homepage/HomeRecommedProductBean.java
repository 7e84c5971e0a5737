/*
 * Product entry in home-page lists. It combines the shared base fields with product identity,
 * group-buy, seckill, price, stock and label data, which Gson reads from the annotated keys. It
 * mirrors HomeSpecialProductBean field for field, but reads its image from goodsImageUrl rather
 * than imageUrl.
 */
package com.zalnovex.yhglobal.manager.bean.homepage;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeRecommedProductBean extends HomePageRecommedBaseBean implements Serializable {

    private static final long serialVersionUID = 6500977941089159715L;

    @SerializedName("productId")
    public String product_id;
    @SerializedName("bn")
    public String product_bn;
    @SerializedName("productName")
    public String product_name;
    @SerializedName("productType")
    public int productType;
    @SerializedName("groupTag")
    public String groupTag;
    @SerializedName("groupUnitPrice")
    public String groupUnitPrice;
    @SerializedName("groupNum")
    public String groupNum;
    @SerializedName("activityId")
    public String activityId;
    /**
     * Both activity times are longs and read 0 when their keys are absent.
     */
    @SerializedName("activityEndTime")
    public long activityEndTime;
    @SerializedName("activityStartTime")
    public long activityStartTime;
    /**
     * realStore and store are separate JSON keys, and either reads 0 if missing.
     */
    @SerializedName("realStore")
    public int realStore;
    @SerializedName("store")
    public int store;
    @SerializedName("isZiYin")
    public boolean isZiYin;
    @SerializedName("secKill")
    public boolean secKill;
    @SerializedName("unCrosedPrice")
    public float unCrosedPrice;  //秒杀前价格，表示该商品原价
    @SerializedName("goodsExplain")
    public String goodsExplain;
    @SerializedName("salePoint")
    public String salePoint;
    @SerializedName("crossedPrice")
    public float crossedPrice;//原价
    @SerializedName("marketable")
    public String marketable;
    @SerializedName("attachLabel")
    public String attachLabel;
    @SerializedName("countryFlag")
    public String countryFlag;
    @SerializedName("commentCount")
    public String commentCount;
    @SerializedName("praiseCount")
    public String praiseCount;
    /**
     * The nested label object is parsed into HomeLabelBean, which has its own -1 default for
     * umpLabelType.
     */
    @SerializedName("umpLabelVo")
    public HomeLabelBean umpLabelVo;

    /**
     * Boxed, so it can hold null. The implicit no-argument constructor sets -1 before Gson fills
     * the fields, so -1 remains when the key is missing.
     */
    @SerializedName("goodsStatus")
    public Integer goodsStatus = -1; //-1表示没有此字段
    @SerializedName("produceCountry")
    public String produceCountry;

    //region this var set for seckill products
    public long beginTime;
    //endregion

    //region this var set for collection products
    public boolean isChecked = false;
    //endregion

    @SerializedName("goodsImageUrl")
    public String productImageUrl;
}
