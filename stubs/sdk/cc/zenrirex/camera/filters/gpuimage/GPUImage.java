/*
 * Stand-in for the GPUImage for Android renderer (an OpenGL ES library the image part carries under
 * its own package). No GL context exists on this host: a filter keeps its settings and the
 * renderer hands back a copy of the picture it is given, unchanged.
 */
package cc.zenrirex.camera.filters.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class GPUImage {
    private final Context mContext;
    private GPUImageFilter mFilter;
    private Bitmap mCurrentBitmap;

    public GPUImage(Context context) {
        mContext = context;
        mFilter = new GPUImageFilter();
    }

    public void setFilter(GPUImageFilter filter) {
        mFilter = filter;
    }

    public void setImage(Bitmap bitmap) {
        mCurrentBitmap = bitmap;
    }

    public void deleteImage() {
        mCurrentBitmap = null;
    }

    public Bitmap getBitmapWithFilterApplied() {
        return getBitmapWithFilterApplied(mCurrentBitmap);
    }

    /** A new bitmap with the picture as given (nothing is rendered on this host). */
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        // Returns an unchanged mutable copy and uses the filter only for its output size; the
        // library renders the picture through the filter with OpenGL.
        if (bitmap == null || bitmap.isRecycled()) return null;
        if (mFilter != null) mFilter.onOutputSizeChanged(bitmap.getWidth(), bitmap.getHeight());
        return bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, true);
    }

    /** Writes the picture as a JPEG under Pictures/folderName and reports its Uri (null on failure). */
    public void saveToPictures(Bitmap bitmap, String folderName, String fileName, OnPictureSavedListener listener) {
        Uri uri = null;
        // Saves and calls the listener synchronously on the caller's thread, where the library
        // does this in a background task.
        Bitmap result = getBitmapWithFilterApplied(bitmap);
        if (result != null) {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName);
            dir.mkdirs();
            File file = new File(dir, fileName);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                result.compress(Bitmap.CompressFormat.JPEG, 90, out);
                uri = Uri.fromFile(file);
            } catch (IOException e) {
                uri = null;
            } finally {
                if (out != null) try { out.close(); } catch (IOException ignored) { }
            }
        }
        if (listener != null) listener.onPictureSaved(uri);
    }

    public interface OnPictureSavedListener {
        void onPictureSaved(Uri uri);
    }
}
