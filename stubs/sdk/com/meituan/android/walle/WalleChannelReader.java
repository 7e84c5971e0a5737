/*
 * Stand-in for the Walle channel reader (com.meituan.android.walle.WalleChannelReader).
 * Build-channel tooling, not served: this build is not signed with a channel block, so there is
 * no channel.
 */
package com.meituan.android.walle;

import android.content.Context;

public class WalleChannelReader {
    public static String getChannel(Context context) {
        // Always null; Walle reads the channel from the APK signing block and returns null only
        // when no channel was written there.
        return null;
    }
}
