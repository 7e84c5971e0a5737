/*
 * Pages horizontally through adapter views, holding only a window of loaded pages as children side
 * by side, each one view-width wide. Drags scroll the window directly. On release, a target is
 * picked from position and velocity and a Scroller animates to it. computeScroll then moves
 * mCurrentAdapterIndex and rebuilds the window through resetFocus. The auto-flow runnable uses the
 * same snap path, and adapter changes also end in resetFocus.
 */
package com.zalnovex.yhglobal.ui.widget.ads;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * 横向翻页的轮播视图：按页显示 adapter 的 view，手指左右滑动翻页，可定时自动翻到下一页。
 * Keeps the current page plus up to sideBuffer pages on each side as children; after each page
 * switch ViewSwitchListener.onSwitched(view, adapterPosition) is called.
 */
public class ViewFlow extends AdapterView<Adapter> {

    public interface ViewSwitchListener {
        void onSwitched(View view, int position);
    }

    /**
     * Fling threshold in pixels per second, matching the tracker's per-1000 ms velocity; it is not
     * scaled by density.
     */
    private static final int SNAP_VELOCITY = 600;
    private static final long AUTO_FLOW_INTERVAL = 4000;

    /**
     * Loaded children in adapter order; index 0 holds adapter position mCurrentAdapterIndex -
     * mCurrentBufferIndex.
     */
    private final LinkedList<View> mLoadedViews = new LinkedList<View>();
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMaximumVelocity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private Adapter mAdapter;
    private int mSideBuffer = 1;
    /**
     * Adapter position of the shown page; mCurrentBufferIndex is where that page sits in
     * mLoadedViews. Example: with side buffer 1, adapter 0 is buffer 0 and adapter 5 is buffer 1.
     */
    private int mCurrentAdapterIndex;
    private int mCurrentBufferIndex;
    /**
     * Buffer index a running snap is heading to, or -1 when none is pending; computeScroll
     * consumes it once the Scroller finishes.
     */
    private int mNextScreen = -1;
    private ViewSwitchListener mViewSwitchListener;
    private VelocityTracker mVelocityTracker;
    private float mLastMotionX;
    private boolean mDragging;
    private boolean mAutoFlow;

    /**
     * Any change or invalidation reloads the window at the current position, which resetFocus
     * clamps to the new count.
     */
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            resetFocus();
        }

        @Override
        public void onInvalidated() {
            resetFocus();
        }
    };

    private final Runnable mAutoFlowRunnable = new Runnable() {
        @Override
        public void run() {
            if (mAutoFlow && mAdapter != null && mAdapter.getCount() > 1 && !mDragging) {
                // Example: with 5 pages on index 4, next wraps to 0. That page is not loaded
                // beside the last one, so the view jumps there with setSelection instead of
                // animating.
                int next = (mCurrentAdapterIndex + 1) % mAdapter.getCount();
                if (next == 0) {
                    setSelection(0);
                } else {
                    snapToScreen(next);
                }
            }
            // Reposts even when the turn was skipped, so a drag or a single-page adapter only
            // delays the timer and does not stop it.
            if (mAutoFlow) {
                mHandler.postDelayed(this, AUTO_FLOW_INTERVAL);
            }
        }
    };

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setmSideBuffer(int sideBuffer) {
        // Values below 1 become 1, so at least one neighbour on each side is loaded and a drag can
        // reach it.
        mSideBuffer = Math.max(1, sideBuffer);
        resetFocus();
    }

    public void setOnViewSwitchListener(ViewSwitchListener listener) {
        mViewSwitchListener = listener;
    }

    public void startAutoFlowTimer() {
        mAutoFlow = true;
        // Removing first keeps repeated starts from queuing two self-reposting runnables.
        mHandler.removeCallbacks(mAutoFlowRunnable);
        mHandler.postDelayed(mAutoFlowRunnable, AUTO_FLOW_INTERVAL);
    }

    public void stopAutoFlowTimer() {
        mAutoFlow = false;
        mHandler.removeCallbacks(mAutoFlowRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // mAutoFlow stays set, so turns resume only after startAutoFlowTimer is called again.
        mHandler.removeCallbacks(mAutoFlowRunnable);
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        mCurrentAdapterIndex = 0;
        resetFocus();
    }

    @Override
    public View getSelectedView() {
        // Null when nothing is loaded, because resetFocus sets the buffer index to 0 even for an
        // empty window.
        return mCurrentBufferIndex < mLoadedViews.size() ? mLoadedViews.get(mCurrentBufferIndex) : null;
    }

    @Override
    public int getSelectedItemPosition() {
        return mCurrentAdapterIndex;
    }

    @Override
    public void setSelection(int position) {
        // resetFocus clamps the position, and the listener hears the clamped value.
        mCurrentAdapterIndex = position;
        resetFocus();
        View selected = getSelectedView();
        if (mViewSwitchListener != null && selected != null) {
            mViewSwitchListener.onSwitched(selected, mCurrentAdapterIndex);
        }
    }

    /** Reloads the pages around mCurrentAdapterIndex. */
    private void resetFocus() {
        // Stops any running snap so it cannot keep scrolling the rebuilt window.
        mScroller.forceFinished(true);
        for (View v : mLoadedViews) {
            removeViewInLayout(v);
        }
        mLoadedViews.clear();
        mCurrentBufferIndex = 0;
        if (mAdapter == null || mAdapter.getCount() == 0) {
            requestLayout();
            return;
        }
        int count = mAdapter.getCount();
        // Keeps the index valid after the data shrinks; for example, 7 with 5 items becomes 4.
        mCurrentAdapterIndex = Math.max(0, Math.min(mCurrentAdapterIndex, count - 1));
        int from = Math.max(0, mCurrentAdapterIndex - mSideBuffer);
        // Computed in long so a huge side buffer cannot overflow. Example: with 10 items, index 5
        // and buffer 1, pages 4..6 load and the current page is buffer 1.
        int to = (int) Math.min((long) count - 1, (long) mCurrentAdapterIndex + mSideBuffer);
        for (int i = from; i <= to; i++) {
            View child = mAdapter.getView(i, null, this);
            LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            // Children are added without a layout request each; the requestLayout below covers
            // them all.
            addViewInLayout(child, -1, lp, true);
            mLoadedViews.add(child);
        }
        mCurrentBufferIndex = mCurrentAdapterIndex - from;
        // If the width is still 0 before the first layout, onLayout repeats this scroll.
        scrollTo(mCurrentBufferIndex * getWidth(), 0);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Every child is forced to exactly this width, which makes buffer index times width each
        // page's left edge.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // With a height that is not exact, children measure freely and the tallest sets this
            // view's height.
            child.measure(childWidthSpec, heightMode == MeasureSpec.EXACTLY ? heightMeasureSpec
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        int height = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : maxHeight;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childLeft = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            child.layout(childLeft, 0, childLeft + w, child.getMeasuredHeight());
            childLeft += w;
        }
        // Skipped while a snap is animating, so a layout pass does not cut the animation short.
        if (mScroller.isFinished()) {
            scrollTo(mCurrentBufferIndex * getWidth(), 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = ev.getX();
                // A down during a running snap is intercepted at once, so the finger can catch the
                // page.
                mDragging = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // Horizontal movement past the touch slop starts a drag; after that, the parent
                // may no longer take the gesture.
                if (Math.abs(ev.getX() - mLastMotionX) > mTouchSlop) {
                    mDragging = true;
                    mLastMotionX = ev.getX();
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mAdapter == null || getChildCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastMotionX = ev.getX();
                mDragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (mLastMotionX - ev.getX());
                mLastMotionX = ev.getX();
                // The drag is bounded by the loaded window; for example, 3 children at width 400
                // give a maximum of 800.
                int max = (getChildCount() - 1) * getWidth();
                int target = Math.max(0, Math.min(max, getScrollX() + dx));
                scrollTo(target, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                int velocityX = (int) mVelocityTracker.getXVelocity();
                int width = Math.max(1, getWidth());
                // Nearest page: with width 400 and scrollX 620, (620 + 200) / 400 = 2.
                int bufferTarget = (getScrollX() + width / 2) / width;
                // Positive velocity means the finger moved right, which goes back one page. A fast
                // fling overrides the nearest page but never leaves the window.
                if (velocityX > SNAP_VELOCITY && mCurrentBufferIndex > 0) {
                    bufferTarget = mCurrentBufferIndex - 1;
                } else if (velocityX < -SNAP_VELOCITY && mCurrentBufferIndex < getChildCount() - 1) {
                    bufferTarget = mCurrentBufferIndex + 1;
                }
                // Converted back to an adapter index; for example, adapter 5 at buffer 1 with
                // target 2 gives 6.
                snapToScreen(mCurrentAdapterIndex + bufferTarget - mCurrentBufferIndex);
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mDragging = false;
                break;
        }
        return true;
    }

    /** Scrolls to the page of the given adapter position (it must be loaded or next to the current one). */
    private void snapToScreen(int adapterIndex) {
        // Mapped into the window and clamped, so a page that is not loaded snaps to the nearest
        // edge page instead.
        int bufferIndex = mCurrentBufferIndex + adapterIndex - mCurrentAdapterIndex;
        bufferIndex = Math.max(0, Math.min(bufferIndex, getChildCount() - 1));
        mNextScreen = bufferIndex;
        int newX = bufferIndex * getWidth();
        mScroller.startScroll(getScrollX(), 0, newX - getScrollX(), 0, 300);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        } else if (mNextScreen != -1) {
            int next = mNextScreen;
            mNextScreen = -1;
            // Snapping back to the same page sends no callback.
            if (next != mCurrentBufferIndex) {
                // Shifts the adapter index by how far the buffer moved, then reloads the window so
                // there are neighbours on both sides again.
                mCurrentAdapterIndex += next - mCurrentBufferIndex;
                resetFocus();
                View selected = getSelectedView();
                if (mViewSwitchListener != null && selected != null) {
                    mViewSwitchListener.onSwitched(selected, mCurrentAdapterIndex);
                }
            }
        }
    }
}
