/*
 * Gson-mapped patch response: the JSON data becomes patchData, whose content key lands in url and
 * whose md5 key lands in MD5.
 */
package com.zalnovex.yhglobal.manager.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 热修复实体
 */
public class PatchBean extends ResponseBean implements Serializable {
    /**
     * Pins the Serializable version id of this class.
     */
    private static final long serialVersionUID = 8070662219346945651L;
    @SerializedName("data")
    public Patch patchData;

    public class Patch implements Serializable {
        @SerializedName("content")
        public String url;
        @SerializedName("md5")
        public String MD5;
    }
}
