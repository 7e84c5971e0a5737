/*
 * Topic entry with id, name, image URL, a selection flag, and comment counts kept as strings.
 */
package com.zalnovex.yhglobal.manager.bean.koubei;

import java.io.Serializable;

public class TopicBean implements Serializable {
    public long topicId;
    public String topicName;
    public String topicImageUrl;
    public String refCommentCount;
    public String refTopCommentCount;
    public boolean hasSelect;


}
