/*
 * Reads a reply whose "data" array holds products, stored in the field products and typed with the
 * product class from FondAndHealthBean.
 */
package com.zalnovex.yhglobal.manager.bean.fondandhealth;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FondAndHealthNormalProBean extends ResponseBean implements Serializable {
    @SerializedName("data")
    public ArrayList<FondAndHealthBean.FondAndHealthProducts> products;
}
