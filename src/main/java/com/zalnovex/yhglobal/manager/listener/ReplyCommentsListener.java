/*
 * Receives the result of replying to a comment: a ReplyCommentsBean, or an error string on
 * failure.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.ReplyCommentsBean;

public interface ReplyCommentsListener extends BaseListener {
    void onSuccess(ReplyCommentsBean addressBean);

    void onFailure(String error);
}
