package com.zalnovex.yhglobal.ui.activity.usercenter.adapter;

/**
 * 回复评论接口（AdapterMyCommentsList 调用，MyCommentsActivity 实现）
 */
public interface ISendReplyComment {

    /**
     * 回复评论
     */
    void sendReplyComments(long commentId, long goodsId, String replyUserName);

    /**
     * 打开未评论的商品列表
     */
    void startNotCommentsActivity();
}
