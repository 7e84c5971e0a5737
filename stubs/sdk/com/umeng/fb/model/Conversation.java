/*
 * Stand-in for the Umeng feedback conversation (com.umeng.fb.model.Conversation).
 * Feedback service SDK, not served: the conversation lives in memory. sync() hands the user
 * replies written since the last sync to the listener as sent; no developer reply ever comes.
 */
package com.umeng.fb.model;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    public interface SyncListener {
        void onSendUserReply(List<Reply> replyList);

        void onReceiveDevReply(List<DevReply> replyList);
    }

    private final List<Reply> replies = new ArrayList<Reply>();
    private int synced;

    public void addUserReply(String content) {
        replies.add(new Reply(content, System.currentTimeMillis()));
    }

    public List<Reply> getReplyList() {
        return replies;
    }

    public void sync(SyncListener listener) {
        List<Reply> sent = new ArrayList<Reply>(replies.subList(synced, replies.size()));
        synced = replies.size();
        if (listener != null) {
            listener.onSendUserReply(sent);
            listener.onReceiveDevReply(new ArrayList<DevReply>());
        }
    }
}
