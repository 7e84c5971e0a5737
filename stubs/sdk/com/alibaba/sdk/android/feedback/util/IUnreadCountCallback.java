/*
 * Stand-in for the Alibaba feedback SDK's unread-count callback
 * (com.alibaba.sdk.android.feedback.util.IUnreadCountCallback). Feedback service SDK, not served.
 */
package com.alibaba.sdk.android.feedback.util;

public interface IUnreadCountCallback {
    void onSuccess(int count);

    void onError(int code, String message);
}
