/*
 * Stand-in for the Umeng update service (com.umeng.update.UmengUpdateAgent).
 * Update service SDK, not served: no update server, so no update is ever found.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    /**
     * Does nothing, whereas Umeng's agent queries its server and may show an update dialog.
     */
    public static void update(Context context) {
    }
}
