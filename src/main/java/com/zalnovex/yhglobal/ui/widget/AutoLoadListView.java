/*
 * Asks for the next page when the list is scrolled to its last row, and shows the load state in a
 * footer text view. Three flags gate each request: mHasMore, mLoading and mFailed. The footer text
 * and these flags change together. The list's own scroll listener drives the requests, and any
 * listener the caller sets is kept and called after it.
 */
package com.zalnovex.yhglobal.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;

/**
 * 滑到底自动加载更多的 ListView。When the last row comes into view it calls onLoadMore() once;
 * the screen then reports loadMoreOnSuccessWithMore() (more pages), loadMoreOnFinish() (no more)
 * or loadMoreOnFail() (the footer then retries on a tap).
 */
public class AutoLoadListView extends ListView {

    /**
     * Only onLoadMore is called from this class.
     */
    public interface loadMoreListener {
        void onLoadMore();

        void onLoadMoreSuccessWithMore();

        void onLoadMoreFinish();

        void onLoadMoreFail();
    }

    private loadMoreListener mLoadMoreListener;
    private TextView mFooter;
    private OnScrollListener mOnScrollListener;
    /**
     * When false, no more requests are made. It is set back by loadMoreOnSuccessWithMore or
     * updateHasMore(true).
     */
    private boolean mHasMore = true;
    /**
     * Stops onScroll, which keeps firing while the bottom stays in view, from sending another
     * request before the current one reports back.
     */
    private boolean mLoading;
    /**
     * After a failure, scrolling no longer triggers a load. Only a tap on the footer clears this
     * and tries again.
     */
    private boolean mFailed;

    public AutoLoadListView(Context context) {
        this(context, null);
    }

    public AutoLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // super is called directly because this class overrides setOnScrollListener to store the
        // caller's listener. This internal listener is installed once and passes every event on.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This ignores a list holding only header and footer views. Example: with just the
                // footer, totalItemCount is 1, which is not greater than 0 + 1, so nothing loads.
                boolean hasRows = totalItemCount > getHeaderViewsCount() + getFooterViewsCount();
                // Example: first visible 5, 6 visible, 11 total. Then 5 + 6 = 11 >= 11, so the
                // last row is on screen and a load is tried.
                if (hasRows && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadMore();
                }
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    /**
     * The footer is created and added only on the first call. Later calls only replace the
     * listener.
     */
    public void enableAutoLoadMore(Context context, loadMoreListener listener) {
        mLoadMoreListener = listener;
        if (mFooter == null) {
            mFooter = new TextView(context);
            // Padding of 12dp converted to pixels. At a density of 3.0 this is 36 px.
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            mFooter.setPadding(pad, pad, pad, pad);
            mFooter.setGravity(Gravity.CENTER);
            mFooter.setTextColor(getResources().getColor(R.color.widget_text_grey));
            mFooter.setText(R.string.widget_load_more);
            mFooter.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap only counts after a failure. mFailed is cleared first, because
                    // loadMore refuses to run while it is set.
                    if (mFailed) {
                        mFailed = false;
                        loadMore();
                    }
                }
            });
            // The false argument makes the footer unselectable as a list item, so only its own
            // click listener reacts to taps.
            addFooterView(mFooter, null, false);
        }
    }

    private void loadMore() {
        // The listener check also covers the footer, since both are set together in
        // enableAutoLoadMore before any load can happen.
        if (mLoadMoreListener != null && mHasMore && !mLoading && !mFailed) {
            mLoading = true;
            mFooter.setText(R.string.widget_load_more);
            mLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mOnScrollListener = l;
    }

    public void loadMoreOnSuccessWithMore() {
        mLoading = false;
        mFailed = false;
        mHasMore = true;
        setFooterText(R.string.widget_load_more);
    }

    public void loadMoreOnFinish() {
        mLoading = false;
        mFailed = false;
        mHasMore = false;
        setFooterText(R.string.widget_load_finish);
    }

    /**
     * mHasMore is left as it is, so a later retry can still load.
     */
    public void loadMoreOnFail() {
        mLoading = false;
        mFailed = true;
        setFooterText(R.string.widget_load_fail);
    }

    /**
     * This resets every state flag. mLoading is also cleared, so a request still in flight can no
     * longer block new ones.
     */
    public void updateHasMore(boolean hasMore) {
        mHasMore = hasMore;
        mFailed = false;
        mLoading = false;
        setFooterText(hasMore ? R.string.widget_load_more : R.string.widget_load_finish);
    }

    private void setFooterText(int resId) {
        // The state methods may be called before enableAutoLoadMore, when there is no footer yet.
        // Only the text update is skipped; the flags still change.
        if (mFooter != null) {
            mFooter.setText(resId);
        }
    }
}
