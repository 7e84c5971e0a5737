/*
 * Maps a response whose data array holds recommended products onto a list of the product type that
 * MakeUpBean uses.
 */
package com.zalnovex.yhglobal.manager.bean.makeup;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品推荐数据解析实体类
 *
 */
public class MakeUpNormalProBean extends ResponseBean implements Serializable {
    @SerializedName("data")
    public ArrayList<MakeUpBean.MakeUpProducts> products;
}
