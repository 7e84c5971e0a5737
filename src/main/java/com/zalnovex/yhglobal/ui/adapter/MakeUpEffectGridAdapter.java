/*
 * Shows makeup effect categories as grid cells, each with an image loaded by ImageLoader and the
 * category name. updateData replaces the list reference and refreshes the grid. Cells are recycled
 * through a static ViewHolder kept in the view's tag.
 */
package com.zalnovex.yhglobal.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpEffectBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 美妆功效分类宫格：图片 + 分类名
 */
public class MakeUpEffectGridAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<MakeUpEffectBean.MakeUpEffect> datas;

    public MakeUpEffectGridAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void updateData(ArrayList<MakeUpEffectBean.MakeUpEffect> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public MakeUpEffectBean.MakeUpEffect getItem(int position) {
        // Returns null when no data has been set, but still throws for a position outside the
        // list.
        return datas == null ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_makeup_effect_item, parent, false);
            viewHolder.effect_item_img = (ImageView) convertView.findViewById(R.id.effect_item_img);
            viewHolder.effect_item_name = (TextView) convertView.findViewById(R.id.effect_item_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Safe to read datas directly here, because getCount returns 0 while it is null, so no
        // cell is requested.
        MakeUpEffectBean.MakeUpEffect item = datas.get(position);
        // Null entries in the list are skipped without binding either view.
        if (item != null) {
            viewHolder.effect_item_name.setText(item.catName != null ? item.catName : "");
            // imageKey is passed as the image URI, with the app-wide display options from
            // MyApplication.
            ImageLoader.getInstance().displayImage(item.imageKey, viewHolder.effect_item_img,
                    MyApplication.getInstance().getOption());
        }
        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    static class ViewHolder {
        ImageView effect_item_img;
        TextView effect_item_name;
    }
}
