/*
 * Shows order tracking entries as a vertical timeline in a ListView, collapsed to at most one row
 * until setExpand(true) shows them all. getCount reads the shared expand flag, and setExpand
 * refreshes the list so rows are rebuilt. getView reuses row views through a ViewHolder and resets
 * every style it touches. The first row is highlighted with no top line, and the last entry of the
 * data has no bottom line.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.OrderTrackInfoBean;
import com.zalnovex.yhglobal.utils.DateUtils;
import com.zalnovex.yhglobal.utils.Utils;

import java.util.ArrayList;

/**
 * 订单追踪adapter
 */

public class OrderTrackAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<OrderTrackInfoBean.TrackInfo> data = new ArrayList<>();
    /**
     * When false, getCount exposes at most one row whatever the data size.
     */
    private boolean mIsExpand = false;

    public OrderTrackAdapter(Activity activity, ArrayList<OrderTrackInfoBean.TrackInfo> data) {
        this.activity = activity;
        // Keeps the caller's list reference instead of copying it.
        this.data = data;

    }

    /**
     * Full entry count, independent of the expand flag, unlike getCount; 0 when data is null.
     */
    public int getDataSise() {
        return data == null ? 0 : data.size();
    }

    public void setExpand(boolean isExpand) {
        this.mIsExpand = isExpand;
        // Makes the ListView query getCount again, so the row count switches between 1 and the
        // full size.
        notifyDataSetChanged();
    }

    public boolean isExpand() {
        return mIsExpand;
    }

    public ArrayList<OrderTrackInfoBean.TrackInfo> getData() {
        return data;
    }

    public void setData(ArrayList<OrderTrackInfoBean.TrackInfo> data) {
        // Does not notify the list, so the new data shows only after a later notifyDataSetChanged
        // or setExpand.
        this.data = data;
    }

    @Override
    public int getCount() {
        // With 5 entries, collapsed gives min(5, 1) = 1 and expanded gives 5; an empty list gives
        // 0 in both states.
        return data == null ? 0 : (mIsExpand ? data.size() : Math.min(data.size(), 1));
    }

    @Override
    public Object getItem(int position) {
        // ArrayList.get throws for a position outside the list.
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates and caches the child lookups once per row view; recycled views take the holder
        // back from their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.layout_order_track_item, null);
            holder.initViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.trackInfo.setText(data.get(position).info);
        // operateTime is converted with Long.valueOf and formatted as year-month-day and 24-hour
        // time.
        holder.trackTime.setText(DateUtils.transferLongToDate("yyyy-MM-dd HH:mm:ss", Long.valueOf(data.get(position).operateTime)));
        // 默认的样式
        if (position == 0) {// 第一个item
            holder.topLine.setVisibility(View.INVISIBLE);
            holder.trackImage.setImageResource(R.drawable.order_circle_select);
            holder.trackInfo.setTextColor(activity.getResources().getColor(R.color.text_selected_color));

            // The margin is set in both branches because a recycled row keeps the layout params of
            // whichever position used it last. When collapsed, the lone first row's bottom line
            // gets a 13dp bottom margin; when expanded it is 0.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.bottomLine.getLayoutParams();
            if (mIsExpand) {
                params.bottomMargin = 0;
            } else {
                params.bottomMargin = Utils.dip2px(activity, 13f);
            }
            holder.bottomLine.setLayoutParams(params);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
            holder.trackImage.setImageResource(R.drawable.btn_track_white);
            holder.trackInfo.setTextColor(activity.getResources().getColor(R.color.gray_666));

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.bottomLine.getLayoutParams();
            params.bottomMargin = 0;
            holder.bottomLine.setLayoutParams(params);
        }
        // 如果是最后一个
        if (position == data.size() - 1) {
            holder.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Holds the five child views of one row so getView does not call findViewById on each bind.
     */
    private class ViewHolder {
        private TextView trackInfo = null, trackTime = null;
        private ImageView trackImage = null, topLine = null, bottomLine = null;

        public void initViewHolder(View view) {
            trackInfo = (TextView) view.findViewById(R.id.trackInfo);
            trackTime = (TextView) view.findViewById(R.id.trackTime);
            trackImage = (ImageView) view.findViewById(R.id.trackImage);
            topLine = (ImageView) view.findViewById(R.id.topLine);
            bottomLine = (ImageView) view.findViewById(R.id.bottomLine);
        }
    }
}
