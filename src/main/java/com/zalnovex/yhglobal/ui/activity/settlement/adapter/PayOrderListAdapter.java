/*
 * Lists pay groups for MyPayActivity, each row showing trade numbers, creation time and total,
 * with a pay button. setData swaps in the list and refreshes. The ListViewForSrcollView sits
 * inside a ScrollView, so tapping the order-number area expands or collapses the trade numbers and
 * then calls setListViewHeightBasedOnChildren to re-measure both views. The pay button passes the
 * row's fields, each turned into a string, to MyPayActivity.getPay.
 */
package com.zalnovex.yhglobal.ui.activity.settlement.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.pay.OrderPayInfoBean;
import com.zalnovex.yhglobal.ui.activity.settlement.MyPayActivity;
import com.zalnovex.yhglobal.ui.widget.scroll.ListViewForSrcollView;
import com.zalnovex.yhglobal.utils.DateUtils;
import com.zalnovex.yhglobal.utils.DensityUtil;
import com.zalnovex.yhglobal.utils.Utils;

import java.util.ArrayList;

public class PayOrderListAdapter extends BaseAdapter {
    private MyPayActivity mContext;

    /**
     * The list is replaced wholesale by setData, which may pass null. getCount and getItem treat
     * null as empty.
     */
    private ArrayList<OrderPayInfoBean.PayGroupItem> data = new ArrayList<OrderPayInfoBean.PayGroupItem>();
    ListViewForSrcollView listView;
    ScrollView scrollView;

    public PayOrderListAdapter(MyPayActivity c, ListViewForSrcollView listView, ScrollView scrollView) {
        this.mContext = c;
        this.listView = listView;
        this.scrollView = scrollView;
    }

    public void setData(ArrayList<OrderPayInfoBean.PayGroupItem> data) {
        this.data = data;
        notifyDataSetChanged();
    }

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

    Handler handler = new Handler();

    /**
     * Builds a fresh view for every row with a null convertView, measures each row unconstrained,
     * then re-measures and re-lays out the list and the enclosing ScrollView. Without this, an
     * expanded row's extra lines would not grow the list inside the ScrollView.
     */
    public void setListViewHeightBasedOnChildren() {

        int totalHeight = 0;
        for (int i = 0; i < getCount(); i++) {
            // Passing null makes getView inflate a new row, so measuring never disturbs rows on
            // screen. It does re-run the binding logic for every item, though.
            View listItem = getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += DensityUtil.dip2px(mContext, listItem.getMeasuredHeight()) + listView.getDividerHeight();
        }

        int height = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        // 参数值一定要比scrollView的高，这里设变态值
        listView.measure(View.MeasureSpec.AT_MOST, height);
        listView.requestLayout();

        scrollView.measure(View.MeasureSpec.AT_MOST,
                View.MeasureSpec.AT_MOST);
        scrollView.requestLayout();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        {
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_pay_order_list_item, null);
                vh.pay_order_id = (TextView) convertView.findViewById(R.id.pay_order_id);
                vh.pay_create_order_time = (TextView) convertView.findViewById(R.id.pay_create_order_time);
                vh.pay_product_count = (TextView) convertView.findViewById(R.id.pay_product_count);
                vh.pay_product_money = (TextView) convertView.findViewById(R.id.pay_product_money);
                vh.btn_payment = (Button) convertView.findViewById(R.id.btn_payment);

                vh.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
                vh.layout_order_num = (RelativeLayout) convertView.findViewById(R.id.layout_order_num);
                // The toggle listener is attached once, at inflation. It goes through the holder
                // rather than a position, so it acts on whatever row the recycled view currently
                // shows.
                final ViewHolder finalVh = vh;
                vh.layout_order_num.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // One line means collapsed and shows only the first trade number. 99 lines
                        // lets every newline-separated number show. The arrow icon flips to match.
                        if (finalVh.pay_order_id.getMaxLines() <= 1) {
                            finalVh.pay_order_id.setMaxLines(99);
                            finalVh.iv_arrow.setImageResource(R.drawable.arrow_express_up);
                        } else {
                            finalVh.pay_order_id.setMaxLines(1);
                            finalVh.iv_arrow.setImageResource(R.drawable.arrow_express_down);
                        }
                        setListViewHeightBasedOnChildren();
                    }
                });
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // Commas become newlines and are written back into the bean, so each trade number gets
            // its own line. For example, "T1,T2" becomes "T1\nT2". Later binds find no commas, so
            // the replacement has no further effect.
            data.get(position).tradeNos = data.get(position).tradeNos.replaceAll(",", "\n");
            if (!Utils.isNull(data.get(position).tradeNos)) {
                // The expand arrow appears only when there is more than one trade number. "T1"
                // hides it; "T1\nT2" shows it.
                if (!data.get(position).tradeNos.contains("\n")) {
                    vh.iv_arrow.setVisibility(View.GONE);
                } else {
                    vh.iv_arrow.setVisibility(View.VISIBLE);
                }
            }

            vh.pay_order_id.setText("" + data.get(position).tradeNos);
            // tradeCreateTime is read as a long timestamp through Long.valueOf and shown as
            // yyyy-MM-dd HH:mm:ss.
            vh.pay_create_order_time.setText(DateUtils.transferLongToDate("yyyy-MM-dd HH:mm:ss", Long.valueOf(data.get(position).tradeCreateTime)));

            vh.pay_product_money.setText("金额:\u00a5" + data.get(position).paymentTotal);

            // This listener is rebound on every getView so that it captures the current position.
            vh.btn_payment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each argument goes through "" + value, so a null field reaches getPay as the
                    // text "null" rather than as null.
                    mContext.getPay(data.get(position).callbackUrl, "" + data.get(position).orderType, "" + data.get(position).realDiscountTotal,
                            "" + data.get(position).realPaymentTotal, "" + data.get(position).sign, "" + data.get(position).tradeCode, "" + data.get(position).tradeStatus,
                            "" + data.get(position).tradeType);
                }
            });

            return convertView;
        }
    }

    class ViewHolder {
        TextView pay_order_id;
        TextView pay_create_order_time;
        TextView pay_product_count;
        TextView pay_product_money;
        Button btn_payment;
        ImageView iv_arrow;
        RelativeLayout layout_order_num;
    }
}
