/*
 * Gson model for a child topic ad entry. It inherits the shared home-page fields and nests further
 * entries of its own type through list.
 */
package com.zalnovex.yhglobal.manager.bean.homepage;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeChildTopicBean extends HomePageRecommedBaseBean {

    public String searchWords;

    public List<HomeChildTopicBean> list;

    public String beginTime;
    public String endTime;

    @SerializedName("isNav")
    public String isNav;
    public String pointType;
    public String adImg;
    public String adUrl;
    public String adName;

}
