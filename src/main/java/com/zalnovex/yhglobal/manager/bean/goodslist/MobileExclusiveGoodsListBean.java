/*
 * Maps the mobile exclusive goods response: data holds a total count, a flat goods list, and goods
 * split into groups as a list of lists.
 */
package com.zalnovex.yhglobal.manager.bean.goodslist;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MobileExclusiveGoodsListBean extends ResponseBean {

    public MobileExclusiveResult data;

    /**
     * The count is kept as text, so it needs parsing before any use as a number.
     */
    public class MobileExclusiveResult {

        /**
         * 商品总数
         */
        public String count;

        /**
         * 商品列表
         */
        public ArrayList<ExclusiveGoods> goods;

        /**
         * 商品分组列表
         */
        public ArrayList<ArrayList<ExclusiveGoods>> goodsGroup;
    }

    /**
     * One product row; as a non-static inner class, each instance also holds a reference to its
     * enclosing bean.
     */
    public class ExclusiveGoods implements Serializable {
        public String goodsId;
        public String productId;
        public String shopId;
        public String goodsName;
        public String goodsImage;
        public String goodsImageUrl;
        /**
         * Prices arrive as strings and are kept as received, so any parsing or formatting is left
         * to the caller.
         */
        public String salePrice;
        public String umpPrice;
        /**
         * These are primitive floats, so a missing JSON key leaves 0 here rather than null.
         */
        public float crossedPrice;
        public float unCrossedPrice;
        public String twoDomain;
        public String barcode;
        public String catePath;
        public String costPrice;
        public String commentCount;
        public String dispatchArea;
        public String goodsExplain;
        public String groupNum;
        public String groupUnitPrice;
        public String groupTag;
        public String goodsBn;
        public String buyType;
        public String saleCount;
        public String storeCount;
        public String praiseCount;
        /**
         * productType is a primitive int, so an absent value reads as 0.
         */
        public int productType;
        public String produceCountry;
        public String countryFlag;
        public String marketable;
        public String shopName;
        public String isVirtualStore;
        public String hlField;
        public String mktPrice;
        /* 是否为自营 */
        public boolean isZiYin;
        /* 商品状态 */
        @SerializedName("goodsStatus")
        public Integer goodsStatus;
        /* 选中状态 */
        public boolean isChecked = false;

        public String activityText;
    }
}
