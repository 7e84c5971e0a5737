/*
 * Serializable base class whose int type defaults to 0 until the client sets it.
 */
package com.zalnovex.yhglobal.manager.bean.reputation;

import java.io.Serializable;

/**
 * 话题和标签的公共父类；type 是客户端自己填的，用来区分混排列表里的话题和标签
 */
public class TopicLabelBaseBean implements Serializable {
    public int type;
}
