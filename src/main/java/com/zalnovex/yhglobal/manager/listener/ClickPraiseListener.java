/*
 * Two-outcome callback: onSuccess receives a CommentsPraiseBean, while onFailure receives only an
 * error String.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.CommentsPraiseBean;

public interface ClickPraiseListener extends BaseListener {
    void onSuccess(CommentsPraiseBean praise);
    void onFailure(String errorInfo);
}
