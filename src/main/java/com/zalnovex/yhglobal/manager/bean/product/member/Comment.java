/*
 * Serializable model of one comment with ids, text, author, images, times and at most one
 * CommentReply in replyFor.
 */
package com.zalnovex.yhglobal.manager.bean.product.member;

import java.io.Serializable;
import java.util.List;

public class Comment implements Serializable{
    public long commentId;
    public long productId;
    public String comment = "";//"评论内容",
    public long memberId;//"如果判断是匿名的情况,返回会员的唯一ID",
    /**
     * These two defaults are descriptive text, not empty strings, so a value never set shows that
     * text.
     */
    public String profileImgUrl = "会员头像url";
    public String nickName = "会员昵称 如果匿名的话,则返回匿名;否则返回会员原昵称";
    public List<String> imgUrlList;//链接
    public List<String> imgUrlHDList;//高清
    public String commentTimeDistanceNew;//自定义的时间描述
    public long commentTime;//时间
    public CommentReply replyFor;
    public boolean hasOrder = false;
    public boolean customerService = false;
}
