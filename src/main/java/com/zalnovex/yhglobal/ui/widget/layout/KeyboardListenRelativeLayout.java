/*
 * Compares each new height with the largest height it has had to decide whether the soft keyboard
 * appeared or went away. Each change is reported once through the listener. mKeyboardShown keeps
 * further resizes in the same state from reporting again.
 */
package com.zalnovex.yhglobal.ui.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 监听软键盘弹出 / 收起的 RelativeLayout（窗口 adjustResize 时高度随键盘变化）：
 * 高度明显变小报 KEYBOARD_STATE_SHOW（-3），变回报 KEYBOARD_STATE_HIDE（-2）。
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {

    public static final int KEYBOARD_STATE_INIT = -1;
    public static final int KEYBOARD_STATE_HIDE = -2;
    public static final int KEYBOARD_STATE_SHOW = -3;

    public interface IOnKeyboardStateChangedListener {
        void onKeyboardStateChanged(int state);
    }

    private IOnKeyboardStateChangedListener mListener;
    private int mMaxHeight;
    private boolean mKeyboardShown;

    public KeyboardListenRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyboardStateChangedListener(IOnKeyboardStateChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Updated before comparing, so the tallest height seen stands for the keyboard-hidden
        // layout.
        mMaxHeight = Math.max(mMaxHeight, h);
        // 键盘至少有 100dp 高，小于这个的变化不算
        int threshold = (int) (100 * getResources().getDisplayMetrics().density);
        int state;
        // The first sizing, with old height 0, reports INIT whatever the height.
        if (oldh == 0) {
            state = KEYBOARD_STATE_INIT;
        } else if (!mKeyboardShown && mMaxHeight - h > threshold) {
            // Example at density 3: threshold 300px; max 1800 and new 1000 differ by 800, so SHOW;
            // back at 1800 the gap is 0, so HIDE.
            mKeyboardShown = true;
            state = KEYBOARD_STATE_SHOW;
        } else if (mKeyboardShown && mMaxHeight - h <= threshold) {
            mKeyboardShown = false;
            state = KEYBOARD_STATE_HIDE;
        } else {
            // Changes that cross no threshold report nothing.
            return;
        }
        if (mListener != null) {
            mListener.onKeyboardStateChanged(state);
        }
    }
}
