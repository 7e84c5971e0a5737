/*
 * Public-field holder with no logic; every share field is a string, including activityId.
 */
package com.zalnovex.yhglobal.utils.html.bean;

import java.io.Serializable;

/**
 * 网页通过 JS 桥（vShare）交给客户端的分享内容
 */
public class ShareBean implements Serializable {
    public String title;
    public String text;
    public String image;
    public String url;
    public String activityId;
}
