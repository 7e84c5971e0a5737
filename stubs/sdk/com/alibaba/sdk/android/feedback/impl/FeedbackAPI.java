/*
 * Stand-in for the Alibaba feedback SDK (com.alibaba.sdk.android.feedback.impl.FeedbackAPI).
 * Feedback service SDK, not served: no feedback service, so nothing is ever unread and the
 * feedback screen is not opened.
 */
package com.alibaba.sdk.android.feedback.impl;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

public class FeedbackAPI {
    /**
     * Answers at once, on the caller's thread; the real SDK answers only after asking its server.
     */
    public static void getFeedbackUnreadCount(IUnreadCountCallback callback) {
        if (callback != null) {
            callback.onSuccess(0);
        }
    }

    public static void openFeedbackActivity() {
    }
}
