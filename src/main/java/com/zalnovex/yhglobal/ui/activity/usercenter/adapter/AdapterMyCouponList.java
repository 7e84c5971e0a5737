/*
 * Shows a user's coupons in a list, using one of two row layouts chosen by the status passed to
 * the constructor. getView fills each row from a CouponItem and styles it as usable or not usable.
 * A usable coupon gets a button that opens SearchListFilterActivity with the coupon's code and
 * name. Tapping a row's bottom area flips the item's ischeck flag and redraws the list, which
 * opens or closes that coupon's detail panel. formatCouponValue then hands the value TextView to
 * FormatUtil according to the coupon type.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.usercenter.MyCouponBean;
import com.zalnovex.yhglobal.ui.activity.finding.SearchListFilterActivity;
import com.zalnovex.yhglobal.utils.DateUtils;
import com.zalnovex.yhglobal.utils.FormatUtil;

import java.util.List;

public class AdapterMyCouponList extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<MyCouponBean.CouponItem> mCouponItemList;
    /**
     * Set once in the constructor, so every row the list recycles was inflated from the same
     * layout, and the cast tag always matches the branch that reads it.
     */
    private int mCouponStatus;//1：可用，其他：不可用

    public AdapterMyCouponList(Context context, List<MyCouponBean.CouponItem> couponList, int status) {
        mContext = context;
        mCouponItemList = couponList;
        mInflater = LayoutInflater.from(mContext);
        mCouponStatus = status;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView never calls getView or getItem for it.
        return mCouponItemList == null ? 0 : mCouponItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCouponItemList == null ? null : mCouponItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New views are built only when the ListView has none to recycle, and the layout depends
        // on mCouponStatus (1 uses the normal layout, any other value the disabled one).
        if (convertView == null) {
            if (mCouponStatus==1) {
                convertView = mInflater.inflate(R.layout.adapter_usercenter_my_coupon, null);
            } else {
                convertView = mInflater.inflate(R.layout.adapter_usercenter_my_coupon_disabled, null);
            }
            convertView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            holder = new ViewHolder();
            holder.bottomLayout = convertView.findViewById(R.id.bottom);
            holder.bottomMargin = convertView.findViewById(R.id.bottomMargin);
            holder.layoutCouponValue = (RelativeLayout) convertView.findViewById(R.id.right_layout);
            holder.useCouponText = (TextView) convertView.findViewById(R.id.use_coupon_now);
            holder.settlement_coupon_name = (TextView) convertView.findViewById(R.id.settlement_coupon_name);
            holder.coupon_explain_layout = (LinearLayout) convertView.findViewById(R.id.coupon_explain_layout);
            holder.settlement_coupon_explain = (ImageView) convertView.findViewById(R.id.coupon_explain);
            holder.explain_shopname = (TextView) convertView.findViewById(R.id.coupon_explain_shopname);
            holder.explain_info = (TextView) convertView.findViewById(R.id.coupon_explain_info);
            holder.explain_time = (TextView) convertView.findViewById(R.id.coupon_explain_time);
            holder.explain_shopname_tip = (TextView) convertView.findViewById(R.id.coupon_explain_shopname_tip);
            holder.explain_info_tip = (TextView) convertView.findViewById(R.id.coupon_explain_info_tip);
            holder.coupon_explain_money = (TextView) convertView.findViewById(R.id.coupon_explain_money);
            holder.coupon_explain_money_tip = (TextView) convertView.findViewById(R.id.coupon_explain_money_tip);
            // Caches the looked-up children in the tag, so recycled rows skip the findViewById
            // calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The extra bottom margin shows only on the last row of a list with two or more items:
        // with 3 coupons, position 2 shows it and 0 and 1 hide it, while a single coupon never
        // shows it.
        if (getCount() > 1 && (getCount() - 1 == position)) {
            holder.bottomMargin.setVisibility(View.VISIBLE);
        } else {
            holder.bottomMargin.setVisibility(View.GONE);
        }

        // A null entry leaves every field of the row as the recycled view last had it, since both
        // branches below skip a null item.
        final MyCouponBean.CouponItem couponItem = mCouponItemList.get(position);
        if (mCouponStatus==1) {
            if (couponItem != null) {
                holder.useCouponText.setVisibility(View.VISIBLE);

                holder.settlement_coupon_name.setText(couponItem.name);

                // Opens SearchListFilterActivity, passing the coupon's code and name as the
                // couponCode and couponName extras.
                holder.useCouponText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, SearchListFilterActivity.class);
                        String codeId = couponItem.code;
                        String couponName = couponItem.name;
                        intent.putExtra("couponCode", codeId);
                        intent.putExtra("couponName", couponName);
                        mContext.startActivity(intent);
                    }
                });
                // The open state is stored on the item rather than the view, so it survives
                // recycling; notifyDataSetChanged reruns getView, which reads ischeck to show or
                // hide the panel.
                holder.bottomLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (couponItem.ischeck == false) {
                            couponItem.ischeck = true;
                        } else {
                            couponItem.ischeck = false;
                        }
                        notifyDataSetChanged();
                    }
                });
                holder.explain_shopname.setText(couponItem.shopName);
                holder.explain_info.setText(couponItem.info);
                // Shows the validity period as the formatted start time and end time joined by the
                // separator string.
                holder.explain_time.setText(DateUtils.getDateFromtime(couponItem.effectStartTime) + "至" + DateUtils.getDateFromtime(couponItem.effectEndTime));
                // Sets a first value of amount divided by 100. formatCouponValue below gets the
                // same TextView for cash or discount coupons whose value is in range.
                holder.coupon_explain_money.setText(couponItem.amount / 100 + "");
                holder.coupon_explain_money.setTextColor(mContext.getResources().getColor(R.color.white));

                holder.settlement_coupon_name.setTextColor(mContext.getResources().getColor(R.color.color_3));
                holder.explain_shopname.setTextColor(mContext.getResources().getColor(R.color.color_6));
                holder.explain_info.setTextColor(mContext.getResources().getColor(R.color.color_6));
                holder.explain_shopname_tip.setTextColor(mContext.getResources().getColor(R.color.color_6));
                holder.explain_info_tip.setTextColor(mContext.getResources().getColor(R.color.color_6));

                // Rows with ischeck set show the detail panel with the up arrow, and the rest hide
                // it and show the down arrow.
                if (couponItem.ischeck) {
                    holder.coupon_explain_layout.setVisibility(View.VISIBLE);
                    holder.settlement_coupon_explain.setImageResource(R.drawable.filter_category_group_up);
                } else {
                    holder.coupon_explain_layout.setVisibility(View.GONE);
                    holder.settlement_coupon_explain.setImageResource(R.drawable.filter_category_group_down);
                }
                holder.layoutCouponValue.setBackgroundResource(R.drawable.cash_coupon_item_right_bg);
                formatCouponValue(couponItem, holder.coupon_explain_money);
            }
        } else {
            if (couponItem != null) {
                // Rows that are not usable hide the use button and never get its click listener.
                // Their panel can still be opened by tapping the bottom area.
                holder.useCouponText.setVisibility(View.GONE);

                holder.settlement_coupon_name.setText(couponItem.name);
                holder.settlement_coupon_name.setTextColor(mContext.getResources().getColor(R.color.color_9));

                holder.bottomLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (couponItem.ischeck == false) {
                            couponItem.ischeck = true;
                        } else {
                            couponItem.ischeck = false;
                        }
                        notifyDataSetChanged();
                    }
                });
                holder.explain_shopname.setText(couponItem.shopName);
                holder.explain_info.setText(couponItem.info);
                holder.explain_time.setText(DateUtils.getDateFromtime(couponItem.effectStartTime) + "至" + DateUtils.getDateFromtime(couponItem.effectEndTime));
                holder.coupon_explain_money.setText(couponItem.amount / 100 + "");
                // Not-usable rows set colors on the money tip and time text as well. The usable
                // branch leaves those colors as the layout defines them.
                holder.coupon_explain_money.setTextColor(mContext.getResources().getColor(R.color.color_c));
                holder.coupon_explain_money_tip.setTextColor(mContext.getResources().getColor(R.color.color_c));
                holder.explain_time.setTextColor(mContext.getResources().getColor(R.color.color_c));

                holder.explain_shopname.setTextColor(mContext.getResources().getColor(R.color.color_9));
                holder.explain_info.setTextColor(mContext.getResources().getColor(R.color.color_9));
                holder.explain_shopname_tip.setTextColor(mContext.getResources().getColor(R.color.color_9));
                holder.explain_info_tip.setTextColor(mContext.getResources().getColor(R.color.color_9));

                if (couponItem.ischeck) {
                    holder.coupon_explain_layout.setVisibility(View.VISIBLE);
                    holder.settlement_coupon_explain.setImageResource(R.drawable.filter_category_group_up);
                } else {
                    holder.coupon_explain_layout.setVisibility(View.GONE);
                    holder.settlement_coupon_explain.setImageResource(R.drawable.filter_category_group_down);
                }

                // Clears the value area's background, where usable rows get
                // cash_coupon_item_right_bg.
                holder.layoutCouponValue.setBackground(null);
                formatCouponValue(couponItem, holder.coupon_explain_money);
            }
        }
        return convertView;
    }

    /**
     * 格式化优惠券面值 spanned
     */
    private void formatCouponValue(MyCouponBean.CouponItem couponItem, TextView holder) {

        //1现金 2折扣
        switch (couponItem.type) {
            // A cash coupon is formatted only when its amount is positive. A zero amount keeps the
            // amount / 100 text set in getView.
            case 1:
                if (couponItem.amount > 0) {
                    FormatUtil.formatCashCouponValue(couponItem.amount, holder);
                }
                break;

            // A discount coupon is formatted only when its discount is strictly between 0 and 100:
            // 85 is formatted, while 0 or 100 keep the text set in getView. Any other type also
            // falls through with that text unchanged.
            case 2:
                if (couponItem.discount > 0 && couponItem.discount < 100) {
                    FormatUtil.formatDiscountCouponValue(couponItem.discount, holder);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Holds the child views found once per inflated row. It is stored as the row's tag and reused
     * each time the row is recycled.
     */
    private final class ViewHolder {
        private TextView explain_shopname, explain_info, explain_time, explain_shopname_tip, explain_info_tip;
        private TextView coupon_explain_money, coupon_explain_money_tip;
        private ImageView settlement_coupon_explain;
        private TextView settlement_coupon_name;
        LinearLayout coupon_explain_layout;
        TextView useCouponText;
        RelativeLayout layoutCouponValue;
        View bottomLayout;
        View bottomMargin;
    }
}
