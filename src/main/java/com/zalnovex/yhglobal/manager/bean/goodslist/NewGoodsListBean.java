/*
 * Maps a product list response: the JSON key data fills a flat list and groupdata fills a list of
 * groups, both of HomeRecommedProductBean.
 */
package com.zalnovex.yhglobal.manager.bean.goodslist;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.homepage.HomeRecommedProductBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewGoodsListBean extends ResponseBean {

    /**
     * A fixed UID keeps the Java serialization version unchanged when fields are added or removed.
     */
    private static final long serialVersionUID = 6500977941089159715L;
    /* json key: data  */
    @SerializedName(value = "data")
    public ArrayList<HomeRecommedProductBean> productsArray;

    /* 二维数组 商品分组  */
    @SerializedName(value = "groupdata")
    public ArrayList<ArrayList<HomeRecommedProductBean>> groupProductsArray;


}
