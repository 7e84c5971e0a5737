/*
 * ImageView whose image matrix comes from a GestureController: touches go to the controller, and
 * every state change it reports becomes setImageMatrix plus a redraw. New drawables give the
 * controller their intrinsic size, and layout gives it the viewport; in both cases the state is
 * either reset or clamped again. crop renders the visible part into a new bitmap at the image's
 * own scale.
 */
package cc.zenrirex.camera.gestures.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import cc.zenrirex.camera.gestures.GestureController;
import cc.zenrirex.camera.gestures.State;
import cc.zenrirex.camera.gestures.views.interfaces.GestureView;

/**
 * Image view that can be panned, zoomed and turned, and cropped to what its viewport shows.
 */
public class GestureImageView extends ImageView implements GestureView {
    private final GestureController controller;
    /**
     * Last drawable size seen, used to tell a new picture from a replacement of the same size.
     */
    private int imageW, imageH;

    public GestureImageView(Context context) {
        this(context, null, 0);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        controller = new GestureController(this);
        // The MATRIX scale type makes the view draw with the matrix set in applyState instead of
        // fitting the image itself.
        setScaleType(ScaleType.MATRIX);
        // Registered in the constructor, so every controller change, including those from touch,
        // redraws the view.
        controller.setOnStateChangeListener(new GestureController.OnStateChangeListener() {
            @Override
            public void onStateChanged(State state) {
                applyState();
            }
        });
    }

    @Override
    public GestureController getController() {
        return controller;
    }

    void applyState() {
        setImageMatrix(controller.getMatrix());
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The ImageView constructor may call this before controller is assigned, hence the null
        // check.
        if (controller == null) return;
        // A null drawable gives size 0x0, which makes hasSizes false, so the controller stops
        // clamping.
        int w = drawable != null ? drawable.getIntrinsicWidth() : 0;
        int h = drawable != null ? drawable.getIntrinsicHeight() : 0;
        controller.setImageSize(w, h);
        // A picture of another size starts again from the fitting state; a filtered copy of the
        // same picture keeps the pan, zoom and turn.
        if (w != imageW || h != imageH) {
            imageW = w;
            imageH = h;
            controller.resetState();
        } else {
            controller.updateState2();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        controller.getSettings().setViewport(w, h);
        controller.getStateController().adjustZoomLevels(controller.getState());
        // The first real size (an old size of 0) starts from the fitting state; later resizes keep
        // the pan and zoom, clamped to the new viewport.
        if (oldw == 0 || oldh == 0) controller.resetState();
        else controller.updateState2();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All touch handling is delegated, so unhandled actions return the controller's false.
        return controller.onTouch(event);
    }

    /** Turns the image by the given degrees and fits it again. */
    public void rotateImage(int degrees) {
        controller.rotateBy(degrees);
    }

    /**
     * The part of the image the viewport shows, at the image's own resolution, turned as shown.
     */
    public Bitmap crop() {
        Drawable d = getDrawable();
        // Only a BitmapDrawable that holds a bitmap can be cropped; anything else returns null.
        if (!(d instanceof BitmapDrawable) || ((BitmapDrawable) d).getBitmap() == null) return null;
        Bitmap src = ((BitmapDrawable) d).getBitmap();
        int vw = controller.getSettings().getViewportW(), vh = controller.getSettings().getViewportH();
        State state = controller.getState();
        // Returns null before layout or with a non-positive zoom, which also keeps the division
        // below from failing.
        if (vw <= 0 || vh <= 0 || state.getZoom() <= 0) return null;
        float scale = 1f / state.getZoom();
        // The output covers the viewport at image resolution: a 1000x750 viewport at zoom 0.25
        // gives scale 4 and a 4000x3000 bitmap; Math.max keeps each side at least 1 px.
        int outW = Math.max(1, Math.round(vw * scale)), outH = Math.max(1, Math.round(vh * scale));
        Bitmap out = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
        Matrix m = controller.getMatrix();
        // Scaling the view matrix by 1/zoom maps image pixels 1:1 into the output while keeping
        // the pan and rotation, so the crop matches what is shown; areas outside the image stay
        // transparent.
        m.postScale(scale, scale);
        // Bitmap filtering smooths the resampling when the image is rotated.
        new Canvas(out).drawBitmap(src, m, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }
}
