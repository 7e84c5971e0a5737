/*
 * Maps a paged makeup feature response through Gson: the outer data object holds paging counts and
 * an inner data list of feature entries, each with id, image, name, URL, and praise and favorite
 * counts.
 */
package com.zalnovex.yhglobal.manager.bean.makeup;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description：美妆首页的美妆体验测评 精选
 */
public class MakeUpFeaturesBeanList  extends ResponseBean implements   Serializable {

    /**
     * Pinned so Java serialization of this response stays compatible across recompiles while its
     * fields do.
     */
    private static final long serialVersionUID = -2849059859968394169L;

    @SerializedName("data")
    public Data data;


    public class Data  implements  Serializable{
        @SerializedName("count")
        public int count;
        @SerializedName("data")
        public ArrayList<MakeUpFeaturesBean> data;
        @SerializedName("pageNumber")
        public int   pageNumber;
        @SerializedName("size")
        public int size;
    }

    public class MakeUpFeaturesBean implements  Serializable{
        @SerializedName("favoriteCount")
        public int favoriteCount;
        @SerializedName("id")
        public String id;
        @SerializedName("img")
        public String img;
        @SerializedName("name")
        public String name;
        @SerializedName("praiseCount")
        public int praiseCount;
        @SerializedName("seriesId")
        public String seriesId;
        /**
         * sort and type arrive as strings, so ordering by sort compares text unless it is
         * converted first; for example, "10" sorts before "9".
         */
        @SerializedName("sort")
        public String sort;
        @SerializedName("type")
        public String type;
        @SerializedName("url")
        public String url;
    }

}
