/*
 * Gson-mapped list of search hot words, each with its text and an integer sort value.
 */
package com.zalnovex.yhglobal.manager.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 搜索页热词
 */

public class SearchHotWordsBean extends ResponseBean {
    public ArrayList<Data> data;

    public class Data {
        @SerializedName("word")
        public String word;
        @SerializedName("sort")
        public int sort;
    }
}
