/*
 * Response bean whose JSON data array becomes a list of HomePageBean.SecKillData entries; the
 * annotation matches the field name.
 */
package com.zalnovex.yhglobal.manager.bean.homepage;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SecKillProductBean extends ResponseBean implements Serializable {

    @SerializedName(value = "data")
    public ArrayList<HomePageBean.SecKillData> data ;
}
