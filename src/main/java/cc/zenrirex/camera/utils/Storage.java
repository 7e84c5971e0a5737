/*
 * Keeps the current mount point in static state and builds the picture folder, file paths, JPEG
 * writing and free-space checks on it. init refreshes the paths from the Context, updateMountPoint
 * switches the target, and every later path or space call reads sMountPoint at call time.
 * getAvailableSpace returns either a byte count or one of three negative codes, so callers must
 * compare against those codes before using the result as a size.
 */
package cc.zenrirex.camera.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Where the camera and the editor write their pictures (DCIM/Zenrirex on the mounted storage), and
 * how much room is left there.
 */
public class Storage {
    /**
     * The codes are negative, so none of them can be mistaken for a real byte count.
     */
    public static final long UNAVAILABLE = -1L;
    public static final long PREPARING = -2L;
    public static final long UNKNOWN_SIZE = -3L;
    private static final String FOLDER = "/DCIM/Zenrirex";

    public static String EXTERNAL_SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static String INTERNAL_SDCARD_PATH = EXTERNAL_SDCARD_PATH;
    /**
     * Starts on external storage; init replaces it only when it is null.
     */
    private static String sMountPoint = EXTERNAL_SDCARD_PATH;

    public static void init(Context context) {
        EXTERNAL_SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The internal path is the app's private files directory.
        INTERNAL_SDCARD_PATH = context.getFilesDir().getAbsolutePath();
        if (sMountPoint == null) sMountPoint = EXTERNAL_SDCARD_PATH;
    }

    public static void updateMountPoint(String mountPoint) {
        // No check is made that the path exists; later path and space calls use it as given.
        sMountPoint = mountPoint;
    }

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isInternalStorageAvailable() {
        File dir = new File(INTERNAL_SDCARD_PATH);
        return dir.exists() || dir.mkdirs();
    }

    private static String directory() {
        return sMountPoint + FOLDER;
    }

    /** Full path of a JPEG with the given name in the picture folder. */
    public static String generateZenrirexFilepath(String fileName) {
        // For example, fileName IMG_x under mount point /m gives /m/DCIM/Zenrirex/IMG_x.jpg.
        return directory() + "/" + fileName + ".jpg";
    }

    public static void saveToFile(String path, Bitmap bitmap) throws IOException {
        File file = new File(path);
        File dir = file.getParentFile();
        // Creates missing parent folders first and reports a failure as an IOException naming the
        // folder.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            // Encodes as JPEG at quality 95; a false result from compress is raised as an
            // IOException, so a failed encode never looks like success.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                throw new IOException("cannot encode " + path);
            }
            out.flush();
        } finally {
            // The finally block closes the stream on both success and failure.
            out.close();
        }
    }

    /** Free bytes in the picture folder, or UNAVAILABLE / PREPARING / UNKNOWN_SIZE. */
    public static long getAvailableSpace() {
        // Media state is checked only when the mount point is external storage; other mount points
        // go straight to the folder checks.
        if (sMountPoint != null && sMountPoint.equals(EXTERNAL_SDCARD_PATH)) {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_CHECKING.equals(state)) return PREPARING;
            if (!Environment.MEDIA_MOUNTED.equals(state)) return UNAVAILABLE;
        }
        File dir = new File(directory());
        // The result of mkdirs is ignored; the isDirectory and canWrite test below decides.
        dir.mkdirs();
        if (!dir.isDirectory() || !dir.canWrite()) return UNKNOWN_SIZE;
        try {
            StatFs stat = new StatFs(directory());
            // Multiplies as long so the product cannot overflow: 1,000,000 blocks of 4096 bytes is
            // about 4.1e9, beyond the int range.
            return (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();
        } catch (Exception e) {
            // Any failure of StatFs yields UNKNOWN_SIZE instead of throwing.
            return UNKNOWN_SIZE;
        }
    }
}
