/*
 * Gson-mapped startup payload. Data bundles launch-image entries with begin and end times, global
 * key/value parameters, bmms entries with per-platform flags, tab definitions, and switches for ad
 * tracking and updates. The nested types are inner classes reached through data, and each of them
 * implements Serializable, so the whole reply can be stored or passed on as one object.
 */
package com.zalnovex.yhglobal.manager.bean.usercenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 加载启动图的bean
 */
public class LoadingAdBean extends ResponseBean implements Serializable {

    /**
     * A fixed version id keeps serialized copies readable after compatible edits to the class.
     */
    private static final long serialVersionUID = 889139832263773648L;

    @SerializedName("data")
    public Data data;

    public class Data implements Serializable {

        @SerializedName("load")
        public List<Load> load;

        @SerializedName("global")
        public List<Global> global;

        @SerializedName("bmms")
        public List<Bmms> bmms;

        /**
         * The JSON key is spelled adTrakcingSwitch. The SerializedName must match the server text
         * exactly, or the flag stays false.
         */
        @SerializedName("adTrakcingSwitch")
        public boolean adTrakcingSwitch;

        @SerializedName("isUpdate")
        public boolean isUpdate;

        @SerializedName("tabVos")
        public ArrayList<TabVos> tabVos;
    }

    public class Load implements Serializable {

        @SerializedName("id")
        public String id;

        @SerializedName("name")
        public String name;

        @SerializedName("img")
        public String img;

        /**
         * Initialized to an empty string, so a Load built directly in code starts with a non-null
         * url.
         */
        @SerializedName("url")
        public String url = "";

        @SerializedName("beginTime")
        public Long beginTime;

        @SerializedName("endTime")
        public Long endTime;
    }

    public class Global implements Serializable {

        @SerializedName("paramKey")
        public String paramKey;

        @SerializedName("paramValue")
        public String paramValue;
    }

    public class Bmms implements Serializable {

        @SerializedName("id")
        public String id;//这里是说服务器定义的用来自定义更新消息 ad0016la0001

        @SerializedName("name")
        public String name;

        @SerializedName("value")
        public String value;

        /**
         * isAndroid and isIos are Strings, not booleans, so their values must be compared as text.
         */
        @SerializedName("isAndroid")
        public String isAndroid;

        @SerializedName("isIos")
        public String isIos;

    }

    public class TabVos implements Serializable {
        @SerializedName("name")
        public String name;

        @SerializedName("mark")
        public String mark;

        @SerializedName("sort")
        public String sort;

        @SerializedName("tagType")
        public String tagType;

        @SerializedName("pn")
        public String pn = "";

    }
}
