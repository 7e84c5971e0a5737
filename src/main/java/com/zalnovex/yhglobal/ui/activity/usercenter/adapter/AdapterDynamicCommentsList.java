/*
 * Adds a one-way switch to the user comments adapter. hideAllText sets the flag and the inherited
 * listsAll, then refreshes the list, and getView hides the to-all entry on every row.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalnovex.yhglobal.R;

/**
 * 动态里的评论回复列表：与用户评论列表相同，可隐藏“查看全部评论”入口
 * （那个入口只能在 UserCommentsActivity 里打开）；隐藏后每行列出全部评论。
 */
public class AdapterDynamicCommentsList extends AdapterUserCommentsList {

    private boolean isHideAllText = false;

    public AdapterDynamicCommentsList(Context context) {
        super(context);
    }

    /**
     * 隐藏每行的“查看全部评论”
     */
    public void hideAllText() {
        isHideAllText = true;
        listsAll = true;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Visibility is set on every bind, in both directions, because convertView may be a
        // recycled row.
        view.findViewById(R.id.tv_user_comments_to_all).setVisibility(isHideAllText ? View.GONE : View.VISIBLE);
        return view;
    }
}
