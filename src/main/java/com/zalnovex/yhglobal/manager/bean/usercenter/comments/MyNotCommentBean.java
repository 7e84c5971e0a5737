/*
 * Gson target for a paged list of goods rows. "data" holds int paging counters and a list of
 * NotCommentProduct rows, each carrying goods ID, product ID, price, text, standard and HD image
 * URLs and the full topic list.
 */
package com.zalnovex.yhglobal.manager.bean.usercenter.comments;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.product.goods.GlobalGoodsDetail;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyNotCommentBean extends ResponseBean implements Serializable{

    private static final long serialVersionUID = -7503702143486647566L;

    @SerializedName("data")
    public MyNotCommentData data;

    public class MyNotCommentData implements Serializable {
        /**
         * Counters are int here, so values above Integer.MAX_VALUE cannot be read, unlike the long
         * counters in MyCommentsBean.Data.
         */
        @SerializedName("size")
        public int size;

        @SerializedName("pageNumber")
        public int pageNumber;

        @SerializedName("count")
        public int count;

        @SerializedName("data")
        public List<NotCommentProduct> data;

    }

    public class NotCommentProduct implements Serializable {
        @SerializedName("goodsPrice")
        public long goodsPrice;

        @SerializedName("goodsId")
        public long goodsId;

        /**
         * Besides goodsId, rows here also carry productId, which MoreCommentBean's entries lack.
         */
        @SerializedName("productId")
        public long productId;

        @SerializedName("allTopics")
        public ArrayList<GlobalGoodsDetail.Topic> allTopics;

        @SerializedName("goodsDesc")
        public String goodsDesc;

        @SerializedName("goodsImgHDUrl")
        public String goodsImgHDUrl;

        @SerializedName("goodsImgUrl")
        public String goodsImgUrl;

        @SerializedName("goodsName")
        public String goodsName;
    }
}
