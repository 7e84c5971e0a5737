/*
 * Flattens one row of a mixed list into a carousel of adverts, a single ad or a product, depending
 * on which setter ran last. type reads 0 for both ad forms and 1 for products. Each setter
 * overwrites only its own group of fields, so a row reused for another kind keeps its old values
 * in the other group. A flag of 0 sets isFirst for an ad or isShowTop for a product; any other
 * flag leaves them unchanged.
 */
package com.zalnovex.yhglobal.manager.bean.fondandhealth;

import com.zalnovex.yhglobal.manager.bean.AdvertResult;

import java.util.ArrayList;

/**
 * 列表每一项实体类
 */
public class FondAndHealthListBean {
    /**
     * Only the setters assign it, and carousel and single-ad rows share 0, so on a fresh row the
     * carousel form is told apart by advList being non-null.
     */
    public int type; // 0 广告 , 1 商品
    // 大广告轮播数据
    public ArrayList<AdvertResult> advList = null;
    /**
     * Once set to true it stays true, because setListAdsData never resets it to false.
     */
    public boolean isFirst = false;
    //商品
    public String proId;
    public String proName;
    public float proPrice;// 售价
    public String imageUrl;
    public float proPayPrice;// 支付价
    public String proBrandId;
    public String barCode;
    public String proMarkeTable;
    public float proMkPrice;// markeprice
    public String proActivityId;
    public String activityStartTime;
    public String activityEndTime;
    public String secKillActivityId;//秒杀活动的id
    public String goodsId;
    public String produceCountry;
    public String goodsExplain;
    public String countryFlag;
    public int praiseCount;//点赞数
    public int commentCount;//评论数
    public String imageKey;
    public float crossedPrice;
    public float unCrosedPrice;
    public String activityName;//活动名称
    public String sysDate;//系统时间

    public String proBn;
    public int proStore;//库存


    // 广告商位id
    public String adId;
    // 广告图片网络地址
    public String adImgUrl;
    // 广告位名称
    public String adName;
    public String adBeginTime;
    public String adEndTime;
    // 广告跳转地址
    public String adUrl;
    // 广告位点击事件
    public String adPointType;
    // 广告位关键字
    public String adSearchWords;
    public String isNav;
    /**
     * Like isFirst, setProductData can raise this but never clears it.
     */
    public boolean isShowTop = false;

    public int productType;//产品类型
    public int realStore;//实际库存

    /**
     * Stays -1 until setProductData copies goodsStatus in.
     */
    public int goodsStatus = -1;
    public boolean secKill;//是否是秒杀商品：true是


    /**
     * Stores the caller's list reference itself, so later changes to that list show in this row.
     */
    public void setCarouselAdData(ArrayList<AdvertResult> advList) {
        this.advList = advList;
        this.type = 0;
    }

    /**
     * data must not be null, because every field is read from it without a check. Example: flag 0
     * on a fresh row gives type 0 and isFirst true, while flag 3 gives type 0 and leaves isFirst
     * false.
     */
    public void setListAdsData(FondAndHealthBean.FondAndHealthAds data, int flag) {
        if (flag == 0) {
            this.isFirst = true;
        }
        this.type = 0;
        this.adId = data.id;
        this.adImgUrl = data.adImg;
        this.adName = data.adName;
        this.adBeginTime = data.beginTime;
        this.adEndTime = data.endTime;
        this.adUrl = data.adUrl;
        this.adPointType = data.pointType;
        this.adSearchWords = data.searchWords;
        this.isNav = data.isNav;
    }

    /**
     * data must not be null. Field names change on the way in: productId goes to proId, marketable
     * to proMarkeTable, seckillActivityId to secKillActivityId and store to proStore.
     */
    public void setProductData(FondAndHealthBean.FondAndHealthProducts data, int flag) {
        this.type = 1;
        if (flag == 0) {
            this.isShowTop = true;
        }
        this.proId = data.productId;
        this.goodsId = data.goodsId;
        this.proName = data.productName;
        this.proPrice = data.price;
        this.imageUrl = data.imageUrl;
        this.proPayPrice = data.payPrice;
        this.proBrandId = data.brandId;
        this.barCode = data.barCode;
        this.proMarkeTable = data.marketable;
        this.proMkPrice = data.mkPrice;
        this.proActivityId = data.activityId;
        this.activityStartTime = data.activityStartTime;
        this.activityEndTime = data.activityEndTime;
        this.secKillActivityId = data.seckillActivityId;
        this.produceCountry = data.produceCountry;
        this.goodsExplain = data.goodsExplain;
        this.countryFlag = data.countryFlag;
        this.praiseCount = data.praiseCount;
        this.commentCount = data.commentCount;
        this.imageKey = data.imageKey;
        this.crossedPrice = data.crossedPrice;
        this.unCrosedPrice = data.unCrosedPrice;
        this.proStore = data.store;
        this.activityName = data.activityName;
        this.sysDate = data.sysDate;
        this.productType = data.productType;
        this.realStore = data.realStore;
        this.goodsStatus = data.goodsStatus;
        this.secKill = data.secKill;
    }
}
