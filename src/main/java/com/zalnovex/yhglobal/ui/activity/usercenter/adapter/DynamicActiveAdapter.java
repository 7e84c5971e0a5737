/*
 * Binds activity entries from DynamicBean into a simple two-line row: the activity name as the
 * title and the red-packet text below it. setData keeps the caller's list by reference, so later
 * changes to that list show only after another setData or a refresh. Rows are recycled through a
 * ViewHolder stored in the view's tag.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.usercenter.dynamic.DynamicBean;

import java.util.ArrayList;

/**
 * 用户动态——活动列表：活动名称 + 红包/活动说明
 */
public class DynamicActiveAdapter extends BaseAdapter {
    /**
     * Null until setData is called. getCount treats null as empty, so getView is never asked for a
     * row before data exists.
     */
    private ArrayList<DynamicBean.DynamicActiivtyBean> mList;
    private Context mContext;

    public DynamicActiveAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 保存列表引用并刷新
     */
    public void setData(ArrayList<DynamicBean.DynamicActiivtyBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public DynamicBean.DynamicActiivtyBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_simple_layout, parent, false);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_dynamic_title);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_dynamic_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DynamicBean.DynamicActiivtyBean item = mList.get(position);
        // A null name is bound as an empty string.
        holder.tv_title.setText(item.activityName == null ? "" : item.activityName);
        // Null or empty redPacketContent hides the second line. Because rows are recycled, the
        // other branch must set VISIBLE again, or a row reused from an item without text would
        // stay hidden.
        if (item.redPacketContent == null || item.redPacketContent.length() == 0) {
            holder.tv_content.setVisibility(View.GONE);
        } else {
            holder.tv_content.setText(item.redPacketContent);
            holder.tv_content.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView tv_title;
        TextView tv_content;
    }
}
