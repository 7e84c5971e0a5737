/*
 * Computes the MD5 of a string or a file as 32 lowercase hex characters through the shared toHex.
 * Both methods return "" on any error.
 */
package com.zalnovex.yhglobal.utils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 摘要（小写十六进制）
 */
public class MD5 {

    public static String Md5(String str) {
        try {
            // Hashes the UTF-8 bytes. A null str throws inside the try and yields "".
            return toHex(MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8")));
        } catch (Exception e) {
            BBGLogUtil.error(e);
            return "";
        }
    }

    /**
     * 文件的 MD5，读取失败时为空串
     */
    public static String fileToMD5(String path) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(path);
            byte[] buffer = new byte[8192];
            int n;
            // Reads in 8 KB chunks, so large files aren't loaded into memory at once.
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            BBGLogUtil.error(e);
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xFF stops negative bytes from sign-extending when widened to int, so
            // byte -1 prints "ff" and not "ffffffff".
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
