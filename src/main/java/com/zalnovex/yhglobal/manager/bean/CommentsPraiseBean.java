/*
 * Gson-mapped result of a praise action on a comment: the JSON data object fills Data with the
 * comment and member ids, a result flag, the updated praiseCount and the hasPraise state.
 */
package com.zalnovex.yhglobal.manager.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 点赞实体类
 */

public class CommentsPraiseBean extends ResponseBean implements Serializable {
    @SerializedName("data")
    public Data data;
    public class Data{
        @SerializedName("commentId")
        public long commentId;
        @SerializedName("memberId")
        public long memberId;
        @SerializedName("result")
        public boolean result;
        @SerializedName("praiseCount")
        public long praiseCount;
        @SerializedName("hasPraise")
        public boolean hasPraise;
    }
}
