/*
 * Shows the history of coupons exchanged for points as a flat list, one row per record with its
 * time, name, formatted value, points spent and a colored dot. The host supplies records through
 * setData, which swaps the list the adapter reads and shows either the list or an empty-state
 * view. Scroll callbacks record the position just past the last visible row. When scrolling stops
 * with that position equal to the number of loaded records, the host is asked for the next page.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.usercenter.PeachRecodeBean;
import com.zalnovex.yhglobal.ui.common.RoundImageView;
import com.zalnovex.yhglobal.utils.FormatUtil;

import java.util.List;

public class CashCouponHistoryFragment extends Fragment implements AbsListView.OnScrollListener {

    /**
     * Passed to onNextPage so the listener can tell that this history list is asking for more.
     */
    public static final String CASHCOUPONHISTORY_NEXTPAGE = "cashcouponhistory_nextpage";
    /**
     * 最后一个可见Item之后的位置，以及数据总数
     */
    int lastItem,count;

    private TextView peach_cash_coupons_history_list_null_img;

    ListView mListView;

    private Context mContext;
    private LayoutInflater mInflater;

    private DataAdapter mDataAdapter;

    private List<PeachRecodeBean.PeachRecodeData> data;

    private OnNextPageListener onNextPageListener;

    public void setOnNextPageListener(OnNextPageListener onNextPageListener) {
        this.onNextPageListener = onNextPageListener;
    }

    /**
     * Must run after onCreateView, because it uses the views found there. count changes only for a
     * non-empty list. A null or empty list hides the list and shows the empty-state text without
     * notifying the adapter.
     */
    public void setData(List<PeachRecodeBean.PeachRecodeData> data) {
        this.data = data;
        if (data != null && data.size() > 0){
            count = data.size();
            peach_cash_coupons_history_list_null_img.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            if (mDataAdapter != null){
                mDataAdapter.notifyDataSetChanged();
            }
        }else{
            mListView.setVisibility(View.GONE);
            peach_cash_coupons_history_list_null_img.setVisibility(View.VISIBLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        // Kept for the adapter, which inflates rows from this context instead of the stored
        // inflater.
        mContext = getActivity();
        View view = inflater.inflate(R.layout.fragment_cash_coupon_history,null);
        mListView = (ListView)view.findViewById(R.id.cash_coupon_history_listview);
        peach_cash_coupons_history_list_null_img = (TextView) view.findViewById(R.id.peach_cash_coupons_history_list_null_img);
        initData();
        mDataAdapter = new DataAdapter();
        mListView.setAdapter(mDataAdapter);
        mListView.setOnScrollListener(this);
        return view;
    }

    private void initData() {

    }

    private class DataAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data == null ? null : data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int indexPosition;
            ViewHolder mViewHolder;
            // Rows map one to one onto records. getCount reports 0 when data is null, so positions
            // index data directly.
            final PeachRecodeBean.PeachRecodeData mChangDetailData = data.get(position);
            if (convertView == null) {
                mViewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext)
                        .inflate(R.layout.cash_coupon_history_item_layout, null);
                mViewHolder.cash_coupon_history_time = (TextView) convertView.findViewById(R.id.cash_coupon_history_time);
                mViewHolder.cash_coupon_history_info = (TextView) convertView.findViewById(R.id.cash_coupon_history_info);
                mViewHolder.cash_coupon_history_count = (TextView) convertView.findViewById(R.id.cash_coupon_history_count);
                mViewHolder.cash_coupon_history_peach = (TextView) convertView.findViewById(R.id.cash_coupon_history_peach);
                mViewHolder.imgview_dot = (RoundImageView) convertView.findViewById(R.id.imgview_dot);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            if (mChangDetailData != null) {
                mViewHolder.cash_coupon_history_time.setText(mChangDetailData.peachChangTime);
                mViewHolder.cash_coupon_history_info.setText(mChangDetailData.name);

                // Type 1 is shown as a cash amount, and any other type as a discount, both in the
                // same count view.
                if (mChangDetailData.type == 1){//现金券
                    FormatUtil.formatCashCouponValue(mChangDetailData.amount,mViewHolder.cash_coupon_history_count);
                }else{//折扣券
                    FormatUtil.formatDiscountCouponValue(mChangDetailData.discount,mViewHolder.cash_coupon_history_count);
                }
                // Concatenating with an empty string turns the points cost into text, for example
                // 50 becomes "50".
                mViewHolder.cash_coupon_history_peach.setText(""+mChangDetailData.needPeach);
                // The dot color cycles every four rows. Position 5 gives 1 and the second color,
                // and position 8 gives 0 and the first color.
                indexPosition = position % 4;
                switch (indexPosition) {
                    case 0:
                        mViewHolder.imgview_dot.setImageResource(R.color.color_4ed0cd);
                        break;
                    case 1:
                        mViewHolder.imgview_dot.setImageResource(R.color.color_ffac54);
                        break;
                    case 2:
                        mViewHolder.imgview_dot.setImageResource(R.color.color_8c86ff);
                        break;
                    case 3:
                        mViewHolder.imgview_dot.setImageResource(R.color.color_f7728d);
                        break;
                }
            }
            return convertView;
        }


        class ViewHolder {
            TextView cash_coupon_history_time, cash_coupon_history_info,cash_coupon_history_count,cash_coupon_history_peach;
            RoundImageView imgview_dot;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // lastItem equals count only when the last loaded record is visible, and waiting for the
        // idle state requests the page once per stop rather than on every scroll frame.
        if (lastItem == count
                && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            onNextPageListener.onNextPage(CASHCOUPONHISTORY_NEXTPAGE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // The position just past the last visible row. For example, first row 12 with 8 visible
        // gives 20, and with 20 records loaded a stop there requests the next page. No group
        // mapping is needed here because each row is one record.
        lastItem = firstVisibleItem + visibleItemCount;
    }
}
