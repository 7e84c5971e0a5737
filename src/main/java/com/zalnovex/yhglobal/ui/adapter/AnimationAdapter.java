/*
 * Forwards every count, item, id and view-type query to the wrapped adapter. It adds appear
 * animations in getView only after setAbsListView has been called. Each position animates at most
 * once, tracked by the highest animated index. A recycled view's unfinished animator, kept in a
 * map keyed by view, is ended before the view is rebound. Start times are chained through the last
 * scheduled start, so a burst of new rows plays one after another.
 */
package com.zalnovex.yhglobal.ui.adapter;

import android.database.DataSetObserver;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.HashMap;

/**
 * 列表出现动画的装饰适配器：包住一个 BaseAdapter，条目第一次显示时淡入，
 * 再加上子类 getAnimators 给的动画；相邻条目按 getAnimationDelayMillis 依次错开。
 * 内层适配器 notifyDataSetChanged 时同步通知列表；数据变少（重新加载）时重新播放。
 */
public abstract class AnimationAdapter extends BaseAdapter {

    private final BaseAdapter mDecoratedBaseAdapter;
    private AbsListView mAbsListView;
    /**
     * 已经播放过动画的最大下标
     */
    private int mLastAnimatedPosition = -1;
    /**
     * Uptime in milliseconds at which the last set was scheduled to start. It may lie in the
     * future.
     */
    private long mLastAnimationStartMillis = 0;
    /**
     * Maps a row view to the set running on it. Entries are removed when that view comes back as
     * convertView.
     */
    private final HashMap<View, Animator> mAnimators = new HashMap<View, Animator>();

    public AnimationAdapter(BaseAdapter baseAdapter) {
        mDecoratedBaseAdapter = baseAdapter;
        mDecoratedBaseAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // Example: the last animated index is 9 and the inner adapter now holds 5 items,
                // so 5 <= 9 resets the index to -1 and rows animate again from 0. Growing to 15
                // items keeps 9, so only rows 10 and later animate.
                if (mDecoratedBaseAdapter.getCount() <= mLastAnimatedPosition) {
                    mLastAnimatedPosition = -1;
                }
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                mLastAnimatedPosition = -1;
                notifyDataSetInvalidated();
            }
        });
    }

    public void setAbsListView(AbsListView listView) {
        mAbsListView = listView;
    }

    protected abstract long getAnimationDelayMillis();

    protected abstract long getAnimationDurationMillis();

    public abstract Animator[] getAnimators(ViewGroup parent, View view);

    @Override
    public int getCount() {
        return mDecoratedBaseAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mDecoratedBaseAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return mDecoratedBaseAdapter.getItemId(position);
    }

    @Override
    public int getViewTypeCount() {
        return mDecoratedBaseAdapter.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return mDecoratedBaseAdapter.getItemViewType(position);
    }

    @Override
    public boolean hasStableIds() {
        return mDecoratedBaseAdapter.hasStableIds();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return mDecoratedBaseAdapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return mDecoratedBaseAdapter.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            // 复用的条目先停掉它上一次的动画
            Animator running = mAnimators.remove(convertView);
            if (running != null) {
                // end() jumps the old set to its final values, so the view is fully opaque before
                // it is rebound.
                running.end();
            }
        }
        View view = mDecoratedBaseAdapter.getView(position, convertView, parent);
        if (mAbsListView != null && position > mLastAnimatedPosition) {
            mLastAnimatedPosition = position;
            animateView(parent, view);
        }
        return view;
    }

    private void animateView(ViewGroup parent, View view) {
        // Alpha is set to 0 first because, during the start delay, the row would otherwise show at
        // full opacity until its turn.
        ViewHelper.setAlpha(view, 0);
        Animator[] childAnimators = getAnimators(parent, view);
        Animator[] animators = new Animator[childAnimators.length + 1];
        System.arraycopy(childAnimators, 0, animators, 0, childAnimators.length);
        animators[childAnimators.length] = ObjectAnimator.ofFloat(view, "alpha", 0, 1);

        long now = SystemClock.uptimeMillis();
        // Example: delay 100, last start 1000 and now 1050 give start 1100 and a start delay of
        // 50. If now is 1500, the row starts at once with no delay.
        long start = Math.max(now, mLastAnimationStartMillis + getAnimationDelayMillis());
        mLastAnimationStartMillis = start;

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setStartDelay(start - now);
        set.setDuration(getAnimationDurationMillis());
        set.start();
        mAnimators.put(view, set);
    }
}
