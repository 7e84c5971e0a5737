/*
 * Stand-in for a Umeng feedback reply from the developer side (com.umeng.fb.model.DevReply).
 * Feedback service SDK, not served: with no feedback server none ever arrives.
 */
package com.umeng.fb.model;

public class DevReply extends Reply {
    public DevReply(String content, long datetime) {
        super(content, datetime);
    }
}
