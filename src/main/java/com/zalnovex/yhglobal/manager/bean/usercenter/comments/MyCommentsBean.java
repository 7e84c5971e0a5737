/*
 * Gson target for a paged response of the member's comments, grouped by goods. The top-level
 * "data" object holds paging counters and a list of products, and each product holds its goods
 * fields, its full topic list and a commentList of Comment rows. A Comment may point through
 * replyFor to one Reply. Reply has no replyFor of its own, so nesting stops there.
 */
package com.zalnovex.yhglobal.manager.bean.usercenter.comments;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.product.goods.GlobalGoodsDetail;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared here or on the nested classes, so Java derives one from each
 * class's shape. Adding, removing or retyping a field changes it and stops older serialized
 * instances from being read.
 */
public class MyCommentsBean extends ResponseBean implements Serializable{
    @SerializedName("data")
    public Data data;

    /**
     * Paging wrapper: its inner "data" key repeats the outer name but holds the product list. Its
     * counters are long here, while MyNotCommentBean reads the same keys as int.
     */
    public class Data implements Serializable{
        @SerializedName("size")
        public long size;

        @SerializedName("pageNumber")
        public long pageNumber;

        @SerializedName("count")
        public long count;

        @SerializedName("data")
        public List<CommentsProduct> data;

    }

    public class CommentsProduct implements Serializable {
        @SerializedName("goodsPrice")
        public double goodsPrice;//The price of goods

        @SerializedName("goodsId")
        public long goodsId;

        @SerializedName("goodsDesc")
        public String goodsDesc;

        @SerializedName("goodsImgUrl")
        public String goodsImgUrl;


        @SerializedName("goodsName")
        public String goodsName;

        @SerializedName("allTopics")
        public ArrayList<GlobalGoodsDetail.Topic> allTopics;

        /**
         * Each Comment in this list also carries its own goodsId, goodsName, goodsDesc and
         * goodsImgUrl keys, read separately from the product's.
         */
        @SerializedName("commentList")
        public List<Comment> commentList;
    }

    public class Comment implements Serializable {
        @SerializedName("shopId")
        public long shopId;

        @SerializedName("memberName")
        public String memberName;

        @SerializedName("contact")
        public String contact;

        @SerializedName("productId")
        public long productId;

        @SerializedName("isAnonymous")
        public boolean isAnonymous;

        @SerializedName("memberId")
        public long memberId;

        @SerializedName("commentId")
        public long commentId;

        public boolean customerService;

        @SerializedName("isPrimePraise")
        public boolean isPrimePraise;

        @SerializedName("goodsId")
        public long goodsId;

        @SerializedName("goodsName")
        public String goodsName;

        @SerializedName("commentTime")
        public long commentTime;

        @SerializedName("nickName")
        public String nickName;

        @SerializedName("hasOrder")
        public boolean hasOrder;

        @SerializedName("countPraise")
        public int countPraise;

        /**
         * A Comment carries two topic lists, selectTopics and topics, read from separate keys and
         * independent of the product's allTopics.
         */
        @SerializedName("selectTopics")
        public ArrayList<GlobalGoodsDetail.Topic> selectTopics;

        @SerializedName("imgUrlHDList")
        public ArrayList<String> imgUrlHDList;

        /**
         * Null when the JSON has no replyFor object, because Gson leaves missing object fields
         * null, so callers must check it before reading Reply fields.
         */
        @SerializedName("replyFor")
        public Reply replyFor;

        @SerializedName("profileImgUrl")
        public String profileImgUrl;

        @SerializedName("goodsDesc")
        public String goodsDesc;

        @SerializedName("comment")
        public String comment;

        @SerializedName("imgUrlList")
        public ArrayList<String> imgUrlList;

        @SerializedName("goodsImgUrl")
        public String goodsImgUrl;

        @SerializedName("isPraise")
        public boolean isPraise;

        @SerializedName("commentTimeDistanceNew")
        public String commentTimeDistanceNew;

        /** 评论已被屏蔽 */
        @SerializedName("disabled")
        public boolean disabled;

        @SerializedName("topics")
        public ArrayList<GlobalGoodsDetail.Topic> topics;

        @SerializedName("labels")
        public ArrayList<GlobalGoodsDetail.Label> labels;
    }

    public class Reply implements Serializable{
        /** 被回复的评论已被屏蔽 */
        @SerializedName("disabled")
        public boolean disabled;

        @SerializedName("isAnonymous")
        public boolean isAnonymous;

        @SerializedName("memberId")
        public long memberId;

        @SerializedName("commentId")
        public long commentId;

        public boolean customerService;

        @SerializedName("nickName")
        public String nickName;

        @SerializedName("memberName")
        public String memberName;

        @SerializedName("hasOrder")
        public boolean hasOrder;

        @SerializedName("imgUrlHDList")
        public ArrayList<String> imgUrlHDList;

        @SerializedName("comment")
        public String comment;

        @SerializedName("profileImgUrl")
        public String profileImgUrl;

        @SerializedName("imgUrlList")
        public ArrayList<String> imgUrlList;

        @SerializedName("commentTime")
        public long commentTime;
    }
}
