/*
 * Resolves a Uri to a file path, writes bitmaps as JPEG files and scales bitmaps.
 */
package com.zalnovex.yhglobal.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具
 */
public class ImageTools {

    /**
     * Uri 对应的文件路径（file 或 content Uri）
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already carries the path, so no query is needed.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Other Uris are looked up through the DATA column of the content resolver.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws when the provider has no DATA column. The catch
                // turns that into null, as with an empty cursor or a failed query.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        } finally {
            // The cursor is closed on every path, including the early return.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 保存为 dir/photoName.jpg；bitmap 为 null 时只创建目录（供相机写入）
     */
    public static void savePhotoToSDCard(Bitmap photoBitmap, String path, String photoName) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (photoBitmap == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            // An existing file with the same name is overwritten.
            out = new FileOutputStream(new File(dir, photoName + ".jpg"));
            photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            // Write failures are only logged; the caller gets no signal.
            BBGLogUtil.error(e);
        } finally {
            FileUtils.closeQuietly(out);
        }
    }

    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        // filter true smooths the result with bilinear filtering. The source bitmap is left
        // unchanged.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
