/*
 * Gets an image's rotation from the MediaStore orientation column, not from EXIF tags in the file.
 * Only content URIs are queried. Null arguments, file URIs, other schemes, a query that returns
 * null or throws, an empty result and a missing column all give 0.
 */
package cc.zenrirex.core.common.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class ExifUtils {

    /**
     * 获取uri 图片的mOrientation
     *
     * @param context context
     * @param uri     比如content://media/external/images/xxx.jpg
     * @return 0/90/180/270
     */
    public static int getExifOrientation(Context context, Uri uri) {
        int degree = 0;
        if (uri == null || context == null) {
            return degree;
        }
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return degree;
        }
        if (!scheme.equals("content")) {
            return degree;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{
                    MediaStore.Images.ImageColumns.ORIENTATION,
                    MediaStore.Images.ImageColumns.DATA
            }, null, null, null);
            if (null == cursor) {
                return degree;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return degree;
        }
        // getColumnIndex returns -1 for an absent column, which is why the index is checked before
        // getInt.
        final int ROTATION_INDEX = cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
        final int PATH_INDEX = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                if (ROTATION_INDEX > -1) {
                    degree = cursor.getInt(ROTATION_INDEX);
                }
            }
        } finally {
            cursor.close();
        }
        return degree;
    }
}
