/*
 * Stores serializable objects on disk, one file per key under a fixed directory. Each file holds
 * an expiry time in milliseconds followed by the object. Reads check the expiry first and delete
 * stale or unreadable files, so a key read after it expires is gone.
 */
package com.zalnovex.yhglobal.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 磁盘数据缓存：每个 key 一个文件，保存对象和过期时间
 */
public class DataCache {

    /**
     * Keys are used directly as file names inside this directory.
     */
    private final File mDir;

    public DataCache(File dir) {
        mDir = dir;
        if (!mDir.exists()) {
            mDir.mkdirs();
        }
    }

    /**
     * 保存对象，saveTime 秒后过期
     */
    public void put(String key, Serializable value, int saveTime) {
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(new File(mDir, key)));
            // saveTime is widened to long before multiplying, so large second counts don't
            // overflow int. A saveTime of 0 or less makes the entry read as expired on the next
            // read.
            out.writeLong(System.currentTimeMillis() + saveTime * 1000L);
            out.writeObject(value);
        } catch (Exception e) {
            BBGLogUtil.error(e);
            // A failed write removes the partly written file, so a later read doesn't hit a broken
            // entry.
            remove(key);
        } finally {
            close(out);
        }
    }

    /**
     * 读取对象，没有或已过期时返回 null（过期的同时删除）
     */
    public Object getAsObject(String key) {
        File file = new File(mDir, key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        boolean expired = false;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            // The expiry is read before the object, matching the write order in put.
            if (in.readLong() < System.currentTimeMillis()) {
                expired = true;
                return null;
            }
            return in.readObject();
        } catch (Exception e) {
            BBGLogUtil.error(e);
            // A corrupt file, or a class that no longer deserializes, is treated as expired and
            // deleted.
            expired = true;
            return null;
        } finally {
            // The stream is closed before remove, so the file isn't deleted while still open.
            close(in);
            if (expired) {
                remove(key);
            }
        }
    }

    public boolean remove(String key) {
        return new File(mDir, key).delete();
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
