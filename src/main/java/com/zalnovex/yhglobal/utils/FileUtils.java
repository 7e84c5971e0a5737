/*
 * Collects file helpers: saving and copying streams, recursive delete and size, downsampling an
 * image to a fixed cache file, and taking a file name from a url. The private copy loop and
 * closeQuietly are shared by these methods, and closeQuietly is also used by ImageTools and
 * ImageUtils.
 */
package com.zalnovex.yhglobal.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.zalnovex.yhglobal.app.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作
 */
public class FileUtils {

    /** 压缩后的图片最长边 */
    private static final int COMPRESS_MAX_SIDE = 1280;

    public static boolean existSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 把输入流写到 dir/fileName（目录不存在时创建）
     */
    public static void saveFile(InputStream input, String dir, String fileName) throws IOException {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The input stream is not closed here because the caller owns it; the output is always
        // closed.
        OutputStream out = new FileOutputStream(new File(folder, fileName));
        try {
            copy(input, out);
        } finally {
            out.close();
        }
    }

    /**
     * 复制文件，目标已存在且 rewrite 为 false 时不复制；成功返回 true
     */
    public static boolean copyfile(String fromPath, String toPath, boolean rewrite) {
        File from = new File(fromPath);
        File to = new File(toPath);
        // A missing, non-regular or unreadable source returns false before anything is created.
        if (!from.exists() || !from.isFile() || !from.canRead()) {
            return false;
        }
        if (to.exists() && !rewrite) {
            return false;
        }
        // Creates any missing parent directories of the target. getParentFile is null for a bare
        // file name.
        if (to.getParentFile() != null && !to.getParentFile().exists()) {
            to.getParentFile().mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            // When rewrite is true, FileOutputStream truncates the existing target before copying.
            out = new FileOutputStream(to);
            copy(in, out);
            return true;
        } catch (IOException e) {
            BBGLogUtil.error(e);
            return false;
        } finally {
            // Both streams are closed on success and on failure. On failure the target may be left
            // partly written.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    public static boolean deleteFile(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        File file = new File(path);
        // Only regular files are deleted here; a directory or a missing path gives false.
        return file.isFile() && file.delete();
    }

    /**
     * 删除目录下的全部内容，目录本身保留
     */
    public static void delAllFile(String path) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Subdirectories are emptied first because File.delete fails on a non-empty
                // directory. Each entry is then deleted itself, so only the top directory
                // survives.
                delAllFile(file.getAbsolutePath());
            }
            file.delete();
        }
    }

    /**
     * 目录（含子目录）的总字节数
     */
    public static long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null for a plain file or an unreadable path. A file passed in
        // therefore yields its own length, and anything else yields 0.
        if (files == null) {
            return file.isFile() ? file.length() : 0;
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /**
     * 压缩图片到图片缓存目录的 compress.jpg 并返回该文件，失败返回 null
     */
    public static File compressFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        // Doubles the sample size while halving again would keep the longest side at or above
        // 1280. A 4000 px side gives 2 (about 2000 px decoded), 2560 gives 2 (1280 px), and 2000
        // stays at 1.
        while (side / (options.inSampleSize * 2) >= COMPRESS_MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // An unreadable or non-image path leaves the bounds at -1, so the loop never runs and this
        // second decode returns null.
        if (bitmap == null) {
            return null;
        }
        File dir = new File(Config.IMAGE_CACHE_DIR);
        dir.mkdirs();
        // Every call writes the same compress.jpg, so each compression replaces the previous file;
        // callers must use the result before compressing another image.
        File target = new File(dir, "compress.jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(target);
            // JPEG quality 80 shrinks the file further on top of the downsampling.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return target;
        } catch (IOException e) {
            BBGLogUtil.error(e);
            return null;
        } finally {
            closeQuietly(out);
            // The bitmap is recycled in finally, so its pixel memory is freed whether or not the
            // write succeeded.
            bitmap.recycle();
        }
    }

    /**
     * 链接最后一个 "/" 之后的部分作为文件名
     */
    public static String getDownfileName(String url) {
        if (url == null) {
            return "";
        }
        // With no '/', lastIndexOf gives -1 and the whole url is returned. "a/b.png" gives
        // "b.png", and a trailing '/' gives "".
        return url.substring(url.lastIndexOf('/') + 1);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        out.flush();
    }

    /**
     * Package-private so that other utils in this package can close streams without handling
     * IOException.
     */
    static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
