/*
 * Static helpers for the camera code: a timestamped JPEG name, checks of what Camera.Parameters
 * supports, the matrix between the driver's focus-area coordinates and view pixels, and small int
 * and rect conversions. None of them keeps state, and initialize does nothing.
 */
package cc.zenrirex.camera.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Camera helpers, and the file name of a new picture.
 */
public class Util {
    /** Called before the camera starts; none of these helpers needs the display. */
    public static void initialize(Context context) {
    }

    /** "IMG_yyyyMMdd_HHmmss_SSS" of the given time. */
    public static String createJpegName(long dateTaken) {
        // Locale.US keeps the digits ASCII whatever the device language, and the quoted IMG is
        // literal; milliseconds are padded to three digits, so 5 ms becomes 005.
        return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date(dateTaken));
    }

    public static boolean isSupported(String value, List<String> supported) {
        // A null list counts as unsupported.
        return supported != null && supported.indexOf(value) >= 0;
    }

    public static boolean isFocusAreaSupported(Camera.Parameters params) {
        // Focus areas need both at least one area and support for the auto focus mode.
        return params.getMaxNumFocusAreas() > 0
                && isSupported(Camera.Parameters.FOCUS_MODE_AUTO, params.getSupportedFocusModes());
    }

    public static boolean isMeteringAreaSupported(Camera.Parameters params) {
        return params.getMaxNumMeteringAreas() > 0;
    }

    /** Maps the driver's focus-area space (-1000..1000) onto a view of the given size. */
    public static void prepareMatrix(Matrix matrix, boolean mirror, int displayOrientation,
                                     int viewWidth, int viewHeight) {
        // Order matters: mirror in driver space, rotate, scale 2000 units to the view size, then
        // shift the origin from the centre to the top left. For example, with no mirror, 0 degrees
        // and a 1000x2000 view, driver point (1000,1000) maps to (1000,2000), the bottom-right
        // corner.
        matrix.setScale(mirror ? -1 : 1, 1);
        matrix.postRotate(displayOrientation);
        matrix.postScale(viewWidth / 2000f, viewHeight / 2000f);
        matrix.postTranslate(viewWidth / 2f, viewHeight / 2f);
    }

    public static int clamp(int x, int min, int max) {
        if (x > max) return max;
        if (x < min) return min;
        return x;
    }

    public static void rectFToRect(RectF rectF, Rect rect) {
        // Each edge rounds on its own, so the width may differ by one from the rounded float
        // width: left 0.5 and right 2.4 give 1 and 2.
        rect.left = Math.round(rectF.left);
        rect.top = Math.round(rectF.top);
        rect.right = Math.round(rectF.right);
        rect.bottom = Math.round(rectF.bottom);
    }
}
