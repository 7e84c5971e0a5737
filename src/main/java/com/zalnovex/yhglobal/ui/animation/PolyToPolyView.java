/*
 * Draws a bitmap folded in perspective around one vertical edge, for a fold or flip effect.
 * rotateFactor, set from outside, drives each frame: setRotateFactor schedules a redraw, and
 * onDraw rebuilds a four-corner polygon mapping with calculateMatrix before drawing the bitmap
 * through it. A rotateFactor of 1 or above hides the image, while 0 draws it flat. setDirection
 * chooses whether the left or the right edge stays fixed.
 */
package com.zalnovex.yhglobal.ui.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import com.zalnovex.yhglobal.R;

public class PolyToPolyView extends View {
    /**
     * This is the viewer distance for perspective: a larger depth shrinks the far edge by 1500 /
     * (1500 + depth).
     */
    private static final int DEPTH_CONSTANT = 1500;
    /**
     * Four corners, each stored as an (x, y) pair.
     */
    private static final int POINTS_NUMBER = 8;

    private Bitmap bitmap;
    private Matrix matrix;

    private int bitmapWidth;
    private int bitmapHeight;

    private float[] srcPoly;
    private float[] dstPoly;

    private float rotateFactor;
    private float translateFactor;

    private boolean shouldDraw;
    private boolean direction = true;

    public PolyToPolyView(Context context) {
        super(context);
        init();
    }

    public PolyToPolyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        // Decodes only the drawable's bounds, giving default dimensions before any bitmap is set,
        // without loading pixels.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.loading_icon_new, opt);
        bitmapWidth = opt.outWidth;
        bitmapHeight = opt.outHeight;
        srcPoly = new float[POINTS_NUMBER];
        dstPoly = new float[POINTS_NUMBER];
        matrix = new Matrix();
    }

    /**
     * Set the bitmap for the imageView
     * @param bitmap
     */
    public void set(Bitmap bitmap) {
        // A null bitmap is ignored, which keeps the previous bitmap and size.
        if (bitmap != null) {
            this.bitmap = bitmap;
            bitmapWidth = this.bitmap.getWidth();
            bitmapHeight = this.bitmap.getHeight();
        }
    }

    /**
     * Set the direction of the animation to be performed
     * @param direction the boolean determines the direction of the animation.
     *                   true => left to right
     *                   false => right to left
     */
    public void setDirection(boolean direction) {
        this.direction = direction;
    }

    public void calculateMatrix() {
        shouldDraw = true;

        // A rotateFactor of 1 means the image is fully folded away, so nothing is drawn.
        if (rotateFactor == 1) {
            shouldDraw = false;
        } else {
            translateFactor = 1 - rotateFactor;
            float translateWidth = bitmapWidth * translateFactor;
            float translateWidthPerfoldsquare = translateWidth * translateWidth;
            // depth follows from Pythagoras, because the folded edge of full length bitmapWidth
            // projects to translateWidth on screen. For example, width 100 and rotateFactor 0.4
            // give translateWidth 60, depth 80 and scaleFactor 1500/1580 ≈ 0.95.
            float depth = (float) Math.sqrt(bitmapWidth * bitmapWidth - translateWidthPerfoldsquare);
            float scaleFactor = DEPTH_CONSTANT / (DEPTH_CONSTANT + depth);
            float scaleWidth = bitmapWidth * translateFactor;
            float scaleHeight = bitmapHeight * scaleFactor;
            // The far edge is centred vertically, so height 100 with that scale gives top 2.5 and
            // bottom 97.5.
            float topScalePoint = (bitmapHeight - scaleHeight) / 2f;
            float bottomScalePoint = topScalePoint + scaleHeight;

            // Corners are stored top-left, bottom-left, top-right, bottom-right. true keeps the
            // left edge at full height and pulls the right edge in to scaleWidth, and false
            // mirrors this around the right edge.
            if (direction) {
                // finding the source rect which is the original 2D rectangle
                srcPoly[0] = 0;
                srcPoly[1] = 0;
                srcPoly[2] = 0;
                srcPoly[3] = bitmapHeight;
                srcPoly[4] = bitmapWidth;
                srcPoly[5] = 0;
                srcPoly[6] = bitmapWidth;
                srcPoly[7] = bitmapHeight;

                // finding the dst rect which is the 3D rectangle
                dstPoly[0] = 0;
                dstPoly[1] = 0;
                dstPoly[2] = dstPoly[0];
                dstPoly[3] = bitmapHeight;
                dstPoly[4] = scaleWidth;
                dstPoly[5] = topScalePoint;
                dstPoly[6] = dstPoly[4];
                dstPoly[7] = bottomScalePoint;
            } else {
                // finding the source rect which is the original 2D rectangle
                srcPoly[0] = 0;
                srcPoly[1] = 0;
                srcPoly[2] = 0;
                srcPoly[3] = bitmapHeight;
                srcPoly[4] = bitmapWidth;
                srcPoly[5] = 0;
                srcPoly[6] = bitmapWidth;
                srcPoly[7] = bitmapHeight;

                // finding the dst rect which is the 3D rectangle
                dstPoly[0] = bitmapWidth - scaleWidth;
                dstPoly[1] = topScalePoint;
                dstPoly[2] = dstPoly[0];
                dstPoly[3] = bottomScalePoint;
                dstPoly[4] = bitmapWidth;
                dstPoly[5] = 0;
                dstPoly[6] = bitmapWidth;
                dstPoly[7] = bitmapHeight;

            }
            // This width is non-positive when rotateFactor exceeds 1 (scaleWidth is then
            // negative), and the image is hidden rather than mirrored.
            if (dstPoly[4] <= dstPoly[0]) {
                shouldDraw = false;
            }
            else {
                matrix.reset();
                // Four point pairs give a full perspective mapping from the flat rectangle to the
                // folded quadrilateral.
                matrix.setPolyToPoly(srcPoly, 0, dstPoly, 0, 4);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The matrix is rebuilt on every draw from the current factor and direction.
        calculateMatrix();
        if (shouldDraw) {
            canvas.concat(matrix);
            // Without a bitmap nothing is drawn, though the matrix is still computed from the
            // resource's bounds.
            if (bitmap != null && !bitmap.isRecycled()) {
                canvas.drawBitmap(bitmap, 0, 0, null);
            }
        }
    }

    public void setRotateFactor(float rotateFactor) {
        this.rotateFactor = rotateFactor;
        // postInvalidate lets callers outside the UI thread request the redraw.
        postInvalidate();
    }
}
