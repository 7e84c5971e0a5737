/*
 * Lays its first two children side by side, content then menu, and slides between them by
 * scrolling itself horizontally. openMenu, closeMenu and toggle all go through setOpen, which
 * records the state and starts a 250 ms Scroller animation toward the menu width or zero.
 * computeScroll steps the scroll each frame until the Scroller finishes, and onLayout snaps to the
 * resting offset when no animation runs.
 */
package com.zalnovex.yhglobal.ui.widget.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 右侧抽屉（商品详情的浏览记录）：第一个子 view 是内容，占满宽度；第二个是菜单，放在内容右边。
 * openMenu() 把整体左移菜单的宽度露出菜单，closeMenu() 移回；状态变化通过 MenuInterf.statusChanged 通知。
 */
public class SimpleSlidingMenu extends ViewGroup {

    public interface MenuInterf {
        void statusChanged(boolean isOpen);
    }

    private final Scroller mScroller;
    private boolean mOpen;
    private MenuInterf mInterf;

    public SimpleSlidingMenu(Context context) {
        this(context, null);
    }

    public SimpleSlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
    }

    public void setInterf(MenuInterf interf) {
        mInterf = interf;
    }

    public boolean getToggleStatus() {
        return mOpen;
    }

    public void openMenu() {
        setOpen(true);
    }

    public void closeMenu() {
        setOpen(false);
    }

    public void toggle() {
        setOpen(!mOpen);
    }

    private void setOpen(boolean open) {
        // Only a real change is reported to the listener. Opening a menu that is already open
        // still restarts the animation but calls no listener.
        boolean changed = open != mOpen;
        mOpen = open;
        int target = open ? menuWidth() : 0;
        mScroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 250);
        invalidate();
        if (changed && mInterf != null) {
            mInterf.statusChanged(open);
        }
    }

    private int menuWidth() {
        // Uses the measured width, so before the first measure pass the open target is 0.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The content is forced to the full width, while the menu may be as wide as its params
            // ask, capped at the full width.
            int childWidthSpec = i == 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0,
                    child.getLayoutParams().width);
            child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(maxHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        // Skipping the snap while an animation runs keeps a relayout from cutting the slide short.
        if (mScroller.isFinished()) {
            scrollTo(mOpen ? menuWidth() : 0, 0);
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }
    }
}
