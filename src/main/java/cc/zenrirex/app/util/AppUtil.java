/*
 * Static helpers that read display metrics, the subscriber id and the app's version name.
 */
package cc.zenrirex.app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * Device and app information.
 */
public class AppUtil {
    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** The subscriber id, or null when it can't be read. */
    public static String getPhoneIMSI(Context context) {
        // Any exception, such as one thrown when reading the id without permission, gives null
        // instead of being passed on.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm != null ? tm.getSubscriberId() : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string, never null, when the package lookup fails.
            return "";
        }
    }
}
