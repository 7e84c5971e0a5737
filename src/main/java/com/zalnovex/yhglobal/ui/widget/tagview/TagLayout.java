/*
 * Lays out adapter-built tag views in a FlowLayout and keeps a set of selected positions that each
 * tag's click handler toggles. setAdapter must run before any click, because it installs those
 * handlers. Each click mirrors the set into that view's selected state. clearSelected resets both
 * the set and every child's state.
 */
package com.zalnovex.yhglobal.ui.widget.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zalnovex.yhglobal.ui.widget.layout.FlowLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * 可多选的自动换行标签：标签由 TagAdapter 提供，点一下选中、再点取消（view 的 selected 状态），
 * 每次点击先报 OnTagClickListener，再把全部选中的位置报给 OnSelectListener。
 */
public class TagLayout extends FlowLayout {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, TagLayout parent);
    }

    /**
     * Positions refer to the adapter last passed to setAdapter, which is why setAdapter empties
     * this set before rebuilding.
     */
    private final Set<Integer> mSelected = new HashSet<Integer>();
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;

    public TagLayout(Context context) {
        super(context);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    /** Rebuilds the tags from the adapter; the selection is cleared. */
    public <T> void setAdapter(TagAdapter<T> adapter) {
        removeAllViews();
        mSelected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This runs before the toggle below, so inside onTagClick the set still holds
                    // the state from before this click.
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(v, position, TagLayout.this);
                    }
                    // remove returns false when the position was absent, so one call decides the
                    // toggle. For example, tapping position 3 twice first adds it and then removes
                    // it.
                    if (!mSelected.remove(position)) {
                        mSelected.add(position);
                    }
                    v.setSelected(mSelected.contains(position));
                    if (mOnSelectListener != null) {
                        // A copy is passed so the listener can keep or change it without touching
                        // mSelected.
                        mOnSelectListener.onSelected(new HashSet<Integer>(mSelected));
                    }
                }
            });
            addView(tag);
        }
    }

    public void clearSelected() {
        // Listeners are not told of this reset; only the set and the views' selected states
        // change.
        mSelected.clear();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }
}
