/*
 * Adapts a list of filter headings for a ListView: each row shows a heading's name and its
 * selected value. The adapter keeps the caller's list by reference, and getData returns that same
 * list. So edits made by the caller show up on the next refresh.
 */
package com.zalnovex.yhglobal.ui.fragment.finding.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.ui.fragment.finding.SearchFilterFragment;

import java.util.ArrayList;

/**
 * 分类页面筛选栏一级列表适配器：筛选项名称 + 已选的值
 */
public class FilterFirstAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SearchFilterFragment.FilterDataBaseBean> data;

    public FilterFirstAdapter(Context context) {
        this.context = context;
    }

    /**
     * This does not call notifyDataSetChanged, so the caller must do that after swapping the list.
     */
    public void setData(ArrayList<SearchFilterFragment.FilterDataBaseBean> data) {
        this.data = data;
    }

    public ArrayList<SearchFilterFragment.FilterDataBaseBean> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public SearchFilterFragment.FilterDataBaseBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The usual holder pattern: the child views are looked up once when the row is inflated
        // and stored in the row's tag for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.filter_layout_first_item, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.filter_first_type_item_name);
            holder.selectedName = (TextView) convertView.findViewById(R.id.filter_first_type_item_selected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SearchFilterFragment.FilterDataBaseBean item = data.get(position);
        holder.name.setText(item.name);
        // A null or empty selectedName shows as "全部". Any other value is shown as it is.
        holder.selectedName.setText(item.selectedName == null || item.selectedName.length() == 0 ? "全部" : item.selectedName);
        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView selectedName;
    }
}
