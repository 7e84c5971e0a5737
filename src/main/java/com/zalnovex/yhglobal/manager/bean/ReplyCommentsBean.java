/*
 * Gson-mapped response to posting a comment or a reply; its data object fills Data with the saved
 * comment text, its ids, the commenter's details and reference fields.
 */
package com.zalnovex.yhglobal.manager.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 评论、回复主评论、回复子评论 实体类
 */

public class ReplyCommentsBean extends ResponseBean implements Serializable {
    @SerializedName("data")
    public Data data;
    public class Data{
        /**
         * commentId and forCommentId are Strings while memberId, goodsId and orderId are longs, so
         * those three JSON values must be whole numbers for Gson to parse them.
         */
        @SerializedName("commentId")
        public String commentId;
        @SerializedName("memberId")
        public long memberId;
        @SerializedName("ip")
        public String ip;
        @SerializedName("comment")
        public String comment;
        @SerializedName("goodsId")
        public long goodsId;
        @SerializedName("goodsImgKeys")
        public String goodsImgKeys;
        @SerializedName("orderId")
        public long orderId;
        @SerializedName("commentType")
        public long commentType;
        @SerializedName("commentRefType")
        public long commentRefType;
        @SerializedName("memberName")
        public String memberName;
        @SerializedName("forCommentId")
        public String forCommentId;
        @SerializedName("isAnonymous")
        public boolean isAnonymous;
        @SerializedName("contact")
        public String contact;
    }
}
