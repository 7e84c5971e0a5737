/*
 * One row of the mother-and-baby list, with fields for carousel ads, single-ad data, second-level
 * ads and special products; type marks the kind of row.
 */
package com.zalnovex.yhglobal.manager.bean.motherandbaby;

import com.zalnovex.yhglobal.manager.bean.AdvertResult;
import com.zalnovex.yhglobal.manager.bean.homepage.HomeRecommedProductBean;

import java.util.ArrayList;

public class MbabyListBean {
    public String adId;

    public int type; // 0是广告

    public ArrayList<AdvertResult> advList = null;

    public boolean isFirst = false;

    public String adBeginTime;
    public String isNav;
    public String adEndTime;

    public String adImgUrl;
    public String adName;
    public String adPointType;

    public String adSearchWords;
    public String adUrl;
    public boolean secKill;
    /**二级*/
    public ArrayList<MbabyBean.MbabyTwoAds> twoAds;

    public ArrayList<HomeRecommedProductBean> specialProductsArray;

    public String imgWidth;
    public String imgHeight;

    /**
     * Stores the given list reference and sets type to 0; a null argument still marks the row as
     * an ad row, with no ads in it.
     */
    public void setCarouselAdData(ArrayList<AdvertResult> advList) {
        this.advList = advList;
        type = 0;
    }
}
