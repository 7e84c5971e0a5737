/*
 * Stacks its first two children one view-height apart and shows one at a time by scrolling itself,
 * not by moving the children. onInterceptTouchEvent takes a vertical gesture from the current page
 * only when that page can no longer scroll that way. onTouchEvent then follows the finger, and on
 * release scrollToPage starts a Scroller animation that computeScroll advances frame by frame.
 * mPage records which page rests in view, and onLayout re-applies it.
 */
package com.zalnovex.yhglobal.ui.widget.verticalSlide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 上下两页的容器（商品详情“上拉查看图文详情”）：第一页滚到底后继续上拉，或第二页滚到顶后继续下拉，
 * 拉过 1/5 高度松手即翻页，否则弹回。每次翻页后调用 ShowNextPageNotifier.onDragNext()，
 * 此时 getChildIndex() 为离开的那一页：1 表示刚从第一页翻到第二页，2 表示刚从第二页回到第一页。
 * While the side menu is open (setSlidingIsOpen(true)) the pages do not move.
 */
public class DragLayout extends ViewGroup {

    public interface ShowNextPageNotifier {
        void onDragNext();
    }

    private final Scroller mScroller;
    private final int mTouchSlop;
    private ShowNextPageNotifier mNextPageListener;
    private boolean mSlidingIsOpen;
    /** 0: first page showing, 1: second page showing. */
    private int mPage;
    /**
     * Changed only in scrollToPage, and only when the page actually changes.
     */
    private int mChildIndex = 2;
    private float mDownY, mLastY;
    /**
     * Once true, the rest of the gesture goes to onTouchEvent instead of the page's children.
     */
    private boolean mDragging;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setNextPageListener(ShowNextPageNotifier listener) {
        mNextPageListener = listener;
    }

    public void setSlidingIsOpen(boolean isOpen) {
        mSlidingIsOpen = isOpen;
    }

    public int getChildIndex() {
        return mChildIndex;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void measureChild(View child, int widthMeasureSpec, int heightMeasureSpec) {
        // 每一页都和本容器一样大
        child.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        // Children beyond the second are never laid out. Page i spans [i*height, (i+1)*height), so
        // scrollY equal to height shows the second page.
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
        }
        // Skipped while an animation runs so a relayout does not cut it short; otherwise the
        // scroll is pinned to the resting page, for example after a size change.
        if (mScroller.isFinished()) {
            scrollTo(0, mPage * height);
        }
    }

    private boolean canDrag() {
        return !mSlidingIsOpen && getChildCount() >= 2;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canDrag()) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point rather than the previous move, so the slop test
                // covers the whole gesture so far.
                float dy = ev.getY() - mDownY;
                if (Math.abs(dy) > mTouchSlop) {
                    View page = getChildAt(mPage);
                    // An upward drag (dy < 0) on the first page counts only when nothing in it can
                    // scroll further down. A downward drag on the second page counts only when
                    // nothing in it can scroll further up.
                    if (mPage == 0 && dy < 0 && !canScroll(page, 1)) {
                        mDragging = true;
                    } else if (mPage == 1 && dy > 0 && !canScroll(page, -1)) {
                        mDragging = true;
                    }
                    // Resets the reference point so onTouchEvent scrolls from here, without a jump
                    // of the slop distance.
                    mLastY = ev.getY();
                }
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canDrag()) {
            return false;
        }
        int height = getHeight();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down event lets later moves arrive here when no child consumed the
                // gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                int scroll = getScrollY() + (int) (mLastY - ev.getY());
                mLastY = ev.getY();
                // Clamped to [0, height] so neither page can be pulled past its outer edge.
                scrollTo(0, Math.max(0, Math.min(height, scroll)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                int moved = getScrollY() - mPage * height;
                int target = mPage;
                // The drag must exceed a fifth of the height. With height 1000, the first page
                // dragged to scrollY 250 gives moved 250 > 200, so the target is page 1. From page
                // 1 at scrollY 900, moved is -100, so the page springs back.
                if (Math.abs(moved) > height / 5) {
                    target = moved > 0 ? 1 : 0;
                }
                scrollToPage(target);
                break;
        }
        return true;
    }

    /** Moves to page 0 or 1; arriving on the other page reports onDragNext(). */
    protected void scrollToPage(int page) {
        int height = getHeight();
        // Animates from the current offset to the target page's top over 300 ms; invalidate
        // triggers the computeScroll calls that apply each step.
        mScroller.startScroll(0, getScrollY(), 0, page * height - getScrollY(), 300);
        invalidate();
        if (page != mPage) {
            // Computed before mPage changes, so it holds the page being left plus one.
            mChildIndex = mPage + 1;
            mPage = page;
            if (mNextPageListener != null) {
                mNextPageListener.onDragNext();
            }
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            // Keeps requesting frames until computeScrollOffset reports that the animation has
            // ended.
            postInvalidate();
        }
    }

    /** Whether the view, or a visible view inside it, can still scroll in the given direction. */
    private static boolean canScroll(View v, int direction) {
        // Views that are not visible count as unable to scroll, so a hidden list cannot block a
        // page drag.
        if (v.getVisibility() != VISIBLE) {
            return false;
        }
        if (v.canScrollVertically(direction)) {
            return true;
        }
        // Descends into groups, so a scrollable view nested anywhere in the page blocks the drag
        // while it still has room in that direction.
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
