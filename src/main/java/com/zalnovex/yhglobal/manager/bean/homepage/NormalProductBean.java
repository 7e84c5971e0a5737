/*
 * Response bean whose JSON data array is read into productsArray; it has the same shape as
 * NewGoodsListBean but without the grouped list.
 */
package com.zalnovex.yhglobal.manager.bean.homepage;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class NormalProductBean extends ResponseBean implements Serializable {

    private static final long serialVersionUID = 6500977941089159715L;
    /* json key: data  */
    @SerializedName(value = "data")
    public ArrayList<HomeRecommedProductBean> productsArray;


}
