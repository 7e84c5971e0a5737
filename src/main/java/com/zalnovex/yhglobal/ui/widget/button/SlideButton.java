/*
 * Draws a rounded accent-coloured track with a white knob and toggles between two states on each
 * click. The state starts true, with the knob on the left. setToggleState changes it, redraws and
 * notifies the listener, and does nothing for an unchanged state, so repeated calls send no
 * duplicate callbacks.
 */
package com.zalnovex.yhglobal.ui.widget.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zalnovex.yhglobal.R;

/**
 * 两态滑动开关（登录页“账号登录 / 手机登录”）：开时滑块在左，关时在右；点一下切换。
 * Every change of state, by a tap or by setToggleState, is reported to the listener.
 */
public class SlideButton extends View {

    public interface OnToggleStateChangedListener {
        void onToggleStateChanged(boolean state);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mToggleState = true;
    private OnToggleStateChangedListener mChangedListener;

    public SlideButton(Context context) {
        this(context, null);
    }

    public SlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps go through setToggleState, so taps and calls from code share the same
                // redraw and notification.
                setToggleState(!mToggleState);
            }
        });
    }

    public void setmChangedListener(OnToggleStateChangedListener listener) {
        mChangedListener = listener;
    }

    public void setToggleState(boolean state) {
        if (state != mToggleState) {
            mToggleState = state;
            invalidate();
            if (mChangedListener != null) {
                mChangedListener.onToggleStateChanged(state);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Default size is 52 by 28 dp, used unless the parent's spec fixes or limits it.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        float w = getWidth();
        mRect.set(0, 0, w, h);
        mPaint.setColor(getResources().getColor(R.color.widget_accent));
        // A corner radius of half the height makes the track's ends semicircular.
        canvas.drawRoundRect(mRect, h / 2, h / 2, mPaint);
        // The knob radius is 40% of the height; for example, a height of 70 gives radius 28,
        // centred 35 in from the left or right end.
        float radius = h / 2 - h / 10;
        float cx = mToggleState ? h / 2 : w - h / 2;
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, h / 2, radius, mPaint);
    }
}
