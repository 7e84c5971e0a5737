/*
 * Computes vignette settings the same way as RSVignette2Filter and also owns an ARGB_8888 bitmap
 * sized to the vignette area. The constructor sizes both the parent's vignette area and the
 * bitmap. setVignetteSize replaces the bitmap and updates the parent only when a dimension
 * changes, and finalize recycles the bitmap.
 */
package cc.zenrirex.camera.filters.RSFilter.RS;

import android.graphics.Bitmap;

import cc.zenrirex.camera.filters.RSFilter.LR.LRVignette2MaskFilter;

public class RSVignette2MaskFilter extends LRVignette2MaskFilter {

    private float mVignette;
    private int mWidth;
    private int mHeight;
    private Bitmap mBitmap;

    public RSVignette2MaskFilter(int width, int height) {
        mWidth = width;
        mHeight = height;
        mVignetteWidth = mWidth;
        mVignetteHeight = mHeight;
        mVignetteMidpoint = 0.0f;

        Bitmap.Config conf = Bitmap.Config.ARGB_8888;
        mBitmap = Bitmap.createBitmap(width, height, conf);
    }

    @Override
    public void finalize() {
        mBitmap.recycle();
        mBitmap = null;
    }

    @Override
    public void onInit() {
        super.onInit();
        setVignette(mVignette/0.9f);
    }

    /**
     * Clamps 0.9 times the input to 0..100. It maps that value linearly to a midpoint running from
     * 100 down to 50, and through a 0.3 power to a feather running from 100 down to 50. Below 20
     * the amount follows a square root, so 5 gives -50; from 20 up it stays at -100.
     */
    public void setVignette(float newValue) {
        float amount = -100;
        float vignette = 0.9f * newValue;
        mVignette = vignette;

        super.setmVignetteFeather(60.0f);
        if (vignette < 0) {
            vignette = 0;
        }
        if (vignette > 100) {
            vignette = 100;
        }
        float mid = 100 - vignette;
        mid = mid / 2 + 50;
        float feather = 100 - vignette;
        feather = (float)Math.pow(feather / 100, 0.3f) * 100 / 2 + 50;
        if (vignette < 20) {
            amount = -100 * (float)Math.sqrt(vignette / 20);
        }

        super.setmVignetteAmount(amount);
        super.setmVignetteMidpoint(mid);
        super.setmVignetteFeather(feather);
    }

    public float getVignette() {
        return mVignette;
    }

    public void setVignetteSize(int width, int height) {
        if (width != mWidth || height != mHeight) {
            mWidth = width;
            mHeight = height;
            // A bitmap fetched from getBitMap before a resize is recycled here, so callers must
            // fetch it again afterwards.
            mBitmap.recycle();
            mBitmap = null;

            Bitmap.Config conf = Bitmap.Config.ARGB_8888;
            mBitmap = Bitmap.createBitmap(width, height, conf);
            super.setVignetteWidth(mWidth);
            super.setVignetteHeight(mHeight);
        }
    }

    public Bitmap getBitMap() {
        return mBitmap;
    }
}
