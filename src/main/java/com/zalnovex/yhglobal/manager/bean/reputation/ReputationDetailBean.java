/*
 * Response envelope for a post's detail page. data nests the post, its first comments and the
 * related posts.
 */
package com.zalnovex.yhglobal.manager.bean.reputation;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 口碑详情：口碑本身、前几条评论和相关口碑
 */
public class ReputationDetailBean extends ResponseBean {
    public Data data;

    public class Data {
        public ReputationBean publicPraiseVo;
        public ArrayList<CommentBean> comments;
        public ArrayList<RelatedPublicPraiseVo> relatedPublicPraiseVos;
    }

    /**
     * Non-static inner class, so creating one in code needs an enclosing ReputationDetailBean. It
     * is the only nested type here that is Serializable.
     */
    public class RelatedPublicPraiseVo implements Serializable {
        public String publicPraiseId;
        public String content;
        public String headImages;
        public String images;
    }
}
