/*
 * Stacks header, content and footer vertically, hides the two loading strips with negative
 * padding, and scrolls the whole container to reveal them. Touches pass through
 * onInterceptTouchEvent until the finger moves past the touch slop towards an end the subclass
 * reports as ready; from then on onTouchEvent turns the finger distance into half as much scroll
 * and moves between reset, pulling, release and refreshing. Letting go in the release state
 * animates to a fully shown strip and calls whichever listener was set last. mState, mCurrentMode
 * and the scroll offset are shared by all these steps, and only onRefreshComplete leaves the
 * refreshing state.
 */
package com.zalnovex.yhglobal.ui.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;

/**
 * 下拉刷新 / 上拉加载的容器：头部、可刷新的视图、尾部竖排，头尾藏在边界外，拉动时露出。
 * Pulling past the header (footer) height and letting go starts the refresh: the listener is
 * called once, and the header stays out until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * DISABLED turns off all touch handling; BOTH allows either end, and the end actually pulled
     * is kept in mCurrentMode.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /** What getLoadingLayoutProxy() hands out: sets the text under the labels of header and footer. */
    public interface ILoadingLayout {
        void setLastUpdatedLabel(CharSequence label);
    }

    /**
     * The same values drive LoadingLayout.setState, which maps them to labels.
     */
    private static final int STATE_RESET = 0, STATE_PULLING = 1, STATE_RELEASE = 2, STATE_REFRESHING = 3;

    private final T mRefreshableView;
    private final LoadingLayout mHeader;
    private final LoadingLayout mFooter;
    /**
     * Header and footer height in pixels (60dp), and also the pull distance needed to reach
     * STATE_RELEASE.
     */
    private final int mLoadingSize;
    private final int mTouchSlop;
    private final Scroller mScroller;

    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private int mState = STATE_RESET;
    /**
     * While false, the default, every touch during a refresh is swallowed so the content can't be
     * scrolled.
     */
    private boolean mScrollingWhileRefreshingEnabled;
    private boolean mIsBeingDragged;
    /**
     * mInitialY is where the drag began and mLastY the latest finger position; their difference
     * sets the scroll.
     */
    private float mInitialY, mLastY;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
        mLoadingSize = (int) (60 * getResources().getDisplayMetrics().density);
        mHeader = new LoadingLayout(context, true);
        mFooter = new LoadingLayout(context, false);
        // Called through the abstract hook while this constructor is still running, so fields
        // declared in the subclass are not yet initialised when createRefreshableView runs.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingSize));
        // Zero height with weight 1 gives the content all the space between the header and the
        // footer.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingSize));
        // 头尾各藏在上下边界之外
        setPadding(0, -mLoadingSize, 0, -mLoadingSize);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    /**
     * PULL_FROM_START or PULL_FROM_END also sets the current direction; BOTH and DISABLED leave it
     * until a drag picks one.
     */
    public void setMode(Mode mode) {
        mMode = mode;
        if (mode == Mode.PULL_FROM_START || mode == Mode.PULL_FROM_END) {
            mCurrentMode = mode;
        }
    }

    public Mode getMode() {
        return mMode;
    }

    /** The direction of the pull that started the current (or last) refresh. */
    public Mode getCurrentMode() {
        return mCurrentMode;
    }

    public boolean isRefreshing() {
        return mState == STATE_REFRESHING;
    }

    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        mScrollingWhileRefreshingEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    /**
     * Setting either listener clears the other, so only the last one set is ever called.
     */
    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public int getFooterSize() {
        return mLoadingSize;
    }

    /**
     * A new proxy on every call; it writes to both strips, and a null or empty label hides their
     * second line.
     */
    public ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                mHeader.setLastUpdatedLabel(label);
                mFooter.setLastUpdatedLabel(label);
            }
        };
    }

    /**
     * Has no effect unless refreshing, so extra calls after the state is already reset change
     * nothing.
     */
    public void onRefreshComplete() {
        if (isRefreshing()) {
            mState = STATE_RESET;
            mHeader.setState(STATE_RESET);
            mFooter.setState(STATE_RESET);
            smoothScrollTo(0);
        }
    }

    private boolean isReadyForPull() {
        return (mMode.permitsPullFromStart() && isReadyForPullStart())
                || (mMode.permitsPullFromEnd() && isReadyForPullEnd());
    }

    /**
     * Returns true only once a drag has started, taking the gesture from the child; until then the
     * content scrolls normally.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED) {
            return false;
        }
        if (isRefreshing()) {
            // 刷新中不允许滚动时，吃掉全部触摸
            return !mScrollingWhileRefreshingEnabled;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Records the start so the first MOVE can measure its distance.
                mInitialY = mLastY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED) {
            return false;
        }
        if (isRefreshing()) {
            return !mScrollingWhileRefreshingEnabled;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claims DOWN only when an allowed end is ready, so later events of a gesture no
                // child took are delivered here.
                if (isReadyForPull()) {
                    mInitialY = mLastY = ev.getY();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                // A drag can also start here when interception did not start it.
                if (!mIsBeingDragged) {
                    checkStartDrag(ev);
                }
                if (mIsBeingDragged) {
                    mLastY = ev.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // Letting go past the threshold starts the refresh; otherwise the strip slides
                    // back and the state returns to reset.
                    if (mState == STATE_RELEASE) {
                        startRefreshing();
                    } else {
                        mState = STATE_RESET;
                        smoothScrollTo(0);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    /** Starts a drag once the finger moves past the touch slop towards an end that is ready. */
    private void checkStartDrag(MotionEvent ev) {
        // Measured from mLastY, which is still the DOWN position until a drag starts, so the slop
        // applies to total travel: with a 24 px slop, 30 px down while the list is at its top
        // starts a pull from the start.
        float dy = ev.getY() - mLastY;
        if (Math.abs(dy) > mTouchSlop) {
            if (dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                mCurrentMode = Mode.PULL_FROM_START;
                mIsBeingDragged = true;
            } else if (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                mCurrentMode = Mode.PULL_FROM_END;
                mIsBeingDragged = true;
            }
            if (mIsBeingDragged) {
                // Resetting the origin keeps the slop distance out of the pull, so the strip
                // starts revealing from zero.
                mInitialY = mLastY = ev.getY();
            }
        }
    }

    /** 阻力为一半：手指移动两格，头部露出一格。 */
    private void pullEvent() {
        int scroll;
        LoadingLayout layout;
        if (mCurrentMode == Mode.PULL_FROM_START) {
            // Pulling down makes mInitialY - mLastY negative, and min with 0 stops a reversed
            // finger from scrolling the other way. Example at density 3: finger 150 px down gives
            // scroll -75, still below mLoadingSize 180, so STATE_PULLING; at 360 px down the
            // scroll reaches -180 and the state becomes STATE_RELEASE.
            scroll = Math.round(Math.min(mInitialY - mLastY, 0) / 2f);
            layout = mHeader;
        } else {
            scroll = Math.round(Math.max(mInitialY - mLastY, 0) / 2f);
            layout = mFooter;
        }
        scrollTo(0, scroll);
        int state = Math.abs(scroll) >= mLoadingSize ? STATE_RELEASE : STATE_PULLING;
        // The label is changed only when the state changes, not on every move.
        if (state != mState) {
            mState = state;
            layout.setState(state);
        }
    }

    /**
     * Scrolls to exactly the strip height so the header or footer stays fully in view while
     * refreshing; an OnRefreshListener gets the same onRefresh call for both ends.
     */
    private void startRefreshing() {
        mState = STATE_REFRESHING;
        boolean fromStart = mCurrentMode == Mode.PULL_FROM_START;
        (fromStart ? mHeader : mFooter).setState(STATE_REFRESHING);
        smoothScrollTo(fromStart ? -mLoadingSize : mLoadingSize);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (fromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void smoothScrollTo(int y) {
        mScroller.abortAnimation();
        // Starts from the current offset, so an animation cut short goes on from where it stopped;
        // it lasts 250 ms.
        mScroller.startScroll(0, getScrollY(), 0, y - getScrollY(), 250);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame applies the scroller's position and asks for another frame until the
        // animation ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidate();
        }
    }

    /** The list is at its top: nothing in it, or the first row is showing in full. */
    static boolean isFirstItemVisible(AbsListView list) {
        Adapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // The first row counts as shown only if its top is not above the inner top edge, so a row
        // partly scrolled away does not allow a pull.
        if (list.getFirstVisiblePosition() <= 0) {
            View first = list.getChildAt(0);
            return first == null || first.getTop() >= list.getPaddingTop();
        }
        return false;
    }

    /** The list is at its end: nothing in it, or the last row is showing in full. */
    static boolean isLastItemVisible(AbsListView list) {
        Adapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        int last = list.getCount() - 1;
        if (list.getLastVisiblePosition() >= last) {
            View lastChild = list.getChildAt(list.getChildCount() - 1);
            // A last row whose bottom goes past the inner bottom edge is cut off, so a pull-up
            // waits until it is fully shown.
            return lastChild == null || lastChild.getBottom() <= list.getHeight() - list.getPaddingBottom();
        }
        return false;
    }

    /** 头部或尾部的提示：一行状态，一行最后更新时间。 */
    private static class LoadingLayout extends LinearLayout {
        /**
         * True for the header: it picks the pull-down texts, and while refreshing the refreshing
         * text instead of the load-more text.
         */
        private final boolean mHeaderSide;
        private final TextView mLabel;
        private final TextView mSubLabel;

        LoadingLayout(Context context, boolean headerSide) {
            super(context);
            mHeaderSide = headerSide;
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            mLabel = new TextView(context);
            mLabel.setTextColor(getResources().getColor(R.color.widget_text_grey));
            mLabel.setTextSize(14);
            mSubLabel = new TextView(context);
            mSubLabel.setTextColor(getResources().getColor(R.color.widget_text_grey));
            mSubLabel.setTextSize(12);
            mSubLabel.setVisibility(GONE);
            addView(mLabel);
            addView(mSubLabel);
            // Starts with the reset label, so a strip reads pull-down or pull-up before any drag.
            setState(STATE_RESET);
        }

        void setState(int state) {
            switch (state) {
                case STATE_RELEASE:
                    mLabel.setText(R.string.widget_ptr_release);
                    break;
                case STATE_REFRESHING:
                    mLabel.setText(mHeaderSide ? R.string.widget_ptr_refreshing : R.string.widget_load_more);
                    break;
                default:
                    mLabel.setText(mHeaderSide ? R.string.widget_ptr_pull_down : R.string.widget_ptr_pull_up);
            }
        }

        void setLastUpdatedLabel(CharSequence label) {
            if (label == null || label.length() == 0) {
                mSubLabel.setVisibility(GONE);
            } else {
                // The label is placed into the widget_ptr_last_updated format string.
                mSubLabel.setText(getResources().getString(R.string.widget_ptr_last_updated, label));
                mSubLabel.setVisibility(VISIBLE);
            }
        }
    }
}
