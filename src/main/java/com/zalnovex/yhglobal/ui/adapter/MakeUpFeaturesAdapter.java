/*
 * Lists feature entries in a ListView, one row per MakeUpFeaturesBean supplied through updateData.
 * getView inflates a row once, sizes its image to the full screen width at a 0.53 height ratio,
 * and keeps the row's views in a ViewHolder tag. Each bind then writes the name, two capped
 * counters and the praise icon, and, when a URL exists, the image loaded by ImageLoader.
 */
package com.zalnovex.yhglobal.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpFeaturesBeanList;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MakeUpFeaturesAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Null until updateData is called; until then getCount reports zero.
     */
    private ArrayList<MakeUpFeaturesBeanList.MakeUpFeaturesBean> datas;

    public MakeUpFeaturesAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void updateData(ArrayList<MakeUpFeaturesBeanList.MakeUpFeaturesBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public MakeUpFeaturesBeanList.MakeUpFeaturesBean getItem(int position) {
        return datas == null ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Suppresses lint's API-level check for the relative compound-drawable call below, which needs
     * API 17.
     */
    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_makeup_features_item, null);
            viewHolder.features_item_content = (TextView) convertView.findViewById(R.id.features_item_content);
            viewHolder.features_item_comments_num = (TextView) convertView.findViewById(R.id.features_item_comments_num);
            viewHolder.features_item_praise_num = (TextView) convertView.findViewById(R.id.features_item_praise_num);
            viewHolder.features_item_img = (ImageView) convertView.findViewById(R.id.features_item_img);
            // Done only at inflation, since the size depends on the screen and not on the row
            // data.
            setViewHeight(viewHolder.features_item_img, (float) 0.53);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null entry leaves the row's views as they were.
        if (datas != null && datas.get(position) != null) {
            viewHolder.features_item_content.setText(datas.get(position).name != null ? datas.get(position).name : "");
            // Counts above 999 collapse to "999+": 1000 shows "999+", 999 shows "999".
            // favoriteCount goes to the comments-number view and praiseCount to the praise view.
            String num1 = datas.get(position).favoriteCount > 999 ? "999+" : datas.get(position).favoriteCount+ "" ;
            String num2 = datas.get(position).praiseCount > 999 ? "999+" : datas.get(position).praiseCount+ "" ;
            viewHolder.features_item_comments_num.setText(num1);
            viewHolder.features_item_praise_num.setText(num2);
            // Places the praise icon above the count text, in start/end-relative form.
            viewHolder.features_item_praise_num.setCompoundDrawablesRelativeWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.drawable.features_item_praise), null, null);
            if(datas.get(position).img != null){
                ImageLoader.getInstance().displayImage(datas.get(position).img, viewHolder.features_item_img,
                        MyApplication.getInstance().getFeatrueOption());
            }
        }

        return convertView;
    }

    /**
     * Sets the width to the display width in pixels and the height to width times scale, e.g. 1080
     * px gives (int)(1080*0.53) = 572 px; it changes the layout params the view already holds.
     */
    private void setViewHeight(View view, float scale) {
        ViewGroup.LayoutParams mLayoutParams = view
                .getLayoutParams();
        mLayoutParams.width = mContext.getResources()
                .getDisplayMetrics().widthPixels;
        mLayoutParams.height = (int) (mLayoutParams.width * scale);
        view.setLayoutParams(mLayoutParams);
    }

    static class ViewHolder {
        TextView features_item_content, features_item_comments_num, features_item_praise_num;
        ImageView features_item_img;
    }

}
