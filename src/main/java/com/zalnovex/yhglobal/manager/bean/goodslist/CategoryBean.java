/*
 * Maps a category list response: each Category carries its id, name, path, icon, sort key and leaf
 * flag, a list of chart entries, and nested child categories of the same type.
 */
package com.zalnovex.yhglobal.manager.bean.goodslist;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.homepage.HomePageBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryBean extends ResponseBean {
    public ArrayList<Category> data;

    public class Category implements Serializable{
        /**
         *分类id
         */
        public String catId;
        /**
         * 分类名称
         */
        public String catName;
        /**
         * 分类路径
         */
        public String catPath;
        /**
         * 分类图标下载链接
         */
        public String imageUrl;
        /**
         * 分类排序
         */
        public String catSort;
        /**
         * 是否为叶子分类
         */
        public boolean isLeaf;
        /**
         * parentId
         */
        public String parentId;

        public String targetType;

        /**
         * The value is read from the JSON key charts, not slid, so the annotation must change if
         * the server key changes.
         */
        @SerializedName(value="charts")
        public ArrayList<HomePageBean.SlidAdv> slid;

        /**
         * Holds Category objects of the same shape, so the list can describe a category tree of
         * any depth.
         */
        public ArrayList<Category> childCategories;
    }

}
