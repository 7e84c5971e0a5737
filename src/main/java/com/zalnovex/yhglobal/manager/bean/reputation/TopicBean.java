/*
 * Topic entry with an id and name; it inherits the client-set type field.
 */
package com.zalnovex.yhglobal.manager.bean.reputation;

/**
 * 口碑里的话题
 */
public class TopicBean extends TopicLabelBaseBean {
    public String topicId;
    public String topicName;
}
