/*
 * Downloads an image over HTTP to a file, and decodes drawable resources with a smaller pixel
 * format.
 */
package com.zalnovex.yhglobal.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片下载与读取
 */
public class ImageUtils {

    /**
     * 下载图片到 path，成功返回 true
     */
    public static boolean downloadImage(String url, String path) throws IOException {
        // Connection and read errors propagate to the caller as IOException.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200 returns false without creating a file.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            File file = new File(path);
            InputStream in = conn.getInputStream();
            try {
                // The path is split into parent and name because saveFile takes them separately
                // and creates the parent directory.
                FileUtils.saveFile(in, file.getParent(), file.getName());
            } finally {
                // saveFile leaves the input open, so it is closed here.
                in.close();
            }
            return true;
        } finally {
            // disconnect runs on every exit, including the non-200 return.
            conn.disconnect();
        }
    }

    /**
     * 以省内存的方式读取资源图片
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, and it has no alpha.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            FileUtils.closeQuietly(is);
        }
    }
}
