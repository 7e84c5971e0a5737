/*
 * Stand-in for android-auto-update's UpdateChecker (com.loveplusplus.update.UpdateChecker),
 * not served. It shows the update notes in a dialog; "更新" opens the apk address in the
 * browser, and a forced update has no "取消" and cannot be dismissed.
 */
package com.loveplusplus.update;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class UpdateChecker {

    public static void showDialog(final Context context, String content, final String apkUrl, boolean force) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage(content)
                .setCancelable(!force)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (apkUrl == null || apkUrl.length() == 0) {
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // No browser on this device: nothing can fetch the apk.
                        }
                    }
                });
        if (!force) {
            builder.setNegativeButton("取消", null);
        }
        builder.show();
    }
}
