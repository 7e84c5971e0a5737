/*
 * Maps each launch mode to a string resource that holds its server host, and copies that host,
 * trimmed, into URLs.HOST.
 */
package com.zalnovex.yhglobal.app;

import android.content.Context;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.net.URLs;

/**
 * 运行环境切换：每种模式的服务器地址是应用的配置项（strings_core.xml）
 */
public class AppManager {

    public enum LaunchMode {
        RELEASE(R.string.server_host_release),
        TEST(R.string.server_host_test);

        private final int hostRes;

        LaunchMode(int hostRes) {
            this.hostRes = hostRes;
        }
    }

    /**
     * 按模式加载服务器地址到 URLs.HOST，地址为空时返回 false
     */
    public static boolean initAPPConfig(LaunchMode mode, Context context) {
        String host = context.getString(mode.hostRes);
        // A blank or whitespace-only host returns false and leaves URLs.HOST unchanged.
        if (host == null || host.trim().length() == 0) {
            return false;
        }
        URLs.HOST = host.trim();
        return true;
    }
}
