/*
 * Response envelope for a topic page. data holds the title, description, cover image, share image
 * and link, and participant avatars.
 */
package com.zalnovex.yhglobal.manager.bean.reputation;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;

import java.util.ArrayList;

/**
 * 话题详情
 */
public class TopicsDetailBean extends ResponseBean {
    public TopicsDetail data;

    /**
     * Non-static inner class, so it cannot be created without an enclosing TopicsDetailBean
     * instance.
     */
    public class TopicsDetail {
        public String topicTitle;
        public String topicDes;
        public String images;
        public String shareImg;
        public String shareUrl;
        public ArrayList<String> joinImages;
    }
}
