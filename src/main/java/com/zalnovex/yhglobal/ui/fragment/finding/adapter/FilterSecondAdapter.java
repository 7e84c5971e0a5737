/*
 * Adapts a list of GoodsListBean.Cate values for a ListView. Each row shows the value's name and
 * shows the arrow view only when checked is true. The list is kept by reference, so toggling
 * checked on an item and then calling notifyDataSetChanged updates the rows.
 */
package com.zalnovex.yhglobal.ui.fragment.finding.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.goodslist.GoodsListBean;

import java.util.ArrayList;

/**
 * 分类页面筛选栏二级列表适配器（品牌、价格、属性、规格），选中的值后面显示勾
 */
public class FilterSecondAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<GoodsListBean.Cate> data;

    public FilterSecondAdapter(Context context) {
        this.context = context;
    }

    /**
     * This does not refresh the list: callers call notifyDataSetChanged themselves.
     */
    public void setData(ArrayList<GoodsListBean.Cate> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public GoodsListBean.Cate getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is saved in the row's tag, so recycled rows skip the findViewById calls.
        ViewHolder holder;
        if (convertView == null) {
            // 行样式与可展开分类列表的子项相同
            convertView = LayoutInflater.from(context).inflate(R.layout.filter_layout_second_exlist_child_item, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.filter_second_type_exlist_child_name);
            holder.arrow = (ImageView) convertView.findViewById(R.id.filter_second_type_exlist_child_arrow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GoodsListBean.Cate item = data.get(position);
        holder.name.setText(item.name);
        // INVISIBLE rather than GONE, so every row keeps the arrow's space whether it is checked
        // or not.
        holder.arrow.setVisibility(item.checked ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    class ViewHolder {
        TextView name;
        ImageView arrow;
    }
}
