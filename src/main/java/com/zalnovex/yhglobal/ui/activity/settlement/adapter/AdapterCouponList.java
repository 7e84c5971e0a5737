/*
 * Shows coupons in an expandable list, with one header string per group and a list of coupon items
 * under each group, both supplied to the constructor or through the setters. getChildType decides
 * whether a group's children are usable: type 1 children are selectable and styled, and type 2
 * children are drawn greyed out. getChildView builds each coupon row from the recycled ViewHolder.
 * The chosen coupon, set through setCoupon, is matched by code and drawn in white on the selected
 * background. Tapping a row's arrow or info area flips the item's ischeck flag and calls
 * notifyDataSetChanged, which redraws the row with its detail block shown or hidden.
 */
package com.zalnovex.yhglobal.ui.activity.settlement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.SettleAccountsBean;
import com.zalnovex.yhglobal.manager.bean.settlement.GetCouponBean;
import com.zalnovex.yhglobal.utils.DateUtils;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.zalnovex.yhglobal.utils.Utils;

import java.util.List;

public class AdapterCouponList extends BaseExpandableListAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Parallel to mCouponGroupList: entry i holds the children of group i, so both lists must have
     * the same length and order.
     */
    private List<List<GetCouponBean.Items>> mCouponItemList;
    private List<String> mCouponGroupList;
    /**
     * When true, only a group other than position 1 is usable, and only if there is more than one
     * group; when false, every group is usable (see getChildType).
     */
    private boolean mCouponStatus;

    /**
     * The coupon currently applied; rows whose code equals its code are drawn as selected. It may
     * be null, and then no row is highlighted.
     */
    private SettleAccountsBean.Coupon coupon;

    public SettleAccountsBean.Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(SettleAccountsBean.Coupon coupon) {
        this.coupon = coupon;
    }

    public List<List<GetCouponBean.Items>> getmCouponItemList() {
        return mCouponItemList;
    }

    public void setmCouponItemList(List<List<GetCouponBean.Items>> mCouponItemList) {
        this.mCouponItemList = mCouponItemList;
    }

    public List<String> getmCouponGroupList() {
        return mCouponGroupList;
    }

    public void setmCouponGroupList(List<String> mCouponGroupList) {
        this.mCouponGroupList = mCouponGroupList;
    }

    public boolean getmCouponStatus() {
        return mCouponStatus;
    }

    public void setmCouponStatus(boolean mCouponStatus) {
        this.mCouponStatus = mCouponStatus;
    }

    public AdapterCouponList(Context context, List<String> couponStatus, List<List<GetCouponBean.Items>> couponList) {

        this.mContext = context;
        this.mCouponItemList = couponList;
        this.mCouponGroupList = couponStatus;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getGroupCount() {
        // The group count comes from the header list alone, so getChildrenCount relies on
        // mCouponItemList having an entry at every group position.
        return mCouponGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mCouponItemList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mCouponGroupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mCouponItemList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The IDs are plain positions and hasStableIds returns false, so the list cannot keep an
        // expanded or checked state by ID across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {

        ViewGroupHolder groupHolder;
        // The holder pattern inflates the header layout once and caches its TextView in the tag;
        // recycled headers only get new text.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_coupons_group_layout, null);
            groupHolder = new ViewGroupHolder();
            groupHolder.coupons_group_tip = (TextView) convertView.findViewById(R.id.coupons_group_tip);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (ViewGroupHolder) convertView.getTag();
        }
        groupHolder.coupons_group_tip.setText(mCouponGroupList.get(groupPosition));

        return convertView;

    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        // mData is final so the click listeners below can capture it; each listener toggles this
        // exact item, not whatever item the recycled view shows later.
        final GetCouponBean.Items mData = mCouponItemList.get(groupPosition).get(childPosition);

        ViewHolder holder;
        // Child rows reuse one layout for both types, so every branch below must reset colours,
        // images and visibility, or a recycled row would keep the previous row's look.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_settlement_coupon, null);
            holder = new ViewHolder();

            holder.settlement_coupon_name = (TextView) convertView.findViewById(R.id.settlement_coupon_name);
            holder.coupon_explain_money = (TextView) convertView.findViewById(R.id.coupon_explain_money);

            holder.layout_coupons = (RelativeLayout) convertView.findViewById(R.id.layout_coupons);
            holder.coupon_explain_layout = (LinearLayout) convertView.findViewById(R.id.coupon_explain_layout);
            holder.layout_info = (LinearLayout) convertView.findViewById(R.id.layout_info);
            holder.settlement_coupon_explain = (ImageView) convertView.findViewById(R.id.coupon_explain);

            holder.explain_shopname = (TextView) convertView.findViewById(R.id.coupon_explain_shopname);
            holder.explain_info = (TextView) convertView.findViewById(R.id.coupon_explain_info);
            holder.explain_time = (TextView) convertView.findViewById(R.id.coupon_explain_time);
            holder.explain_shopname_tip = (TextView) convertView.findViewById(R.id.coupon_explain_shopname_tip);
            holder.explain_info_tip = (TextView) convertView.findViewById(R.id.coupon_explain_info_tip);
            holder.coupon_explain_money_tip = (TextView) convertView.findViewById(R.id.coupon_explain_money_tip);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Fallback money text: "0.0" when the amount is null per Utils.isNull, otherwise the
        // amount divided by 100. formatCouponValue below may overwrite this text.
        if (Utils.isNull(mData.amount)) {
            holder.coupon_explain_money.setText("0.0");
        } else {
            holder.coupon_explain_money.setText("" + (mData.amount) / 100);
        }

        // Type 1 rows are active. They are highlighted when they match the applied coupon, and
        // they use coloured text otherwise.
        if (getChildType(groupPosition, childPosition) == 1) {

            if (mData != null) {
                holder.settlement_coupon_name.setText(mData.name);

                {
                    // A row is selected when its code equals the applied coupon's code. The null
                    // checks let the adapter run before any coupon has been set.
                    if (coupon != null && coupon.code != null && coupon.code.equals(mData.code)) {
                        // ischeck controls whether the detail block is expanded. The white arrow
                        // icons are used only on the selected background.
                        if (mData.ischeck) {
                            holder.coupon_explain_layout.setVisibility(View.VISIBLE);
                            holder.settlement_coupon_explain.setImageResource(R.drawable.arrow_up_witsh);
                        } else {
                            holder.coupon_explain_layout.setVisibility(View.GONE);
                            holder.settlement_coupon_explain.setImageResource(R.drawable.arrow_down_witsh);
                        }
                        holder.settlement_coupon_name.setTextColor(mContext.getResources().getColor(R.color.white));
                        holder.layout_coupons.setBackgroundResource(R.drawable.coupon_info_bg_new_select);
                        holder.coupon_explain_money_tip.setTextColor(mContext.getResources().getColor(R.color.white));
                        holder.coupon_explain_money.setTextColor(mContext.getResources().getColor(R.color.white));
                        holder.explain_info.setTextColor(mContext.getResources().getColor(R.color.white));
                        holder.explain_time.setTextColor(mContext.getResources().getColor(R.color.white));
                        holder.explain_shopname.setTextColor(mContext.getResources().getColor(R.color.white));
                        holder.explain_shopname_tip.setTextColor(mContext.getResources().getColor(R.color.white));
                        holder.explain_info_tip.setTextColor(mContext.getResources().getColor(R.color.white));
                    } else {
                        // This is an active but unselected coupon: dark name text, accent-coloured
                        // amount, the plain background and the non-white arrow icons.
                        if (mData.ischeck) {
                            holder.coupon_explain_layout.setVisibility(View.VISIBLE);
                            holder.settlement_coupon_explain.setImageResource(R.drawable.filter_category_group_up);
                        } else {
                            holder.coupon_explain_layout.setVisibility(View.GONE);
                            holder.settlement_coupon_explain.setImageResource(R.drawable.filter_category_group_down);
                        }
                        holder.explain_shopname.setTextColor(mContext.getResources().getColor(R.color.color_3));
                        holder.explain_shopname_tip.setTextColor(mContext.getResources().getColor(R.color.color_6));
                        holder.settlement_coupon_name.setTextColor(mContext.getResources().getColor(R.color.color_3));
                        holder.layout_coupons.setBackgroundResource(R.drawable.coupon_info_bg_new);
                        holder.coupon_explain_money_tip.setTextColor(mContext.getResources().getColor(R.color.color_f03468));
                        holder.coupon_explain_money.setTextColor(mContext.getResources().getColor(R.color.color_f03468));
                        holder.explain_info.setTextColor(mContext.getResources().getColor(R.color.color_6));
                        holder.explain_time.setTextColor(mContext.getResources().getColor(R.color.color_9));
                        holder.explain_info_tip.setTextColor(mContext.getResources().getColor(R.color.color_6));
                    }
                }

                // The arrow and the info area both flip ischeck. notifyDataSetChanged rebinds
                // every visible row, so the flip shows up as the detail block opening or closing.
                holder.settlement_coupon_explain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mData.ischeck) {
                            mData.ischeck = true;
                        } else {
                            mData.ischeck = false;
                        }
                        notifyDataSetChanged();
                    }
                });
                holder.layout_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mData.ischeck) {
                            mData.ischeck = true;
                        } else {
                            mData.ischeck = false;
                        }
                        notifyDataSetChanged();
                    }
                });

                holder.explain_shopname.setText(mData.shopName);
                holder.explain_info.setText(mData.info);
                // The validity range is shown as two yyyy-MM-dd dates joined by 至, built from the
                // start and end timestamps through DateUtils.
                holder.explain_time.setText(DateUtils.transferLongToDate("yyyy-MM-dd", mData.effectStartTime) + "至" +
                        DateUtils.transferLongToDate("yyyy-MM-dd", mData.effectEndTime));

                formatCouponValue(mData, holder.coupon_explain_money);

            }

        } else {
            if (mData != null) {
                holder.settlement_coupon_name.setText(mData.name);

                holder.settlement_coupon_name.setTextColor(mContext.getResources().getColor(R.color.color_9));

                holder.layout_coupons.setBackgroundResource(R.drawable.coupon_info_bg_new);

                // Only the arrow toggles details here. The info area gets no new listener in this
                // branch.
                holder.settlement_coupon_explain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mData.ischeck) {
                            mData.ischeck = true;
                        } else {
                            mData.ischeck = false;
                        }
                        notifyDataSetChanged();
                    }
                });

                holder.explain_shopname.setText(mData.shopName);
                holder.explain_info.setText(mData.info);
                holder.explain_time.setText(DateUtils.transferLongToDate("yyyy-MM-dd", mData.effectStartTime) + "至" +
                        DateUtils.transferLongToDate("yyyy-MM-dd", mData.effectEndTime));

                holder.explain_shopname.setTextColor(mContext.getResources().getColor(R.color.color_9));
                holder.explain_info.setTextColor(mContext.getResources().getColor(R.color.color_9));
                holder.explain_time.setTextColor(mContext.getResources().getColor(R.color.color_c));
                holder.explain_shopname_tip.setTextColor(mContext.getResources().getColor(R.color.color_9));
                holder.explain_info_tip.setTextColor(mContext.getResources().getColor(R.color.color_9));
                holder.coupon_explain_money_tip.setTextColor(mContext.getResources().getColor(R.color.color_c));
                holder.coupon_explain_money.setTextColor(mContext.getResources().getColor(R.color.color_c));

                // Expansion still follows ischeck, so a disabled coupon's details can be opened to
                // read them.
                if (mData.ischeck) {
                    holder.coupon_explain_layout.setVisibility(View.VISIBLE);
                    holder.settlement_coupon_explain.setImageResource(R.drawable.filter_category_group_up);
                } else {
                    holder.coupon_explain_layout.setVisibility(View.GONE);
                    holder.settlement_coupon_explain.setImageResource(R.drawable.filter_category_group_down);
                }

                formatCouponValue(mData, holder.coupon_explain_money);

            }
        }

        return convertView;
    }

    /**
     * Overwrites the money text with the formatted face value. Type 1 is formatted as cash when
     * the amount is positive, and type 2 as a discount when the discount is strictly between 0 and
     * 100. Any other type or value leaves the fallback text from getChildView in place.
     */
    private void formatCouponValue(GetCouponBean.Items couponItem, TextView holder) {
        switch (couponItem.type) {
            case 1:
                if (couponItem.amount > 0) {
                    FormatUtil.formatCashCouponValue(couponItem.amount, holder);
                }
                break;
            case 2:
                if (couponItem.discount > 0 && couponItem.discount < 100) {
                    FormatUtil.formatDiscountCouponValue(couponItem.discount, holder);
                }
                break;
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Only active (type 1) children report themselves as selectable to the ExpandableListView.
        // For example, with mCouponStatus true and two groups, the children of group 0 are
        // selectable and those of group 1 are not.
        if (getChildType(groupPosition, childPosition) == 1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Worked cases: if the status is false, every child is type 1. If the status is true and
        // there are 3 groups, groups 0 and 2 give 1 and group 1 gives 2. If the status is true and
        // there is only 1 group, its children give 2, because the count test fails.
        if (mCouponStatus) {
            if (getGroupCount() > 1 && groupPosition != 1) {
                return 1;
            } else {
                return 2;
            }
        } else {
            return 1;
        }

    }

    @Override
    public int getChildTypeCount() {
        // Android sizes its recycler pools by this count, and getChildType must return values
        // below it; the returned 1 and 2 fit.
        return 4;
    }

    /**
     * Caches the child row's views so a recycled row skips the findViewById lookups. Its fields
     * are reassigned on every bind.
     */
    private final class ViewHolder {

        private TextView settlement_coupon_name;
        private TextView coupon_explain_money;

        RelativeLayout layout_coupons;
        LinearLayout coupon_explain_layout;
        LinearLayout layout_info;
        private ImageView settlement_coupon_explain;

        private TextView explain_shopname;
        private TextView explain_info;
        private TextView explain_time;
        private TextView explain_shopname_tip;
        private TextView explain_info_tip;
        private TextView coupon_explain_money_tip;
    }

    /**
     * Caches the group header's single TextView for reuse across recycled headers.
     */
    private final class ViewGroupHolder {

        private TextView coupons_group_tip;
    }

}
