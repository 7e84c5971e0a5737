/*
 * Shows a paged list of coupons that can be bought with points, each as an expandable row whose
 * single child row shows detail text, shop and validity dates. The host pushes data in through
 * setAllCouponList, which swaps the list the inner adapter reads and switches between the list and
 * an empty-state view. Tapping an exchangeable coupon's points label goes through the adapter's
 * listener back to onPeachCashCoupon, which opens a confirm dialog. Confirming calls the
 * presenter, and its success callback shows a toast and asks the host to refresh. Scroll callbacks
 * track the group just past the last visible row and ask the host for the next page once scrolling
 * stops at the end of the loaded data.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseFragment;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.CashCouponBean;
import com.zalnovex.yhglobal.manager.presenter.CashCouponPresenter;
import com.zalnovex.yhglobal.ui.iview.IPeachCashCouponView;
import com.zalnovex.yhglobal.utils.DateUtils;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.zalnovex.yhglobal.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CashCouponFragment extends BaseFragment implements OnPeachCashCouponListener,
        IPeachCashCouponView, AbsListView.OnScrollListener {

    /**
     * Passed to onNextPage so the listener can tell which list is asking for more data.
     */
    public static final String CASHCOUPON_NEXTPAGE = "cashcoupon_nextpage";
    /**
     * 最后一个可见Item之后的位置，以及数据总数
     */
    int lastItem,count;

    private TextView peach_cash_coupons_list_null_img;

    CashCouponPresenter mCashCouponPresenter;

    /**
     * The adapter reads this field on every call rather than keeping its own copy, so replacing it
     * in setAllCouponList changes what the list shows.
     */
    List<CashCouponBean.Coupon> allCouponList = new ArrayList<>();

    private LayoutInflater mInflater;

    private CashCouponItemAdapter mCashCouponItemAdapter;
    ExpandableListView mExpandableListView;

    CashPeachDialog mCashPeachDialog;

    private OnNextPageListener onNextPageListener;

    public void setOnNextPageListener(OnNextPageListener onNextPageListener) {
        this.onNextPageListener = onNextPageListener;
    }

    /**
     * Must run after onCreateView, because it touches the views found there. count and the adapter
     * refresh change only for a non-empty list. A null or empty list only hides the list view and
     * shows the empty-state text.
     */
    public void setAllCouponList(List<CashCouponBean.Coupon> allCouponList) {
        this.allCouponList = allCouponList;

        if (allCouponList != null && allCouponList.size() > 0){
            count = allCouponList.size();
            peach_cash_coupons_list_null_img.setVisibility(View.GONE);
            mExpandableListView.setVisibility(View.VISIBLE);
            if (mCashCouponItemAdapter != null){
                mCashCouponItemAdapter.notifyDataSetChanged();
            }
        }else{
            peach_cash_coupons_list_null_img.setVisibility(View.VISIBLE);
            mExpandableListView.setVisibility(View.GONE);
        }
    }

    /**
     * Called after a successful exchange so the host can reload the coupon data.
     */
    private OnPeachCashCouponRefreshListener onPeachCashCouponRefreshListener;

    public void setOnPeachCashCouponRefreshListener(
            OnPeachCashCouponRefreshListener onPeachCashCouponRefreshListener) {
        this.onPeachCashCouponRefreshListener = onPeachCashCouponRefreshListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        // The presenter created below is given this fragment as its view, so the exchange success
        // and failure callbacks come back to this class.
        View view = inflater.inflate(R.layout.fragment_cash_coupon,null);
        mExpandableListView = (ExpandableListView)view.findViewById(R.id.cash_coupon_expandable_listview);
        peach_cash_coupons_list_null_img = (TextView) view.findViewById(R.id.peach_cash_coupons_list_null_img);
        initData();
        mCashCouponItemAdapter = new CashCouponItemAdapter();
        mExpandableListView.setAdapter(mCashCouponItemAdapter);
        // The fragment itself is the adapter's listener, so a tap on an exchangeable row ends up
        // in onPeachCashCoupon below.
        mCashCouponItemAdapter.setOnPeachCashCouponListener(this);
        mExpandableListView.setGroupIndicator(null); // 去掉默认带的箭头
        mCashCouponPresenter = new CashCouponPresenter(this);
        mExpandableListView.setOnScrollListener(this);
        return view;

    }


    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

    }


    /**
     * couponId is the coupon's code and peach is its points cost as text. The dialog keeps both
     * for its confirm message and the presenter call. Because outside touches don't close it, only
     * the dialog's own click handler dismisses it.
     */
    @Override
    public void onPeachCashCoupon(String couponId, String peach) {
        mCashPeachDialog = new CashPeachDialog(getActivity(), R.style.CustomDialog, couponId, peach);
        mCashPeachDialog.setCanceledOnTouchOutside(false); // 点击空白区域不消失
        mCashPeachDialog.show();
    }

    @Override
    public void getPeachCashCouponSuccess(ResponseBean responseBean) {
        ToastUtil.show(getActivity(), "兑换成功");
        if (onPeachCashCouponRefreshListener != null){
            onPeachCashCouponRefreshListener.onPeachCashCouponRefresh();
        }
    }

    /**
     * A failed exchange leaves the screen unchanged and shows no message.
     */
    @Override
    public void getPeachCashCouponFailure(String msg) {

    }

    /**
     * Each group is one coupon in allCouponList, and each group has exactly one child that shows
     * that coupon's details.
     */
    public class CashCouponItemAdapter extends BaseExpandableListAdapter {

        OnPeachCashCouponListener onPeachCashCouponListener;

        public void setOnPeachCashCouponListener(
                OnPeachCashCouponListener onPeachCashCouponListener) {
            this.onPeachCashCouponListener = onPeachCashCouponListener;
        }

        @Override
        public int getGroupCount() {
            return allCouponList == null ? 0 : allCouponList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // One detail row per coupon, so childPosition is always 0 further down.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return allCouponList == null ? null : allCouponList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // The child object is the coupon's info field, the same text the child row shows.
            return allCouponList == null ? null : allCouponList.get(groupPosition).info;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are plain positions, which shift when the list is replaced, so they are reported
            // as not stable.
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final CashCouponBean.Coupon coupon = allCouponList.get(groupPosition);
            GroupViewHolder mGroupViewHolder;
            // View holders are cached in the row's tag, so a recycled convertView skips the
            // findViewById lookups.
            if (convertView == null) {
                mGroupViewHolder = new GroupViewHolder();
                convertView = mInflater.inflate(R.layout.cash_coupon_item_layout, null);
                mGroupViewHolder.cash_coupon_item_titile = (TextView)convertView.findViewById(R.id.cash_coupon_item_titile);
                mGroupViewHolder.cash_coupon_store_source = (TextView)convertView.findViewById(R.id.cash_coupon_store_source);
                mGroupViewHolder.cash_coupon_item_time = (TextView)convertView.findViewById(R.id.cash_coupon_item_time);
                mGroupViewHolder.need_peach = (TextView)convertView.findViewById(R.id.need_peach);
                mGroupViewHolder.amount = (TextView)convertView.findViewById(R.id.amount);
                mGroupViewHolder.amount_label = (TextView)convertView.findViewById(R.id.amount_label);
                mGroupViewHolder.right_layout = (RelativeLayout)convertView.findViewById(R.id.right_layout);
                mGroupViewHolder.cash_history_down_or_up = (ImageView) convertView.findViewById(R.id.cash_history_down_or_up);
                convertView.setTag(mGroupViewHolder);
            } else {
                mGroupViewHolder = (GroupViewHolder) convertView.getTag();
            }
            if (coupon != null) {

                // The arrow icon follows the group's expansion state, and it is set on every bind
                // because rows are recycled.
                if (isExpanded){
                    mGroupViewHolder.cash_history_down_or_up.setImageResource(R.drawable.cash_history_up_icon);
                }else{
                    mGroupViewHolder.cash_history_down_or_up.setImageResource(R.drawable.cash_history_down_icon);
                }

                mGroupViewHolder.cash_coupon_item_time.setText(DateUtils.transferLongToDate("yyyy-MM-dd", coupon.effectStartTime) +"至"+DateUtils.transferLongToDate("yyyy-MM-dd", coupon.effectEndTime));
                mGroupViewHolder.cash_coupon_item_titile.setText(coupon.name);
                // amount_label is always hidden. Type 1 is formatted as a cash amount, and any
                // other type is formatted as a discount into the same amount view.
                mGroupViewHolder.amount_label.setVisibility(View.GONE);
                if (coupon.type == 1){//现金券
                    FormatUtil.formatCashCouponValue(coupon.amount,mGroupViewHolder.amount);
                }else{//折扣券
                    FormatUtil.formatDiscountCouponValue(coupon.discount,mGroupViewHolder.amount);
                }

                mGroupViewHolder.cash_coupon_store_source.setText("店铺来源："+coupon.shopName);

                //是否可以兑换
                if (coupon.isChang){
                    // Both branches set the text, color, background and click listener, because a
                    // recycled row may still carry the other state's settings. Leaving one out
                    // here would show stale styling or a stale click action.
                    mGroupViewHolder.need_peach.setText(coupon.needPeach+"积分兑换");
                    mGroupViewHolder.need_peach.setTextColor(getResources().getColor(R.color.color_f03468));
                    mGroupViewHolder.right_layout.setBackgroundResource(R.drawable.cash_coupon_item_right_bg);

                    //兑换积分
                    mGroupViewHolder.need_peach.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onPeachCashCouponListener != null){
                                // needPeach becomes text by concatenation, so a cost of 200 is
                                // passed on as "200".
                                onPeachCashCouponListener.onPeachCashCoupon(coupon.code,coupon.needPeach+"");
                            }
                        }
                    });
                }else{
                    mGroupViewHolder.need_peach.setText(coupon.needPeach+"积分兑换");
                    mGroupViewHolder.need_peach.setTextColor(getResources().getColor(R.color.color_9));
                    mGroupViewHolder.right_layout.setBackgroundResource(R.drawable.cash_coupon_item_right_gray_bg);

                    //兑换积分
                    mGroupViewHolder.need_peach.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A coupon that can't be exchanged only shows a toast on tap and opens
                            // no dialog.
                            ToastUtil.show(mContext, "暂时不能兑换该优惠券");
                        }
                    });
                }

            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // The child row looks up its coupon by group position alone, since every group has
            // exactly one child.
            final CashCouponBean.Coupon mCoupon = allCouponList.get(groupPosition);
            ChildViewHolder mChildViewHolder;
            if (convertView == null) {
                mChildViewHolder = new ChildViewHolder();
                convertView = mInflater.inflate(R.layout.cash_coupon_child_item_layout, null);
                mChildViewHolder.coupon_info = (TextView)convertView.findViewById(R.id.coupon_info);
                mChildViewHolder.coupon_shopname = (TextView)convertView.findViewById(R.id.coupon_shopname);
                mChildViewHolder.coupon_time = (TextView)convertView.findViewById(R.id.coupon_time);
                convertView.setTag(mChildViewHolder);
            } else {
                mChildViewHolder = (ChildViewHolder) convertView.getTag();
            }
            if (mCoupon != null){
                mChildViewHolder.coupon_shopname.setText(mCoupon.shopName);
                mChildViewHolder.coupon_info.setText(mCoupon.info);
                mChildViewHolder.coupon_time.setText(DateUtils.transferLongToDate("yyyy-MM-dd", mCoupon.effectStartTime)+"至"+DateUtils.transferLongToDate("yyyy-MM-dd", mCoupon.effectEndTime));
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Child rows ignore selection and serve only as expanded detail.
            return false;
        }

        class GroupViewHolder {
            TextView cash_coupon_item_titile,cash_coupon_store_source,cash_coupon_item_time,need_peach,amount,amount_label;
            RelativeLayout right_layout;
            ImageView cash_history_down_or_up;
        }

        class ChildViewHolder {
            TextView coupon_info,coupon_time,coupon_shopname;
        }

    }

    /**
     * Confirm dialog that holds the coupon code and points cost until the user taps one of its
     * views.
     */
    class CashPeachDialog extends Dialog implements View.OnClickListener{

        private String couponId,peach;

        private TextView dialog_cash_peach_titile,dialog_cash_peach_msg,dialog_cash_peach_commit_btn;

        public CashPeachDialog(Context context, int theme,String couponId,String peach) {
            super(context, theme);
            this.couponId = couponId;
            this.peach = peach;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The title feature must be removed before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_cash_peach);
            dialog_cash_peach_commit_btn = (TextView) findViewById(R.id.dialog_cash_peach_commit_btn);
            dialog_cash_peach_msg = (TextView) findViewById(R.id.dialog_cash_peach_msg);
            dialog_cash_peach_titile = (TextView) findViewById(R.id.dialog_cash_peach_titile);
            // The title view is clickable as well. Any click other than the commit button only
            // closes the dialog.
            dialog_cash_peach_titile.setOnClickListener(this);
            dialog_cash_peach_commit_btn.setOnClickListener(this);
            dialog_cash_peach_msg.setText("确定花费"+peach+"积分兑换？");
        }

        @Override
        public void onClick(View v) {
            // Only the commit button triggers the exchange request, and only if the presenter has
            // been created in onCreateView.
            if (v == dialog_cash_peach_commit_btn){
                if (CashCouponFragment.this.mCashCouponPresenter != null){
                    CashCouponFragment.this.mCashCouponPresenter.cashCoupon(couponId);
                }
            }
            // Every click dismisses the dialog and clears the fragment's reference to it, so the
            // next tap builds a fresh dialog.
            dismiss();
            mCashPeachDialog = null;
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // lastItem is the group position just past the coupon of the last visible row. Example: a
        // last visible row of the 15th coupon gives 15. With 15 coupons loaded, stopping there
        // requests the next page.
        if (lastItem == count
                && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // The tag tells the shared listener that this coupon list wants its next page.
            onNextPageListener.onNextPage(CASHCOUPON_NEXTPAGE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // firstVisibleItem + visibleItemCount - 1 is the flat position of the last visible row,
        // which may be a group header or a child row. Converting it to a packed position and
        // taking its group gives the coupon index either way. For example, with coupons 0 to 14
        // and group 14 expanded, a last visible row that is group 14's child gives group 14 and so
        // lastItem 15.
        lastItem = ExpandableListView.getPackedPositionGroup(
                mExpandableListView.getExpandableListPosition(firstVisibleItem + visibleItemCount - 1)) + 1;
    }
}
