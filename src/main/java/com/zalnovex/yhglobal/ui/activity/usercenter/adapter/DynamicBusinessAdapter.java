/*
 * Binds trade and logistics entries from DynamicBean into the same simple row layout as the
 * activity list. Each row is classified by its applyId. A real id makes it an after-sale row
 * showing that id, and anything else falls back to an order row showing orderId. The list is kept
 * by reference from setData, and rows reuse a tagged ViewHolder.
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
 * 用户动态——交易（售后）和物流列表：售后单显示售后单号，其余显示订单号
 */
public class DynamicBusinessAdapter extends BaseAdapter {
    private ArrayList<DynamicBean.DynamicBusinessBean> mList;
    private Context mContext;

    public DynamicBusinessAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 保存列表引用并刷新
     */
    public void setData(ArrayList<DynamicBean.DynamicBusinessBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public DynamicBean.DynamicBusinessBean getItem(int position) {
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
        DynamicBean.DynamicBusinessBean item = mList.get(position);
        // If applyId is a null reference, String.valueOf yields the text "null", which is why that
        // string is rejected below along with "0" and the empty string.
        String applyId = String.valueOf(item.applyId);
        // Example: applyId 12345 gives the title 售后申请 and 售后单号：12345. An applyId of 0, null or
        // empty gives an order row with 订单号：, followed by orderId or nothing.
        if (applyId.length() > 0 && !"null".equals(applyId) && !"0".equals(applyId)) {
            holder.tv_title.setText("售后申请");
            holder.tv_content.setText("售后单号：" + applyId);
        } else {
            holder.tv_title.setText("订单动态");
            holder.tv_content.setText("订单号：" + (item.orderId == null ? "" : item.orderId));
        }
        return convertView;
    }

    private class ViewHolder {
        TextView tv_title;
        TextView tv_content;
    }
}
