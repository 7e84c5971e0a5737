/*
 * Ad banner entry on the home page. It adds a link, image, name and search words to the shared
 * base fields, plus a product list read from the JSON key products into specialProductsArray as
 * HomeRecommedProductBean items.
 */
package com.zalnovex.yhglobal.manager.bean.homepage;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeRecommedAdBannerBean extends HomePageRecommedBaseBean implements Serializable {

    private static final long serialVersionUID = 6500977941089159715L;


    @SerializedName("products")
    public ArrayList<HomeRecommedProductBean> specialProductsArray;

    @SerializedName("adUrl")
    public String adUrl;

    @SerializedName("pointType")
    public String pointType;

    @SerializedName("adImg")
    public String adImg;

    @SerializedName("searchWords")
    public String searchWords;

    @SerializedName("adName")
    public String adName;

    @SerializedName("isNav")
    public String isNav;
}
