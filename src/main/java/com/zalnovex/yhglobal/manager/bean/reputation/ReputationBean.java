/*
 * One serializable reputation post, holding its author, text, counts, share info, images, topics,
 * labels and linked product. Every count and flag is a string, so parse before doing arithmetic.
 * The capitalized field ProductVo shares its name with its nested type.
 */
package com.zalnovex.yhglobal.manager.bean.reputation;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一条口碑。计数和 isPraise（"true"/"false"）都是字符串
 */
public class ReputationBean implements Serializable {
    public String publicPraiseId;
    public String publicPraiseAuthor;
    public String publicPraiseAuthorImages;
    public String content;
    public String commentTime;
    public String commentSize;
    public String pariseSize;
    public String isPraise;
    public String shareImg;
    public String shareUrl;
    public ArrayList<String> imageLists;
    public ArrayList<TopicBean> topicLists;
    /**
     * topicLists and labelLists hold TopicLabelBaseBean subclasses, so every element also carries
     * the client-set type.
     */
    public ArrayList<LabelBean> labelLists;
    public ProductVo ProductVo;

    /**
     * 口碑关联的商品；价格单位是分
     */
    public static class ProductVo implements Serializable {
        public String productId;
        public String goodsId;
        public String productName;
        public String productImages;
        /**
         * crossPrice and uncrossPrice are strings in fen. Divide by 100 to get yuan, so "1990"
         * shows as 19.90.
         */
        public String crossPrice;
        public String uncrossPrice;
        public String buyType;
    }
}
