/*
 * Draws the drawable as a circle that fills the smaller side of the view. A BitmapShader samples
 * the picture through a matrix that scales it to cover the circle and centres it.
 */
package com.zalnovex.yhglobal.ui.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片按中心裁剪后画成内切圆。
 */
public class RoundImageView extends ImageView {

    /**
     * The Paint and Matrix are reused on every draw. Only the shader is rebuilt each time, because
     * the drawable may have changed.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = toBitmap(getDrawable());
        int size = Math.min(getWidth(), getHeight());
        // With no usable bitmap, or a view of zero width or height, the drawable is drawn the
        // normal way, as a rectangle.
        if (bitmap == null || size == 0) {
            super.onDraw(canvas);
            return;
        }
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The larger ratio is used so the picture covers the circle, which crops it. Example: a
        // 100x80 view with a 200x100 bitmap gives size 80 and scale max(0.4, 0.8) = 0.8, so the
        // bitmap is drawn at 160x80.
        float scale = Math.max(size / (float) bitmap.getWidth(), size / (float) bitmap.getHeight());
        mMatrix.setScale(scale, scale);
        // This centres the scaled bitmap. Continuing the example: ((100 - 160) / 2, (80 - 80) / 2)
        // = (-30, 0).
        mMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f,
                (getHeight() - bitmap.getHeight() * scale) / 2f);
        shader.setLocalMatrix(mMatrix);
        mPaint.setShader(shader);
        // The circle is centred in the view with a radius of half the smaller side (40 in the
        // example). The CLAMP tile mode repeats the edge pixels if the circle goes past the
        // bitmap.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2f, mPaint);
    }

    /**
     * A BitmapDrawable hands back its own bitmap. Any other drawable is drawn into a new ARGB_8888
     * bitmap at its intrinsic size, on every call.
     */
    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // Drawables with no intrinsic size, such as plain colours, cannot be drawn this way and
        // give null.
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
