/*
 * Gson model for the home-page response. The inherited ResponseBean fields sit beside data, whose
 * inner classes hold each home-page block. Data gathers the carousel, the announcements, two
 * seckill blocks, the product lists, ad banners, child topics and floor configures. Its product
 * and ad lists reuse the top-level HomeRecommed* and HomeChildTopicBean types, so those entries
 * carry the HomePageRecommedBaseBean fields, while special products use the standalone
 * HomeSpecialProductBean.
 */
package com.zalnovex.yhglobal.manager.bean.homepage;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class HomePageBean extends ResponseBean implements Serializable {

    private static final long serialVersionUID = 6500977941089159715L;

    @SerializedName("data")
    public Data data;


    public class Data implements Serializable {

        /**
         * Reusing the outer class's serialVersionUID does not tie the classes together, because
         * Java matches the value per class during deserialization.
         */
        private static final long serialVersionUID = 6500977941089159715L;

        /**
         * The JSON key chars fills the carousel list slid. Renaming the field keeps the mapping,
         * but changing the annotation breaks it.
         */
        @SerializedName("chars")
        public ArrayList<SlidAdv> slid;

        /**
         * Announcements arrive under the short key acs.
         */
        @SerializedName("acs")
        public ArrayList<AnnounceMent> announcement;

        /**
         * The seckill activity block, including its product list. mobileSecKill below is a
         * separate block that carries times, image and title but no products.
         */
        @SerializedName("secKillActivity")
        public SecKillData secKillData;

        @SerializedName("mainProducts")
        public ArrayList<HomeRecommedProductBean> mainProductsArray;

        @SerializedName("specialProducts")
        public ArrayList<HomeSpecialProductBean> specialProductsArray;

        @SerializedName("mainAds")
        public ArrayList<HomeRecommedAdBannerBean> mainAdArray;

        @SerializedName("commonAds")
        public ArrayList<HomeRecommedAdBannerBean> normalAdArray;

        @SerializedName("adsMulti")
        public ArrayList<HomeChildTopicBean> adsMulti;

        @SerializedName("mobileSecKill")
        public MobileSeckillBean mobileSecKill;

        @SerializedName("configures")
        public ArrayList<Configures> configures;

    }

    public class AnnounceMent implements Serializable {

        private static final long serialVersionUID = 6500977941089159715L;

        @SerializedName("title")
        public String title;
        @SerializedName("info")
        public String info;
    }

    public class SlidAdv implements Serializable {

        private static final long serialVersionUID = 6500977941089159715L;

        @SerializedName("adImg")
        public String ad_img;
        @SerializedName("adName")
        public String ad_name;
        @SerializedName("adUrl")
        public String ad_url;
        @SerializedName("productId")
        public String product_id;
        @SerializedName("secKill")
        public boolean secKill;
        @SerializedName("activityId")
        public String activityId;
        @SerializedName("pointType")
        public String pointType;
        @SerializedName("searchWords")
        public String searchWords;
        @SerializedName("isNav")
        public String isNav;

    }

    /**
     * Extends ResponseBean, so this JSON object may also carry the inherited response fields
     * alongside the activity times and products.
     */
    public class SecKillData extends ResponseBean implements Serializable {

        private static final long serialVersionUID = 6500977941089159715L;


        @SerializedName("nextStartTime")
        public long nextStartTime;
        @SerializedName("currentEndTime")
        public long currentEndTime;
        @SerializedName("sysDate")
        public long sysDate;
        @SerializedName("secKillImg")
        public String secKillImg;
        @SerializedName("secKillUrl")
        public String secKillUrl;
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("startDate")
        public String startDate;
        @SerializedName("endDate")
        public String endDate;
        @SerializedName("modifyDate")
        public String modifyDate;

        /**
         * Seckill products arrive under the key products and are typed as HomeRecommedProductBean,
         * so they also carry the base bean fields.
         */
        @SerializedName("products")
        public ArrayList<HomeRecommedProductBean> seckillArray;


    }

    /**
     * Has no annotations and no serialVersionUID. JSON keys match the field names, and the JVM
     * derives the UID from the class shape, so adding or removing fields changes it.
     */
    public class MobileSeckillBean implements Serializable {
        public long currentEndTime;
        public String imgHeight;
        public String imgWidth;
        public long nextStartTime;
        public String secKillImg;
        public String secKillTitle;
        public String secKillUrl;
        public long sysDate;
    }


    public class Configures implements Serializable {

        @SerializedName("id")
        public String id;

        @SerializedName("name")
        public String name;

        @SerializedName("img")
        public String img;

        @SerializedName("url")
        public String url;

        @SerializedName("page")
        public int page; //楼层 第几楼

        @SerializedName("sort")
        public int sort; //楼层下的 第几个模块

        @SerializedName("startTime")
        public String startTime;

        @SerializedName("endTime")
        public String endTime;

        @SerializedName("isDefault")
        public String isDefault;

        @SerializedName("btnId")
        public String btnId;

        /**
         * imgWidth and imgHeight carry no annotation, so they read JSON keys spelled exactly like
         * the field names.
         */
        public String imgWidth;

        public String imgHeight;
    }


}
