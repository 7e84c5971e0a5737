/*
 * Two-outcome callback: onSuccess receives a CommentAllBean, while onFailure receives only an
 * error String.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.reputation.CommentAllBean;

public interface ICommentAllListener extends BaseListener {
    void onSuccess(CommentAllBean commentAllBean);
    void onFailure(String errorInfo);
}
