/*
 * Stand-in for the Umeng feedback agent (com.umeng.fb.FeedbackAgent).
 * Feedback service SDK, not served: one in-memory conversation and user info per process.
 */
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {
    private static final Conversation sConversation = new Conversation();
    private static UserInfo sUserInfo;

    public FeedbackAgent(Context context) {
    }

    public Conversation getDefaultConversation() {
        return sConversation;
    }

    public UserInfo getUserInfo() {
        return sUserInfo;
    }

    public void setUserInfo(UserInfo info) {
        sUserInfo = info;
    }
}
