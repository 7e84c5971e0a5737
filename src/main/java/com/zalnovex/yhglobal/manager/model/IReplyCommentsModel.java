/*
 * Sends a comment reply from a parameter string and reports to a ReplyCommentsListener.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.ReplyCommentsListener;

public interface IReplyCommentsModel {
    void replyCommentsModel(String params, ReplyCommentsListener listener);
}
