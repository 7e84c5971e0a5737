/*
 * A FrameLayout holding the page and one inflated menu view, which is shown or hidden rather than
 * slid. setMode, setBehindOffset and setMenu all end in updateMenuLayout, which pins the menu left
 * or right at full height. onMeasure sets the menu width on every pass. toggle flips the state,
 * shows or hides the menu, raises it above the content and calls the matching listener. While the
 * menu is open, drawChild shades the uncovered strip before drawing the menu.
 */
package com.zalnovex.yhglobal.ui.widget.slidingmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 侧滑菜单：setMenu 放入的菜单贴在左边或右边（setMode），宽度为本视图宽度减去 behindOffset；
 * toggle() 打开 / 关闭并通知 OnOpenListener / OnCloseListener，打开时其余部分按 fadeDegree 变暗。
 * The callers open and close it only with toggle() (they turn sliding by finger off), so there is
 * no finger dragging here.
 */
public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnCloseListener {
        void onClose();
    }

    private View mMenu;
    private int mMode = LEFT;
    private int mBehindOffset;
    private float mFadeDegree;
    private boolean mSlidingEnabled = true;
    private boolean mOpen;
    private OnOpenListener mOnOpenListener;
    private OnCloseListener mOnCloseListener;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setMode(int mode) {
        mMode = mode;
        updateMenuLayout();
    }

    public void setMenu(int layoutRes) {
        if (mMenu != null) {
            removeView(mMenu);
        }
        // Inflating against this parent without attaching gives FrameLayout params, which
        // updateMenuLayout casts to.
        mMenu = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        mMenu.setVisibility(mOpen ? VISIBLE : GONE);
        // Being clickable keeps touches on the menu from reaching the content beneath.
        mMenu.setClickable(true);
        addView(mMenu);
        updateMenuLayout();
    }

    public void setBehindOffset(int offset) {
        mBehindOffset = offset;
        updateMenuLayout();
    }

    public void setFadeDegree(float degree) {
        mFadeDegree = degree;
        invalidate();
    }

    public void setSlidingEnabled(boolean enabled) {
        mSlidingEnabled = enabled;
    }

    public void setOnOpenListener(OnOpenListener listener) {
        mOnOpenListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        mOnCloseListener = listener;
    }

    public void toggle() {
        mOpen = !mOpen;
        if (mMenu != null) {
            mMenu.setVisibility(mOpen ? VISIBLE : GONE);
            // bringToFront moves the menu last in drawing order so it covers the content.
            mMenu.bringToFront();
        }
        invalidate();
        if (mOpen && mOnOpenListener != null) {
            mOnOpenListener.onOpen();
        } else if (!mOpen && mOnCloseListener != null) {
            mOnCloseListener.onClose();
        }
    }

    private void updateMenuLayout() {
        if (mMenu == null) {
            return;
        }
        LayoutParams lp = (LayoutParams) mMenu.getLayoutParams();
        lp.gravity = (mMode == RIGHT ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP;
        lp.height = LayoutParams.MATCH_PARENT;
        mMenu.setLayoutParams(lp);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMenu != null) {
            // A 1080 px view with an offset of 200 gets an 880 px menu. An offset larger than the
            // width gives 0 rather than a negative width.
            mMenu.getLayoutParams().width = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - mBehindOffset);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child == mMenu && mOpen && mFadeDegree > 0) {
            // 菜单之外的部分变暗
            int alpha = (int) (mFadeDegree * 255);
            int save = canvas.save();
            if (mMode == RIGHT) {
                // In right mode the menu sits on the right, so the shaded strip is the left offset
                // width. Left mode shades the right strip instead.
                canvas.clipRect(0, 0, mBehindOffset, getHeight());
            } else {
                canvas.clipRect(getWidth() - mBehindOffset, 0, getWidth(), getHeight());
            }
            // Alpha sits in the top byte with zero RGB, giving black: a degree of 0.5 gives alpha
            // 127.
            canvas.drawColor(alpha << 24);
            canvas.restoreToCount(save);
        }
        return super.drawChild(canvas, child, drawingTime);
    }
}
