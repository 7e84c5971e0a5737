/*
 * Maps a response whose data field is a JSON array of makeup-technique categories onto a list of
 * MakeUpEffect, each carrying one category's id, name, path, flags, timestamps and link.
 */
package com.zalnovex.yhglobal.manager.bean.makeup;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用于解析化妆技巧数据
 *
 */
public class MakeUpEffectBean extends ResponseBean implements Serializable {

    @SerializedName("data")
    public ArrayList<MakeUpEffect> data;

    /**
     * Empties the parsed list in place, so holders of the same list also see it empty; a response
     * without data leaves the field null, which is skipped.
     */
    public void removeAllData() {
        if (data != null) {
            data.clear();
        }
    }

    /**
     * Inner, not static, class: each instance references its enclosing MakeUpEffectBean, and Java
     * serialization writes that bean along with it.
     */
    public class MakeUpEffect implements Serializable {
        @SerializedName("catId")
        public String catId;
        @SerializedName("catName")
        public String catName;
        @SerializedName("catPath")
        public String catPath;
        @SerializedName("catSort")
        public int catSort;
        @SerializedName("created")
        public long created;
        @SerializedName("disabled")
        public boolean disabled;
        @SerializedName("imageKey")
        public String imageKey;
        @SerializedName("isHidden")
        public boolean isHidden;
        @SerializedName("isLeaf")
        public boolean isLeaf;

        @SerializedName("modified")
        public long modified;
        @SerializedName("parentId")
        public int parentId;
        @SerializedName("remark")
        public String remark;
        @SerializedName("reserved")
        public String reserved;
        @SerializedName("showCount")
        public int showCount;
        @SerializedName("targetType")
        public int targetType;
        @SerializedName("updatedParentId")
        public boolean updatedParentId;
        @SerializedName("linkUrl")
        public String linkUrl;

    }
}
