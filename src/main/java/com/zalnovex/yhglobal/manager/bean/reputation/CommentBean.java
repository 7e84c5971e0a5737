/*
 * Serializable comment record with public string fields. Counts and flags stay as text, so callers
 * must parse them before comparing or counting.
 */
package com.zalnovex.yhglobal.manager.bean.reputation;

import java.io.Serializable;

/**
 * 口碑的一条评论；hasOrder、isPraise 是 "true"/"false"，countPraise 是字符串
 */
public class CommentBean implements Serializable {
    public String commentId;
    public String nickName;
    public String profileImgUrl;
    public String comment;
    public String commentTimeDistanceNew;
    public String countPraise;
    public String hasOrder;
    public String isPraise;
}
