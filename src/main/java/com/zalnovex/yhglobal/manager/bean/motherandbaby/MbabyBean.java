/*
 * Maps the mother-and-baby page response through Gson. Its data object gathers several ad groups,
 * the chars entries, configured buttons and a product list, each filled from the JSON key named in
 * its SerializedName rather than from the field name. The nested classes are inner classes, so
 * creating one in Java code needs an enclosing MbabyBean instance.
 */
package com.zalnovex.yhglobal.manager.bean.motherandbaby;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.homepage.HomeChildTopicBean;
import com.zalnovex.yhglobal.manager.bean.homepage.HomePageRecommedBaseBean;
import com.zalnovex.yhglobal.manager.bean.homepage.HomeRecommedAdBannerBean;
import com.zalnovex.yhglobal.manager.bean.homepage.HomeRecommedProductBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MbabyBean extends ResponseBean implements   Serializable {


    /**
     * Fixed so serialized instances stay readable after recompiling, as long as the fields remain
     * compatible.
     */
    private static final long serialVersionUID = -2849059859968394169L;

    @SerializedName("data")
    public Data data;

    /**
     * Extends HomePageRecommedBaseBean and holds a list of its own type, so ads can nest to any
     * depth; code that walks list must stop at a null or empty list.
     */
    public  class  MbabyTwoAds  extends HomePageRecommedBaseBean{
        @SerializedName("adImg")
        public String adImg;
        @SerializedName("adName")
        public String adName;
        @SerializedName("adUrl")
        public String adUrl;

        @SerializedName("beginTime")
        public String beginTime;
        @SerializedName("endTime")
        public String endTime;
        @SerializedName("id")
        public String id;
        @SerializedName("isNav")
        public String isNav;

        @SerializedName("pointType")
        public String pointType;
        @SerializedName("searchWords")
        public String searchWords;

        @SerializedName("list")
        public ArrayList<MbabyTwoAds> list;
    };

    public  class  MbabyChars implements   Serializable{
        @SerializedName("activityId")
        public String activityId;
        @SerializedName("adImg")
        public String adImg;
        @SerializedName("adName")
        public String adName;
        @SerializedName("adUrl")
        public String adUrl;

        @SerializedName("id")
        public String id;
        @SerializedName("isNav")
        public String isNav;

        @SerializedName("pointType")
        public String pointType;
        @SerializedName("productId")
        public String productId;
        @SerializedName("searchWords")
        public String searchWords;
        /**
         * secKill is the only boolean here, so if the key is missing it stays false.
         */
        @SerializedName("secKill")
        public boolean secKill;
    }

    /**
     * A separate response shape whose "data" key holds a product list, read into dataList.
     */
    public class  MbabyProductBean extends ResponseBean implements  Serializable {
        private static final long serialVersionUID = 1L;

        @SerializedName("data")
        public ArrayList<HomeRecommedProductBean> dataList;
    }

    public  class  Configures  implements   Serializable{

        @SerializedName("btnId")
        public String btnId;

        @SerializedName("endTime")
        public String endTime;
        @SerializedName("id")
        public String id;
        @SerializedName("img")
        public String img;

        @SerializedName("isDefault")
        public String isDefault;
        @SerializedName("name")
        public String name;
        /**
         * page and sort are ints, so a missing or null key leaves them at 0.
         */
        @SerializedName("page")
        public int page;

        @SerializedName("sort")
        public int sort;
        @SerializedName("startTime")
        public String startTime;
        @SerializedName("url")
        public String url;
        /**
         * These have no SerializedName, so their keys follow the naming policy of the Gson
         * instance in use; they are strings, so callers must parse them before using them as
         * sizes.
         */
        public String imgHeight;
        public String imgWidth;
    }

    public  class  Data  implements  Serializable{

        @SerializedName("adsMulti")
        public ArrayList<HomeChildTopicBean> adsMulti;
        /**
         * The "adsOne" key fills the field named ads, and "adsMore" fills twoAds.
         */
        @SerializedName("adsOne")
        public ArrayList<HomeRecommedAdBannerBean> ads;
        @SerializedName("adsMore")
        public ArrayList<MbabyTwoAds> twoAds;
        @SerializedName("chars")
        public ArrayList<MbabyChars> chars;
        @SerializedName("configures")
        public ArrayList<Configures> configures;
        @SerializedName("products")
        public ArrayList<HomeRecommedProductBean> products;
    }
}
