/*
 * Shows one text line per entry of the tips list passed at construction, reading that same list on
 * every call, so changes to it appear after a notify.
 */
package com.zalnovex.yhglobal.ui.activity.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;

import java.util.ArrayList;

/**
 * 秒杀商品详情的提示列表，每行一条文字
 */
public class SeckillTipsAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<String> tips;

    public SeckillTipsAdapter(Context context, ArrayList<String> tips) {
        this.mContext = context;
        this.tips = tips;
    }

    @Override
    public int getCount() {
        // A null list yields no rows.
        return tips == null ? 0 : tips.size();
    }

    @Override
    public String getItem(int position) {
        return tips.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_seckill_tip_item, parent, false);
        }
        // No holder is kept, so the text view is looked up and its text reset on every bind, which
        // also keeps recycled rows correct.
        TextView tvTip = (TextView) convertView.findViewById(R.id.tv_seckill_tip);
        tvTip.setText(tips.get(position));
        return convertView;
    }
}
