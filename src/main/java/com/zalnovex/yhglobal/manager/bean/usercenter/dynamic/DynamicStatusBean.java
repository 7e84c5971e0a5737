/*
 * Response envelope with four unread flags in data: information, order, logistics and activity.
 * Each boolean is false unless it is set.
 */
package com.zalnovex.yhglobal.manager.bean.usercenter.dynamic;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;

import java.io.Serializable;

/**
 * 各类消息是否有未读（决定红点和消息页的初始 tab）
 */
public class DynamicStatusBean extends ResponseBean {
    public Data data;

    public class Data implements Serializable {
        public boolean information;
        public boolean order;
        public boolean logistics;
        public boolean activity;
    }
}
