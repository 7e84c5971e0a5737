/*
 * Stand-in for the Alipay payment SDK (com.alipay.sdk.app.PayTask).
 * Payment service SDK (the served 15.8.x has no pay(String)): there is no Alipay here, so every
 * payment answers "not paid" (6001, cancelled by the user). Only a test's own call to
 * setPaidForTest(true) makes it answer paid (9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile boolean sPaid;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether the next payments answer paid. */
    public static void setPaidForTest(boolean paid) {
        sPaid = paid;
    }

    /**
     * Returns at once with no network call; the real PayTask.pay blocks until the payment ends and
     * must run off the main thread.
     */
    public String pay(String orderInfo) {
        if (sPaid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
