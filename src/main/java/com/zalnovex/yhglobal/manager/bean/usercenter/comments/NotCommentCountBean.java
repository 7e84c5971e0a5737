/*
 * Gson target whose "data" object carries a member ID and a single long count,
 * countsForShareOrder.
 */
package com.zalnovex.yhglobal.manager.bean.usercenter.comments;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotCommentCountBean extends ResponseBean implements Serializable{

    private static final long serialVersionUID = -7503702143486647566L;

    @SerializedName("data")
    public MyNotCommentCountData data;

    public class MyNotCommentCountData {
        @SerializedName("memberId")
        public long memberId;//用户Id

        /**
         * Zero when the key is missing, as Gson leaves the primitive at its default.
         */
        @SerializedName("countsForShareOrder")
        public long countsForShareOrder;
    }
}
