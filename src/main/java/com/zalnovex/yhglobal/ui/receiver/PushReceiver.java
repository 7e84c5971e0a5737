/*
 * Handles push broadcasts from JPush. It reads the alert text and the JSON extras (type, data,
 * title and the optional gid, pid and aid), and stores the registration ID in Config. When a
 * notification is opened while the app is in the background, it starts FrameworkActivity with all
 * the values as extras. When the app is in the foreground, it shows a dialog whose button calls
 * jump. jump routes by type to the dynamic list, a product detail, a web page or a group purchase
 * detail. The parsed values are kept in fields so the dialog's click listener can still read them
 * when it runs later.
 */
package com.zalnovex.yhglobal.ui.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.Config;
import com.zalnovex.yhglobal.ui.FrameworkActivity;
import com.zalnovex.yhglobal.ui.activity.WebActivity;
import com.zalnovex.yhglobal.ui.activity.group.GroupPurchaseDetailActivity;
import com.zalnovex.yhglobal.ui.activity.product.ProductDetailActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.DynamicActivity;
import com.zalnovex.yhglobal.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.Utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 极光推送的广播事件
 */
public class PushReceiver extends BroadcastReceiver {

    /**
     * Parsed push values, filled in onReceive and read later by the dialog's click listener.
     */
    JSONObject jsonObject;

    String pushType;
    String pushData;
    String pushTitle;
    String content = "";
    Intent extraData;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception, including one raised by an intent with no extras, is caught at the bottom
        // and logged instead of crashing the receiver.
        try {
            Bundle bundle = intent.getExtras();
            // The extra is a JSON string. When it is absent, only the registration ID step below
            // runs.
            String type = bundle.getString(JPushInterface.EXTRA_EXTRA);
            if (bundle.containsKey(JPushInterface.EXTRA_ALERT)) {
                content = bundle.getString(JPushInterface.EXTRA_ALERT);
            }
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                // The registration ID is stored here even when the push carries no JSON extra.
                Config.registrationID = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            }
            if (type != null) {
                try {
                    jsonObject = new JSONObject(type);
                    pushType = jsonObject.optString("type", "");
                    pushData = jsonObject.optString("data", "");
                    pushTitle = jsonObject.optString("title", "");
                    String igid = jsonObject.optString("gid", "");
                    String ipid = jsonObject.optString("pid", "");
                    String iaid = jsonObject.optString("aid", "");
                    // Group ids are forwarded only when all three are non-empty. For example, gid
                    // "12", pid "" and aid "3" leave extraData null, so the four-argument jump is
                    // used.
                    if (!Utils.isEmpty(igid) && !Utils.isEmpty(ipid) && !Utils.isEmpty(iaid)) {
                        extraData = new Intent();
                        extraData.putExtra("gid", igid);
                        extraData.putExtra("pid", ipid);
                        extraData.putExtra("aid", iaid);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                    Config.registrationID = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {

                } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {

                } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                    final BBGGlobalDialog dialog = BBGGlobalDialog.getInstance();
                    // The intent is started from the application context, outside any activity, so
                    // FLAG_ACTIVITY_NEW_TASK is needed. FrameworkActivity gets the isPush flag and
                    // every parsed value.
                    if (isApplicationBroughtToBackground(context)) {
                        Intent i = new Intent(context.getApplicationContext(), FrameworkActivity.class);
                        i.putExtra("isPush", true);
                        i.putExtra("type", pushType);
                        i.putExtra("title", pushTitle);
                        i.putExtra("data", pushData);
                        i.putExtra("content", content);
                        if (extraData != null) {
                            i.putExtras(extraData);
                        }
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.getApplicationContext().startActivity(i);
                    } else {
                        // In the foreground the target opens only when the user taps the dialog
                        // button. Exceptions thrown by jump there are logged rather than
                        // propagated.
                        dialog.showDialog(context, content, "查看详情", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    if (extraData != null) {
                                        jump(context, pushType, pushTitle, pushData, extraData);

                                    } else {
                                        jump(context, pushType, pushTitle, pushData);
                                    }

                                } catch (Exception e) {
                                    BBGLogUtil.error(e);
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * Falls back to the four-argument jump if any id is empty. Otherwise only the pay and invite
     * group types open GroupPurchaseDetailActivity, and any other type does nothing.
     */
    public static void jump(Context context, String type, String title, String data, Intent extraData) throws Exception {
        String gid = extraData.getStringExtra("gid");
        String pid = extraData.getStringExtra("pid");
        String aid = extraData.getStringExtra("aid");
        if (Utils.isEmpty(gid) || Utils.isEmpty(pid) || Utils.isEmpty(aid)) {
            jump(context, type, title, data);
        } else {
            // The type must be non-null; a null type throws, and the exception goes to the caller,
            // which logs it.
            if (type.equalsIgnoreCase("GROUP_ACTIVITY_PAY") || type.equalsIgnoreCase("GROUP_ACTIVITY_INVITE")) {
                Intent intent = new Intent(context, GroupPurchaseDetailActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("fightGroupsId", gid);
                intent.putExtra("productId", pid);
                intent.putExtra("activityId", aid);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    public static void jump(Context context, String type, String title, String data) throws Exception {
        // These notification types, compared case-insensitively, all open DynamicActivity with the
        // raw data string.
        if (type.equalsIgnoreCase("KEY_TRADE_LOGISTICS") ||
                type.equalsIgnoreCase("KEY_TRADE_ORDER_REFUND") ||
                type.equalsIgnoreCase("KEY_TRADE_ORDER_RETURNS") ||
                type.equalsIgnoreCase("KEY_GLOBAL_PRAISE") ||
                type.equalsIgnoreCase("KEY_GLOBAL_GOODS_COMMENT") ||
                type.equalsIgnoreCase("KEY_MEMBER_REPLY") ||
                type.equalsIgnoreCase("KEY_UMP_REDPACKET_NEW") ||
                type.equalsIgnoreCase("KEY_UMP_REDPACKET_PAY")) {
            Intent intent = new Intent(context, DynamicActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("data", data);
            context.startActivity(intent);
        } else if (type.equals("0")) {
            long id = 0;
            try {
                id = Long.parseLong(data);
            } catch (NumberFormatException e) {
                BBGLogUtil.error(e);
            }
            if (id > 0) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("key_product_id", data);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Toast.makeText(context, R.string.product_id_type_error, Toast.LENGTH_SHORT).show();
            }
        } else if (type.equals("1")) {
            // Type "1" treats data as a URL and title as the page title. Unmatched types open
            // nothing.
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", data);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Reports true when another app's task is on top, or when this app's process is not foreground
     * importance. Returns false when neither check can decide.
     */
    public static boolean isApplicationBroughtToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        // Newer systems list only this app's own tasks, so the process importance decides then.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }
}
