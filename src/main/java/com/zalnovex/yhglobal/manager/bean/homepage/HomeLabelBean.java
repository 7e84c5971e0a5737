/*
 * Gson model for a product label. Each field reads the JSON key named in its annotation, and the
 * class is Serializable so a label can be carried inside a product bean.
 */
package com.zalnovex.yhglobal.manager.bean.homepage;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeLabelBean implements Serializable {

    private static final long serialVersionUID = -7664622311786187490L;

    @SerializedName("labelType")
    public int labelType;
    @SerializedName("labelText")
    public String labelText;
    @SerializedName("remark")
    public String remark;
    @SerializedName("location")
    public String location;
    @SerializedName("transparency")
    public String transparency;
    @SerializedName("wordColor")
    public String wordColor;
    @SerializedName("bgColor")
    public String bgColor;
    @SerializedName("imageKey")
    public String imageKey;
    @SerializedName("appImageKey")
    public String appImageKey;
    @SerializedName("targetId")
    public String targetId;
    @SerializedName("labelName")
    public String labelName;
    @SerializedName("isShow")
    public String isShow;
    /**
     * The implicit no-argument constructor sets -1 before Gson fills the fields, so -1 remains
     * when the key is absent. labelType has no such default and reads 0.
     */
    @SerializedName("umpLabelType")
    public int umpLabelType = -1;
}
