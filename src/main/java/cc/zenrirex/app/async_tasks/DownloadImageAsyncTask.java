/*
 * Decodes the image behind a Uri off the UI thread in two passes, first reading only its bounds
 * and then decoding with a power-of-two sample size, and returns a bitmap no longer than the limit
 * on its longer side, rotated by its orientation. The background pass fills the ImageSizes and
 * mError fields, and onPostExecute reads them on the UI thread to choose between the complete and
 * error callbacks. execute must be given a Context as its first argument. The listener must be set
 * before execute, or onDownloadStart is missed.
 */
package cc.zenrirex.app.async_tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;

import cc.zenrirex.core.common.utils.ExifUtils;
import cc.zenrirex.core.common.utils.ImageSizes;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the image of a Uri, down-sampled to at most maxSize on its longer side (2048 px when 0
 * is given) and turned upright by its recorded orientation. Reports start, result and error on
 * the UI thread; a null listener means nobody waits any more.
 */
public class DownloadImageAsyncTask extends AsyncTask<Context, Void, Bitmap> {
    private static final int DEFAULT_MAX_SIZE = 2048;
    private final Uri mUri;
    private final int mMaxSize;
    private OnImageDownloadListener mListener;
    private final ImageSizes mImageSizes = new ImageSizes();
    private String mError;

    public DownloadImageAsyncTask(Uri uri, int maxSize) {
        mUri = uri;
        // Zero or a negative value falls back to 2048, so the sampling loop below always has a
        // positive limit and ends.
        mMaxSize = maxSize > 0 ? maxSize : DEFAULT_MAX_SIZE;
    }

    public void setOnLoadListener(OnImageDownloadListener listener) {
        mListener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (mListener != null) mListener.onDownloadStart();
    }

    @Override
    protected Bitmap doInBackground(Context... params) {
        // Read outside the try, so calling execute without a Context throws instead of reporting
        // an error.
        Context context = params[0];
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(mUri);
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels
            // are allocated.
            BitmapFactory.decodeStream(in, null, bounds);
            close(in);
            // A stream that is not an image leaves the bounds at 0 or -1, and this check ends the
            // task there.
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                mError = "decode failed";
                return null;
            }
            mImageSizes.setRealSize(bounds.outWidth, bounds.outHeight);
            int sample = 1;
            // Doubles the sample while half the current size still reaches the limit. For
            // 6000x4000 at 2048: 6000/2 = 3000 reaches it, so sample becomes 2; 6000/4 = 1500 does
            // not, so decoding runs at 3000x2000.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= mMaxSize) {
                sample *= 2;
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            in = context.getContentResolver().openInputStream(mUri);
            // The bounds pass consumed the first stream, so a new one is opened for the real
            // decode.
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
            close(in);
            if (bitmap == null) {
                mError = "decode failed";
                return null;
            }
            // Sampling only halves the size, so the result can still be too big. 3000x2000 scales
            // by 2048/3000 to 2048x1365.
            if (Math.max(bitmap.getWidth(), bitmap.getHeight()) > mMaxSize) {
                float scale = (float) mMaxSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), true);
                // The scaled or rotated copy can be the same object, and it is only recycled when
                // it is a new bitmap.
                if (scaled != bitmap) bitmap.recycle();
                bitmap = scaled;
            }
            // The rotation is applied after scaling, so the limit holds for either orientation of
            // the result.
            int degree = orientation(context);
            if (degree != 0) {
                Matrix m = new Matrix();
                m.postRotate(degree);
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                if (rotated != bitmap) bitmap.recycle();
                bitmap = rotated;
            }
            // The sizes are recorded after rotation, so the new size is given as upright width x
            // height.
            mImageSizes.computeBucketSize(Math.max(bitmap.getWidth(), bitmap.getHeight()));
            mImageSizes.setOriginalSize(bounds.outWidth + "x" + bounds.outHeight);
            mImageSizes.setNewSize(bitmap.getWidth() + "x" + bitmap.getHeight());
            return bitmap;
        } catch (Exception e) {
            // Some exceptions carry no message, so toString is used in that case and the error
            // text is never null.
            mError = e.getMessage() != null ? e.getMessage() : e.toString();
            return null;
        } catch (OutOfMemoryError e) {
            mError = "out of memory";
            return null;
        }
    }

    /**
     * For file Uris the EXIF tag is read from the path and mapped to 90, 180 or 270; any other tag
     * value or a read failure gives 0. For other schemes, ExifUtils.getExifOrientation's value is
     * used as the angle.
     */
    private int orientation(Context context) {
        if ("file".equals(mUri.getScheme()) && mUri.getPath() != null) {
            try {
                int o = new ExifInterface(mUri.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                if (o == ExifInterface.ORIENTATION_ROTATE_90) return 90;
                if (o == ExifInterface.ORIENTATION_ROTATE_180) return 180;
                if (o == ExifInterface.ORIENTATION_ROTATE_270) return 270;
            } catch (IOException e) {
                return 0;
            }
            return 0;
        }
        return ExifUtils.getExifOrientation(context, mUri);
    }

    /**
     * Swallows close failures, because the decode has already finished by then.
     */
    private static void close(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // When the listener has been cleared, the bitmap is neither delivered nor reported.
        if (mListener == null) {
            return;
        }
        if (result != null) {
            mListener.onDownloadComplete(result, mImageSizes);
        } else {
            mListener.onDownloadError(mError);
        }
    }

    public interface OnImageDownloadListener {
        void onDownloadStart();

        void onDownloadComplete(Bitmap result, ImageSizes sizes);

        void onDownloadError(String error);
    }
}
