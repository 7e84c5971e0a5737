/*
 * Common parent of the home-page product and ad beans. It keeps a type code, floor display flags,
 * seckill timing and module data in one place, so mixed entries share one shape.
 */
package com.zalnovex.yhglobal.manager.bean.homepage;

import com.zalnovex.yhglobal.manager.bean.motherandbaby.MbabyBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页数据基类，为统一数据Adapter
 */
public class HomePageRecommedBaseBean implements Serializable {

    private static final long serialVersionUID = 6500977941089159715L;

    public static final int DATA_TYPE_FOR_SECKILL_PRODUCT = 0;

    public static final int DATA_TYPE_FOR_CUSTOM_INTENT = 1;

    public static final int DATA_TYPE_FOR_NORMAL_AD_BANNER = 2;

    public static final int DATA_TYPE_FOR_MAIN_AD_BANNER = 3;

    public static final int DATA_TYPE_FOR_MAIN_SINGLE_PRODUCT = 4;

    public static final int DATA_TYPE_FOR_NORMAL_SINGLE_PRODUCT = 5;

    public static final int DATA_TYPE_FOR_SPECIAL_PRODUCT = 6;
    public static final int DATA_TYPE_FOR_CHILD_AD_BANNER = 7;



    /**
     * The DATA_TYPE_FOR_* codes run from 0 to 7. As an int, dataType starts at 0, so an entry
     * never given a code matches DATA_TYPE_FOR_SECKILL_PRODUCT.
     */
    public int dataType;

    public boolean isTop = false;

    public boolean isShowFloorName = false;

    /**
     * Starts as an empty string rather than null.
     */
    public String floorName = "";

    @SerializedName("secKillImg")
    public String secKillImg;
    @SerializedName("secKillUrl")
    public String secKillUrl;
    public String secKillTitle;
    public String imgHeight;
    public String imgWidth;

    public long nextStartTime;
    public long currentEndTime;
    /**
     * Read from the JSON key sysDate, which differs from the field name.
     */
    @SerializedName("sysDate")
    public long systemDate;

    public String moduleId;

    public int index;

    //是否是拼好团的轮播图
    public boolean isPinhoutuan = false;

    public ArrayList<MbabyBean.Configures> configures;
}
