/*
 * Holds one review post with its text, image URL lists, topic and label strings, praise and
 * comment totals, and the comments under it; each Comment may point through replyFor to the
 * ReplyFor it answers, which repeats the author, content and image fields but has no praise or
 * topic data.
 */
package com.zalnovex.yhglobal.manager.bean.koubei;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KoubeiBean implements Serializable{
    public int publicPraiseId;
    public String content;

    public List<Comment> comments;
    public List<String> imageLists;
    public List<String> pariseImgLists;

    public List<String> topicLists;
    public List<String> labelLists;

    public int pariseSize;
    /**
     * commentSize and pariseSize are separate counters that nothing here computes from comments or
     * pariseImgLists, so they can differ from those list sizes.
     */
    public int commentSize;


    /**
     * Comment and ReplyFor are inner classes, so building one in Java code needs an enclosing
     * KoubeiBean instance.
     */
    public class Comment implements Serializable {
        /**
         * When built by constructor, the string fields start as empty strings and the image lists
         * as empty lists, but commentTimeDistanceNew and selectTopics start null.
         */
        public String commentId = "";
        public String comment = "";
        public String goodsId = "";
        public boolean isAnonymous = false;
        public String memberId = "";
        public String nickName = "";
        public String profileImgUrl = "";
        public String productId = "";
        public String shopId = "";
        public boolean hasOrder = false;
        public String commentTimeDistanceNew;
        public long commentTime = 0;
        public boolean customerService;
        public String memberName = "";
        public int countPraise;
        public boolean isPraise;
        public ArrayList<String> imgUrlList = new ArrayList<String>();
        public ArrayList<String> imgUrlHDList = new ArrayList<String>();
        public boolean isPrimePraise;
        public ArrayList<TopicBean> selectTopics;
        public ReplyFor replyFor;

        public boolean disabled;
    }

    public class ReplyFor implements Serializable {
        public String commentId = "";
        public String comment = "";
        public String goodsId = "";
        public boolean isAnonymous = false;
        public String memberId = "";
        public String productId = "";
        public String shopId = "";
        public boolean hasOrder = false;
        public String commentTimeDistanceNew;
        public String profileImgUrl = "";
        public long commentTime = 0;
        public boolean customerService;
        public String memberName = "";
        public String nickName = "";
        public ArrayList<String> imgUrlList = new ArrayList<String>();
        public ArrayList<String> imgUrlHDList = new ArrayList<String>();

        public boolean disabled;
    }
}
