/*
 * Keeps stickers in a LinkedHashMap by key and draws them in insertion order, so later stickers
 * lie on top, and tracks one selected sticker that gets the frame and the corner delete handle. On
 * each finger-down, onTouchEvent decides whether the gesture belongs to a sticker. It feeds
 * accepted gestures to a GestureDetector for taps and handles drags and pinches itself by changing
 * the selected sticker's matrix. Subclasses receive selections and double taps through
 * onStickerClick and onStickerDoubleClick; a removal made with the handle is reported to
 * OnStickerDelateLister.
 */
package cc.zenrirex.app.views.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Collection;
import java.util.LinkedHashMap;

/**
 * A layer of movable, scalable stickers keyed by an int. A tap selects a sticker and shows its
 * frame and delete handle, a drag moves it, two fingers scale it. Touches that miss every sticker
 * pass through to the image below. StickerView and StickerView2 are the two layers.
 */
public abstract class StickerLayerView extends View {
    /**
     * Radius of the drawn delete circle. The tap test in onHandle accepts twice its square, about
     * 39.6 px from the corner, so the touch target is larger than the circle.
     */
    private static final float HANDLE_RADIUS = 28f;
    /**
     * Iteration follows insertion order; putting an existing key replaces that sticker but keeps
     * its place in drawing and hit order.
     */
    private final LinkedHashMap<Integer, StickerItem> bank = new LinkedHashMap<Integer, StickerItem>();
    /**
     * Null when nothing is selected; it is cleared by deleting the selected sticker, by clear, by
     * dragClear, or by a finger-down that misses every sticker.
     */
    private StickerItem selected;
    private OnStickerDelateLister delateLister;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector detector;
    /**
     * lastX and lastY are the previous pointer position for drag deltas; lastSpan is the previous
     * two-finger distance, where 0 means there is no baseline yet.
     */
    private float lastX, lastY, lastSpan;

    public StickerLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f);
        framePaint.setColor(Color.WHITE);
        handlePaint.setColor(Color.RED);
        handlePaint.setStrokeWidth(4f);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The handle is tested before the sticker hit test, because the handle's corner
                // can lie over this or another sticker and the delete must take precedence.
                if (selected != null && onHandle(selected, e.getX(), e.getY())) {
                    int key = selected.key;
                    deleteSticker(key);
                    // The listener hears only deletions made with the handle, not direct calls to
                    // deleteSticker.
                    if (delateLister != null) delateLister.OnStickerDelate(key);
                    return true;
                }
                StickerItem hit = find(e.getX(), e.getY());
                if (hit != null) {
                    selected = hit;
                    invalidate();
                    onStickerClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                StickerItem hit = find(e.getX(), e.getY());
                if (hit != null) onStickerDoubleClick(hit);
                return true;
            }
        });
    }

    protected abstract void onStickerClick();

    protected abstract void onStickerDoubleClick(StickerItem item);

    public void setOnStickerDelateLister(OnStickerDelateLister lister) {
        this.delateLister = lister;
    }

    /** Places a new sticker in the middle, a third of the layer wide. */
    public StickerItem addBitImage(Bitmap bitmap, int key) {
        if (bitmap == null) return null;
        StickerItem item = new StickerItem(bitmap, key);
        // Before layout the width and height are 0, so the layer is taken as three times the
        // bitmap, giving scale 1 and an offset of one bitmap size. Example for a laid-out layer of
        // 900x1200 and a bitmap of 600x300: scale 300/600 = 0.5, drawn size 300x150, placed at
        // (300,525).
        float w = getWidth() > 0 ? getWidth() : bitmap.getWidth() * 3;
        float h = getHeight() > 0 ? getHeight() : bitmap.getHeight() * 3;
        float scale = (w / 3f) / bitmap.getWidth();
        item.matrix.setScale(scale, scale);
        item.matrix.postTranslate((w - bitmap.getWidth() * scale) / 2f, (h - bitmap.getHeight() * scale) / 2f);
        // A duplicate key replaces the earlier sticker; the new sticker is selected at once.
        bank.put(key, item);
        selected = item;
        invalidate();
        return item;
    }

    public void deleteSticker(int key) {
        StickerItem removed = bank.remove(key);
        // A missing key removes nothing; the selection stays unless it was the removed item.
        if (removed == selected) selected = null;
        invalidate();
    }

    public void clear() {
        bank.clear();
        selected = null;
        invalidate();
    }

    /** Hides the frame and handle, e.g. before the layer is drawn into the saved picture. */
    public void dragClear() {
        selected = null;
        invalidate();
    }

    /**
     * Returns the map's live values view, so later adds and deletes show through it; its iteration
     * order is the drawing order.
     */
    public Collection<StickerItem> getBank() {
        return bank.values();
    }

    /** Redraws a sticker whose picture was replaced, keeping its centre. */
    public void updateSticker(StickerItem item) {
        StickerItem old = bank.get(item.key);
        // Only a different item under an existing key is swapped in. It takes the old matrix, so
        // it keeps the old scale and top-left position rather than being re-centred. An unknown
        // key adds nothing and only redraws.
        if (old != null && old != item) {
            item.matrix.set(old.matrix);
            bank.put(item.key, item);
            if (selected == old) selected = item;
        }
        invalidate();
    }

    private StickerItem find(float x, float y) {
        StickerItem hit = null;
        // Keeps the last match, which is the sticker drawn on top.
        for (StickerItem item : bank.values()) {
            if (item.bounds().contains(x, y)) hit = item;
        }
        return hit;
    }

    private boolean onHandle(StickerItem item, float x, float y) {
        RectF r = item.bounds();
        // Distance is measured from the bounds' top-left corner, where onDraw puts the handle.
        float dx = x - r.left, dy = y - r.top;
        return dx * dx + dy * dy <= HANDLE_RADIUS * HANDLE_RADIUS * 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each gesture is judged at its finger-down. Returning false there means Android sends no
        // further events of that gesture to this view, so they fall to the views below.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            boolean onSticker = find(event.getX(), event.getY()) != null
                    || (selected != null && onHandle(selected, event.getX(), event.getY()));
            if (!onSticker) {
                if (selected != null) {
                    selected = null;
                    invalidate();
                }
                return false;
            }
            // A finger-down on the handle alone keeps the current selection; one on a sticker
            // selects it before any drag.
            StickerItem hit = find(event.getX(), event.getY());
            if (hit != null) selected = hit;
            lastX = event.getX();
            lastY = event.getY();
        }
        // Taps and double taps come from the detector; moves and pinches below act only on the
        // selected sticker.
        detector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger sets the pinch baseline.
                lastSpan = span(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (selected == null) break;
                if (event.getPointerCount() > 1) {
                    float s = span(event);
                    // Scaling needs a baseline from the previous event. Example: fingers 100 px
                    // apart spreading to 150 px scale the sticker by 1.5 around its centre.
                    if (lastSpan > 0 && s > 0) {
                        RectF r = selected.bounds();
                        selected.matrix.postScale(s / lastSpan, s / lastSpan, r.centerX(), r.centerY());
                    }
                    lastSpan = s;
                } else {
                    // A one-finger move shifts the sticker by the change since the last event.
                    selected.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                lastSpan = 0;
                // After a finger lifts, the drag continues from whichever of pointers 0 and 1
                // stayed down, so the sticker does not jump; the pinch baseline resets.
                int up = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(up);
                lastY = event.getY(up);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Distance between the first two pointers, or 0 when there are fewer than two.
     */
    private static float span(MotionEvent e) {
        if (e.getPointerCount() < 2) return 0;
        float dx = e.getX(0) - e.getX(1), dy = e.getY(0) - e.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (StickerItem item : bank.values()) {
            // Recycled bitmaps are skipped, because drawing them would throw.
            if (item.bitmap != null && !item.bitmap.isRecycled()) {
                canvas.drawBitmap(item.bitmap, item.matrix, null);
            }
        }
        if (selected != null && selected.bitmap != null) {
            RectF r = selected.bounds();
            canvas.drawRect(r, framePaint);
            // The delete handle is a red circle with a white cross at the top-left corner, the
            // same point onHandle tests.
            canvas.drawCircle(r.left, r.top, HANDLE_RADIUS, handlePaint);
            framePaint.setColor(Color.WHITE);
            canvas.drawLine(r.left - 10, r.top - 10, r.left + 10, r.top + 10, framePaint);
            canvas.drawLine(r.left - 10, r.top + 10, r.left + 10, r.top - 10, framePaint);
        }
    }

    public interface OnStickerDelateLister {
        void OnStickerDelate(int key);
    }
}
