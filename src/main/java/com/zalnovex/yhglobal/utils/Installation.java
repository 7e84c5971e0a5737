/*
 * Supplies device identifiers for request parameters. getUUID writes a random UUID to a file in
 * the app's files directory on first use and caches its text in sID, so the same id lasts until
 * the app data is cleared. The IMEI comes from AndroidDevice and the SIM serial from
 * TelephonyManager.
 */
package com.zalnovex.yhglobal.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.utils.app.AndroidDevice;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.UUID;

/**
 * 请求公共参数里的设备标识：安装 id（首次生成后保存在应用文件里）、IMEI、SIM 卡号
 */
public class Installation {

    private static final String INSTALLATION = "INSTALLATION";
    /**
     * Set after the first successful read. It stays null after a failure, so the next call tries
     * again.
     */
    private static String sID;

    /**
     * synchronized so that two threads can't both create the file, or read it while it is half
     * written.
     */
    public static synchronized String getUUID() {
        if (sID == null) {
            File file = new File(MyApplication.getInstance().getFilesDir(), INSTALLATION);
            try {
                if (!file.exists()) {
                    FileOutputStream out = new FileOutputStream(file);
                    out.write(UUID.randomUUID().toString().getBytes("UTF-8"));
                    out.close();
                }
                FileInputStream in = new FileInputStream(file);
                // The buffer is sized to the file, and the loop keeps reading because one read may
                // return fewer bytes than asked.
                byte[] bytes = new byte[(int) file.length()];
                int read = 0;
                while (read < bytes.length) {
                    int n = in.read(bytes, read, bytes.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
                in.close();
                // Only the bytes actually read are decoded, in case the file ended early.
                sID = new String(bytes, 0, read, "UTF-8");
            } catch (Exception e) {
                BBGLogUtil.error(e);
                // On failure "" is returned without being cached.
                return "";
            }
        }
        return sID;
    }

    public static String getIMEICode() {
        return AndroidDevice.getIMEI(MyApplication.getInstance());
    }

    /**
     * SIM 卡序列号，取不到时为空串
     */
    public static String getSIMCode() {
        try {
            TelephonyManager tm = (TelephonyManager) MyApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            String sim = tm == null ? null : tm.getSimSerialNumber();
            // A missing TelephonyManager or serial gives "". Exceptions such as a denied
            // permission are logged and also give "".
            return sim == null ? "" : sim;
        } catch (Exception e) {
            BBGLogUtil.error(e);
            return "";
        }
    }
}
