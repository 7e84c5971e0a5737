/*
 * Static helpers covering emptiness and format checks, number formatting, a global double-click
 * guard and per-handler countdown timers that post the formatted time each second. It also copies
 * text to the clipboard and offers two ways into customer service: a web page started by class
 * name, or the Unicorn chat with the member and product ids attached. The click guard and the
 * countdown table are static state shared by every caller.
 */
package com.zalnovex.yhglobal.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.zalnovex.yhglobal.manager.ConfigManager;
import com.zalnovex.yhglobal.manager.UserInfoManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

/**
 * 通用工具
 */
public class Utils {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    /** 密码：6-20 位，不含空白 */
    private static final Pattern PASSWORD = Pattern.compile("^\\S{6,20}$");
    private static final long DOUBLE_CLICK_TIME = 500;
    private static long lastClickTime;
    /**
     * Keyed weakly by handler so that a dropped handler frees its entries; each inner map holds at
     * most one running tick per what value.
     */
    private static final Map<Handler, Map<Integer, Runnable>> countDowns = new WeakHashMap<Handler, Map<Integer, Runnable>>();

    /**
     * 空判断：null、空白字符串、空集合/Map/数组
     */
    public static boolean isNull(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return obj.toString().trim().length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        return false;
    }

    public static boolean isNullMap(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to nearest: 10dp at density 1.5 gives 15 + 0.5 = 15.5, truncated to 15.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 价格显示，保留两位小数
     */
    public static String FloatToString(float value) {
        // Always two decimals, e.g. 3.5f prints 3.50 and 12f prints 12.00.
        return new DecimalFormat("0.00").format(value);
    }

    public static String doubleFormat(double value, String pattern) {
        return new DecimalFormat(pattern).format(value);
    }

    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isPwdPattern(String pwd) {
        return pwd != null && PASSWORD.matcher(pwd).matches();
    }

    /**
     * 手机号样式的昵称隐藏中间四位
     */
    public static String splitName(String name) {
        if (name == null) {
            return "";
        }
        if (isMobileNO(name)) {
            // Only an 11-digit number starting with 1 reaches here, so 13812345678 becomes
            // 138****5678.
            return name.substring(0, 3) + "****" + name.substring(7);
        }
        return name;
    }

    public static synchronized boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        // The first call after start never counts as fast because lastClickTime is 0. Every call,
        // even a rejected one, moves the window, so taps 300 ms apart keep being rejected.
        boolean fast = lastClickTime != 0 && time - lastClickTime < DOUBLE_CLICK_TIME;
        lastClickTime = time;
        return fast;
    }

    /**
     * 服务器下发的配置项，没有时为空串
     */
    public static String getSystemParams(String key) {
        String value = ConfigManager.getInstance().getConfigManagerMap().get(key);
        return value == null ? "" : value;
    }

    public static void copy(String content, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, content));
    }

    /**
     * 倒计时：活动未开始时数到开始时间，已开始时数到结束时间；每秒给 handler 发一条 what 消息，obj 为 "时:分:秒"
     */
    public static void countDown(final Handler handler, final int what, long sysDate, long startDate, long endDate) {
        // If sysDate is already past endDate, left is negative; the first tick clamps it to 0,
        // sends 00:00:00 once and stops.
        final long target = sysDate < startDate ? startDate : endDate;
        final long left = target - sysDate;
        // Remaining time is measured against elapsedRealtime, so changing the wall clock does not
        // shift a countdown once it has started.
        final long begin = SystemClock.elapsedRealtime();
        Map<Integer, Runnable> running = countDowns.get(handler);
        if (running == null) {
            running = new HashMap<Integer, Runnable>();
            countDowns.put(handler, running);
        }
        // Starting the same what on the same handler again replaces the earlier tick instead of
        // running two.
        Runnable old = running.remove(what);
        if (old != null) {
            handler.removeCallbacks(old);
        }
        // The tick holds the handler weakly so that a pending tick does not keep it alive.
        final WeakReference<Handler> handlerRef = new WeakReference<Handler>(handler);
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                Handler h = handlerRef.get();
                if (h == null) {
                    return;
                }
                long remain = Math.max(0, left - (SystemClock.elapsedRealtime() - begin));
                long seconds = remain / 1000;
                // For example, 3725000 ms left gives 3725 s, shown as 01:02:05; hours are not
                // capped, so 100 hours prints 100.
                String text = String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
                h.sendMessage(Message.obtain(h, what, text));
                if (remain > 0) {
                    h.postDelayed(this, 1000);
                }
            }
        };
        running.put(what, tick);
        handler.post(tick);
    }

    /**
     * 打开网页客服（WebActivity）。按类名启动，工具类不引用界面类
     */
    public static void customerService(Context context, String url) {
        Intent intent = new Intent();
        // The class is named as a string, so a renamed activity shows up only when startActivity
        // fails.
        intent.setClassName(context, "com.zalnovex.yhglobal.ui.activity.WebActivity");
        intent.putExtra("url", url);
        intent.putExtra("title", "联系客服");
        context.startActivity(intent);
    }

    /**
     * 打开在线客服，带上咨询的商品 id；title 为空时用默认标题
     */
    public static void intentSkipCustomerService(Context context, String title, ArrayList<String> productIds) {
        YSFUserInfo userInfo = new YSFUserInfo();
        userInfo.userId = UserInfoManager.getInstance().getMemberId() + "";
        StringBuilder ids = new StringBuilder();
        if (productIds != null) {
            for (String id : productIds) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(id);
            }
        }
        // Ids are joined with commas, e.g. 1 and 2 give value:1,2; a null or empty list leaves the
        // value blank.
        userInfo.data = "[{key:productId, value:" + ids + "}]";
        Unicorn.setUserInfo(userInfo);
        ConsultSource source = new ConsultSource("", "商品详情页", "null");
        Unicorn.openServiceActivity(context, isEmpty(title) ? "云猴客服" : title, source);
    }
}
