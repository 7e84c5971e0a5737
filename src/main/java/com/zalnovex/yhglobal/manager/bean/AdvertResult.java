/*
 * Holds one carousel advert as a serializable bean. Callers mostly read its public fields
 * directly; only image and isNav have accessors.
 */
package com.zalnovex.yhglobal.manager.bean;

import java.io.Serializable;

/**
 * 一条轮播广告。pointType: "1"/"2" 网页, "3" 商品, "4" 搜索词; secKill 为秒杀商品
 */
public class AdvertResult implements Serializable {
    public String image;
    public String adName;
    public String adUrl;
    public String pointType;
    public String productId;
    public String activityId;
    public String searchWords;
    public boolean secKill;
    public boolean isNav;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * The getter name matches the boolean field name, and there is no setter for it.
     */
    public boolean isNav() {
        return isNav;
    }
}
