/*
 * Stand-in for the UnionPay plug-in launcher (com.unionpay.UPPayAssistEx).
 * Payment service SDK, not served. The real plug-in answers the calling activity through
 * onActivityResult with the extra "pay_result"; here it answers "cancel" (not paid) on the main
 * thread. Only a test's own call to setPaidForTest(true) makes it answer "success".
 * Returns 0 when the answer is on its way, -1 (plug-in not installed) without an activity.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {
    private static final int REQUEST_CODE = 10;
    private static volatile boolean sPaid;

    /** For tests only: whether the next payments answer paid. */
    public static void setPaidForTest(boolean paid) {
        sPaid = paid;
    }

    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        if (!(context instanceof Activity)) {
            return -1;
        }
        final Activity activity = (Activity) context;
        final Intent data = new Intent();
        data.putExtra("pay_result", sPaid ? "success" : "cancel");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reflection calls the activity's own onActivityResult override at once, while
                    // the real plug-in answers as the result of the activity it started.
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        return 0;
    }
}
