/*
 * Gson model of a paged comment-list response: data holds page counters and a list of Data2
 * entries, each of which may carry a nested ReplyFor and lists of topics and labels typed by
 * GlobalGoodsDetail's inner classes. GlobalGoodsDetail.comments also reuses Data2 directly, so
 * changing its fields changes both payloads.
 */
package com.zalnovex.yhglobal.manager.bean.product;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.product.goods.GlobalGoodsDetail;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Comments extends ResponseBean implements Serializable {

    @SerializedName("data")
    public Data data;

    public class Data {
        @SerializedName("size")
        public int size = 0;
        @SerializedName("count")
        public int count = 0;
        @SerializedName("pageNumber")
        public int pageNumber = 0;
        /**
         * The inner list is also keyed "data", so the JSON nests as data.data; the annotation pins
         * that key even if the Java field is renamed.
         */
        @SerializedName("data")
        public List<Data2> data;
    }

    public class Data2 {
        /**
         * Praise state and count are primitives, so a missing key reads as false or zero, never
         * null.
         */
        public boolean isPraise;
        public boolean isPrimePraise;

        public int countPraise;
        public String commentId = "" ;
        public String comment = "";
        public String goodsId = "";
        public boolean isAnonymous = false;
        public String memberId = "";
        public String nickName ="";// 会员昵称，如果匿名的话则返回匿名，否则返回会员原昵称
        public String profileImgUrl = "";// 会员头像，如果匿名的话则返回匿名头像，否则返回会员原头像url
        public String commentTimeDistanceNew;
        public String productId = "";
        public String shopId = "";
        public boolean hasOrder = false;
        public boolean customerService;// true 时有 is_customer_service 标签，显示客服评价
        public boolean disabled;
        public long commentTime = 0L;
        /**
         * ReplyFor repeats most of Data2's fields but has no praise state, topics or labels.
         */
        public ReplyFor replyFor;
        public String memberName = "";
        public ArrayList<String> imgUrlList = new ArrayList<>();
        public ArrayList<String> imgUrlHDList = new ArrayList<>();
        /**
         * Topics and labels get no initial list, so they can be null; check before iterating.
         */
        public ArrayList<GlobalGoodsDetail.Topic> topics;
        public ArrayList<GlobalGoodsDetail.Label> labels;
    }

    public class ReplyFor {
        public String commentId = "";
        public String comment = "";
        public String goodsId = "";
        public boolean isAnonymous = false;
        public String memberId = "";
        public String productId = "";
        public String shopId = "";
        public boolean hasOrder = false;
        public String profileImgUrl = "";
        public String commentTimeDistanceNew;
        public long commentTime = 0L;
        public String memberName = "";
        public String nickName = "";
        public boolean customerService;
        public boolean disabled;
        public ArrayList<String> imgUrlList = new ArrayList<>();
        public ArrayList<String> imgUrlHDList = new ArrayList<>();
    }

}
