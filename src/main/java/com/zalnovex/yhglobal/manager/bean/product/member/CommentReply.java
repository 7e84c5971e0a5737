/*
 * Serializable reply model sharing Comment's author, image and time fields, without productId or a
 * nested reply; its profileImgUrl and nickName start empty.
 */
package com.zalnovex.yhglobal.manager.bean.product.member;

import java.io.Serializable;
import java.util.List;

public class CommentReply implements Serializable {
    public String comment;
    public String profileImgUrl = "";
    public String nickName = "";
    public long memberId;
    public long commentId;
    public List<String> imgUrlList;
    public List<String> imgUrlHDList;
    public long commentTime;
    public String commentTimeDistanceNew;//回复的自定义时间描述
    public boolean hasOrder = false;
    public boolean customerService = false;
}
