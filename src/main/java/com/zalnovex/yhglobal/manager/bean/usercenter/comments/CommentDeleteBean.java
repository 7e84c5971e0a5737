package com.zalnovex.yhglobal.manager.bean.usercenter.comments;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;

/**
 * 删除评论的结果（只用信封里的 code、msg、tmessage）
 */
public class CommentDeleteBean extends ResponseBean {
}
