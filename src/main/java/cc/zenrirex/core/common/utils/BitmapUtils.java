/*
 * Makes mutable bitmap copies for editing, returning null instead of throwing when the source is
 * missing or recycled, or when the copy does not fit in memory.
 */
package cc.zenrirex.core.common.utils;

import android.graphics.Bitmap;

public class BitmapUtils {
    /** A mutable copy, or null when the source is gone or memory runs out. */
    public static Bitmap copy(Bitmap src, Bitmap.Config config) {
        if (src == null || src.isRecycled()) return null;
        try {
            return src.copy(config != null ? config : Bitmap.Config.ARGB_8888, true);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
