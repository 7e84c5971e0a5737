/*
 * Stand-in for a Umeng feedback reply (com.umeng.fb.model.Reply).
 * Feedback service SDK, not served: a reply is its text and the time it was written.
 */
package com.umeng.fb.model;

public class Reply {
    private final String content;
    private final long datetime;

    public Reply(String content, long datetime) {
        this.content = content;
        this.datetime = datetime;
    }

    public String getContent() {
        return content;
    }

    public long getDatetime() {
        return datetime;
    }
}
