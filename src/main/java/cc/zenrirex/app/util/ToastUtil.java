/*
 * Shows a short toast, and does nothing when the context or the message is null.
 */
package cc.zenrirex.app.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void show(Context context, String msg) {
        if (context == null || msg == null) return;
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
