/*
 * Two callback pairs for comment data. One pair delivers a SubmitCommentsBean and the other a
 * MoreSubmitCommentsBean, and each pair has its own failure callback that takes only a message.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.MoreSubmitCommentsBean;
import com.zalnovex.yhglobal.manager.bean.SubmitCommentsBean;

public interface SubmitCommentsListener extends BaseListener {

    void onSuccess(SubmitCommentsBean bean);

    void onFailure(String msg);

    void onMoreSuccess(MoreSubmitCommentsBean bean);

    void onMoreFailure(String msg);
}
