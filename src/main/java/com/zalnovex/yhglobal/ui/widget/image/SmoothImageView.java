/*
 * Draws an image that moves and scales between a thumbnail rectangle and a fit-to-view rectangle,
 * with a black backdrop fading in step. transformIn and transformOut only record the direction and
 * flag a start. The next onDraw with a drawable starts a 300ms animator; its updates set mFraction
 * and redraw, and its end calls finishTransform to notify listeners. setOriginalInfo must come
 * first, in screen coordinates, since every frame converts them against this view's own position.
 */
package com.zalnovex.yhglobal.ui.widget.image;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 看大图的过渡动画：transformIn() 让图片从缩略图的位置和大小（setOriginalInfo，屏幕坐标）放大到整屏，
 * 背景渐黑，结束时通知 OnCompleteListener；transformOut() 反过来缩回缩略图处。
 * TransformListener.onTransformComplete gets STATE_TRANSFORM_IN (1) or STATE_TRANSFORM_OUT (2).
 */
public class SmoothImageView extends ImageView {

    public static final int STATE_TRANSFORM_IN = 1;
    public static final int STATE_TRANSFORM_OUT = 2;

    public interface OnCompleteListener {
        void onComplete();
    }

    public interface TransformListener {
        void onTransformComplete(int mode);
    }

    /**
     * All zero until setOriginalInfo runs, which gives a zero-size start rectangle.
     */
    private int mOriginalWidth, mOriginalHeight, mOriginalLocationX, mOriginalLocationY;
    /**
     * 0 means idle, drawn as a plain ImageView; otherwise one of the two STATE constants.
     */
    private int mState;
    /**
     * Set by startTransform and cleared by onDraw, so each call starts at most one animation.
     */
    private boolean mTransformStart;
    private float mFraction;
    private OnCompleteListener mOnCompleteListener;
    private TransformListener mTransformListener;

    public SmoothImageView(Context context) {
        super(context);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOriginalInfo(int width, int height, int locationX, int locationY) {
        mOriginalWidth = width;
        mOriginalHeight = height;
        mOriginalLocationX = locationX;
        mOriginalLocationY = locationY;
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        mOnCompleteListener = listener;
    }

    public void setOnTransformListener(TransformListener listener) {
        mTransformListener = listener;
    }

    public void transformIn() {
        startTransform(STATE_TRANSFORM_IN);
    }

    public void transformOut() {
        startTransform(STATE_TRANSFORM_OUT);
    }

    private void startTransform(int state) {
        mState = state;
        mFraction = 0;
        mTransformStart = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable d = getDrawable();
        // Idle, or a drawable without a positive intrinsic size, is drawn the ordinary way.
        if (mState == 0 || d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            super.onDraw(canvas);
            if (mTransformStart) {
                // 没有图片时没有动画，直接算作完成
                mTransformStart = false;
                finishTransform();
            }
            return;
        }
        if (mTransformStart) {
            mTransformStart = false;
            // Starting from onDraw makes the animation wait until the view is laid out and has a
            // drawable.
            animateTransform();
        }
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        // The thumbnail's screen rectangle in this view's local coordinates, found by subtracting
        // the view's screen position.
        RectF from = new RectF(mOriginalLocationX - loc[0], mOriginalLocationY - loc[1],
                mOriginalLocationX - loc[0] + mOriginalWidth, mOriginalLocationY - loc[1] + mOriginalHeight);
        // Fit-centre target; example: view 1080x1920 and image 200x100 give fit = min(5.4, 19.2) =
        // 5.4, a 1080x540 target with top (1920-540)/2 = 690.
        float fit = Math.min(getWidth() / (float) dw, getHeight() / (float) dh);
        float left = (getWidth() - dw * fit) / 2f;
        float top = (getHeight() - dh * fit) / 2f;
        RectF to = new RectF(left, top, left + dw * fit, top + dh * fit);
        // f runs 0 to 1 when zooming in and 1 to 0 when zooming out, so both directions blend the
        // same two rectangles.
        float f = mState == STATE_TRANSFORM_IN ? mFraction : 1 - mFraction;
        RectF rect = new RectF(from.left + (to.left - from.left) * f, from.top + (to.top - from.top) * f,
                from.right + (to.right - from.right) * f, from.bottom + (to.bottom - from.bottom) * f);
        // f becomes the alpha byte of black; f = 0.5 gives alpha 127, a half-dark backdrop.
        canvas.drawColor(((int) (f * 255)) << 24);
        int save = canvas.save();
        canvas.clipRect(rect);
        // 按中心裁剪铺满当前矩形
        float scale = Math.max(rect.width() / dw, rect.height() / dh);
        // The scale above covers the rectangle; example: image 200x100 in a 100x100 rect gives
        // max(0.5, 1.0) = 1, drawn 200x100 about the centre with the sides clipped.
        canvas.translate(rect.centerX() - dw * scale / 2f, rect.centerY() - dh * scale / 2f);
        canvas.scale(scale, scale);
        d.setBounds(0, 0, dw, dh);
        d.draw(canvas);
        canvas.restoreToCount(save);
    }

    private void animateTransform() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finishTransform();
            }
        });
        animator.start();
    }

    private void finishTransform() {
        int state = mState;
        // Only zoom-in returns to idle; after zoom-out mState stays STATE_TRANSFORM_OUT, so every
        // redraw keeps drawing at f = 0.
        if (state == STATE_TRANSFORM_IN) {
            // 放大完成后按普通 ImageView 显示；缩回后停在缩略图处直到页面关闭
            mState = 0;
            invalidate();
            if (mOnCompleteListener != null) {
                mOnCompleteListener.onComplete();
            }
        }
        // Called for both directions with the state read before any reset.
        if (mTransformListener != null) {
            mTransformListener.onTransformComplete(state);
        }
    }
}
