/*
 * Advert response that holds a list of AdvertResult entries as data, with a getter and setter on
 * top of the common response fields.
 */
package com.zalnovex.yhglobal.manager.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 广告请求内部类
 */

public class AdvertBean extends ResponseBean implements Serializable {

    public ArrayList<AdvertResult> data;

    public ArrayList<AdvertResult> getData() {
        return data;
    }

    public void setData(ArrayList<AdvertResult> data) {
        this.data = data;
    }

}
