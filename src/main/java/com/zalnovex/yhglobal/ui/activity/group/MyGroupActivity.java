/*
 * Shows the user's group-buy entries in a pull-to-refresh list, loading them 20 at a time through
 * GroupBuyPresenter. Every request goes through loadData for page mPageNo + 1, and the presenter
 * answers through onGetMyGroupListSuccess or onGetMyGroupListFailure. The success handler appends
 * to mDataList, which GroupAdapter reads directly. A scroll listener asks for the next page near
 * the bottom, and a downward pull resets paging to page 1. Each row has an action button chosen by
 * status: 0 shares an invite, 1 starts a buy-now through CartPresenter (its onBuyNowSuccess opens
 * SettleActivity), and 3 opens the order detail.
 */
package com.zalnovex.yhglobal.ui.activity.group;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.cart.Cart;
import com.zalnovex.yhglobal.manager.bean.cart.SimplenessCart;
import com.zalnovex.yhglobal.manager.bean.groupbuy.MyGroupListBean;
import com.zalnovex.yhglobal.manager.bean.share.ShareMessageInfo;
import com.zalnovex.yhglobal.manager.presenter.CartPresenter;
import com.zalnovex.yhglobal.manager.presenter.GroupBuyPresenter;
import com.zalnovex.yhglobal.ui.activity.SettleActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.OrderDetailActivity;
import com.zalnovex.yhglobal.ui.common.EmptyLayout;
import com.zalnovex.yhglobal.ui.iview.ICartView;
import com.zalnovex.yhglobal.ui.iview.groupbuy.IMyGroupListView;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshListView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.DateUtils;
import com.zalnovex.yhglobal.utils.ShareUtil;
import com.zalnovex.yhglobal.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyGroupActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener,
        IMyGroupListView, ICartView {
    /**
     * Page size sent to the server; the scroll listener also uses it to tell whether every page
     * loaded so far was full.
     */
    private static final int PAGE_SIZE = 20;
    private PullToRefreshListView mPullToRefreshListView;
    private Context mContext;
    private ListView mListView;
    /**
     * Count of pages loaded so far: it rises only on a successful response and is reset to 0 by a
     * pull from the top, so loadData(mPageNo + 1) always asks for the next page.
     */
    private int mPageNo = 0;
    private float mLastY = 0;
    private float currentY = 0;
    private GroupAdapter mGroupAdapter;
    /**
     * Set from the server's hasNext flag: true once the last page has arrived, which stops
     * automatic paging.
     */
    private boolean isRefreshComplete = false;
    /**
     * True while a list request is in flight, so the scroll listener cannot start a second one.
     */
    private boolean isRefreshing = false;
    /**
     * True only when the last page is loaded, there are at least 5 rows and the last row is fully
     * on screen.
     */
    private boolean canShowToast = false;
    private List<MyGroupListBean.DataItem> mDataList = new ArrayList<>();
    private GroupBuyPresenter mGroupBuyPresenter;
    private DecimalFormat mDecimalFormat;

    private AbsListView.OnScrollListener myOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // One past the last visible position: with firstVisibleItem 15 and 6 visible rows this
            // is 21, while lastIndex for 21 rows is 20.
            int lastInScreen = firstVisibleItem + visibleItemCount;//最后一个item
            int lastIndex = totalItemCount - 1;//最后一个item的索引
            if (isRefreshComplete && totalItemCount >= 5 && lastInScreen == totalItemCount) {
                canShowToast = true;
            } else {
                canShowToast = false;
            }

            // Auto-paging needs all of these: the list holds whole pages (40 items gives 40 % 20
            // == 0), there are at least 20 rows, the view has scrolled to the last row, no request
            // is pending and the server reported more data.
            if (mDataList != null && mDataList.size() % PAGE_SIZE == 0 && totalItemCount >= PAGE_SIZE && lastInScreen >= lastIndex &&
                    !isRefreshing && !isRefreshComplete) {
                loadData(mPageNo + 1);
            }
        }
    };

    @Override
    public void initContentView() {
        mContext = this;
        setContentView(R.layout.activity_mygroup_list);
    }

    @Override
    public void initView() {
        initTitleBar();
        mDecimalFormat = new DecimalFormat("0.00");
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lstViewExpress);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.enmpty_layout);
        initPullToRefresh();
    }

    @Override
    public void initPresenter() {
        mGroupBuyPresenter = new GroupBuyPresenter(this);
        // First request, made once the presenter exists; page 1 also shows the progress indicator.
        loadData(mPageNo + 1);
    }

    private void initTitleBar() {
        mTitleBar = getTitleBar();
        setTitle("我的拼猴货", R.drawable.titile_bar_left_icon, R.color.white, R.color.trans_black_90);
        mTitleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    private void initPullToRefresh() {
        mPullToRefreshListView.setScrollingWhileRefreshingEnabled(true);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setVisibility(View.VISIBLE);
        mGroupAdapter = new GroupAdapter();
        mListView.setAdapter(mGroupAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(myOnScrollListener);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used directly as an index into mDataList.
                MyGroupListBean.DataItem groupItem = mDataList.get(position);
                // Empty ids are left out of the intent by gotoDetail rather than sent as blank
                // extras.
                gotoDetail("3",
                        groupItem.groupId,
                        groupItem.productId,
                        groupItem.activityID);
            }
        });
    }

    private void gotoDetail(String type, String groupId, String productId, String activityId) {
        Intent intent = new Intent(this,
                GroupPurchaseDetailActivity.class);
        intent.putExtra("type", type);
        if (!TextUtils.isEmpty(groupId)) {
            intent.putExtra("fightGroupsId", groupId);
        }
        if (!TextUtils.isEmpty(productId)) {
            intent.putExtra("productId", productId);
        }
        if (!TextUtils.isEmpty(activityId)) {
            intent.putExtra("activityId", activityId);
        }
        startActivity(intent);
    }

    private void loadData(int page) {
        // Only the first page blocks the screen with progress; later pages load behind the list.
        if (page == 1) {
            showProgress(false, "");
        }
        // Set before the request so that further scroll events do not load the same page again.
        isRefreshing = true;
        mGroupBuyPresenter.getMyGroupList(page, PAGE_SIZE);
    }

    private void refreshUpdate() {
        isRefreshing = false;
        mPullToRefreshListView.onRefreshComplete();
    }

    @Override
    public void onRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
        // A pull from the top resets paging, so the success handler clears the old rows; any other
        // refresh mode just loads the next page.
        PullToRefreshBase.Mode currentMode = mPullToRefreshListView.getCurrentMode();
        if (currentMode == PullToRefreshBase.Mode.PULL_FROM_START) {
            mPageNo = 0;
            isRefreshComplete = false;
        }
        loadData(mPageNo + 1);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onGetMyGroupListSuccess(MyGroupListBean response) {
        try {
            hideProgress();
            refreshUpdate();
            isRefreshing = false;
            // The counter goes up before the clear check: after a reset 0 becomes 1 and the old
            // rows are dropped. It also goes up when the response carries no data.
            mPageNo++;
            if (response != null && response.data != null) {
                isRefreshComplete = !response.data.hasNext;
                if (response.data.data != null) {
                    if (mPageNo == 1) {
                        mDataList.clear();
                    }
                    mDataList.addAll(response.data.data);
                    mGroupAdapter.notifyDataSetChanged();
                }
            }
            // The empty placeholder also appears when the response or its data is null and nothing
            // was loaded before.
            if (mDataList.isEmpty()) {
                showEnmpty("还没有我参加的团购...", R.drawable.no_grouporder, false);
            } else {
                hideEnmpty();
            }
            hideProgress();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onGetMyGroupListFailure(String msg) {
        try {
            // mPageNo is left unchanged, so the next refresh retries the same page.
            refreshUpdate();
            hideProgress();
            showToast(getString(R.string.network_link_error));
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onCartSuccess(Cart cart) {

    }

    @Override
    public void onBuyNowSuccess(ResponseBean data) {
        Intent intent = new Intent(this, SettleActivity.class);
        intent.putExtra(SettleActivity.BUY_TYPE,
                "direct");
        startActivity(intent);
    }

    @Override
    public void onBuyNowFail(String errMsg) {
        hideProgress();
        showToast(errMsg);
    }

    @Override
    public void onCartFail(String errMsg) {

    }

    @Override
    public void onTimeoutFail(String msg) {

    }

    @Override
    public void onAdd2CartSuccess(SimplenessCart data) {

    }

    @Override
    public void onAdd2CartFail(String errMsg) {

    }

    /**
     * Reads mDataList live, so notifyDataSetChanged must follow every change to that list.
     */
    private class GroupAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int i) {
            return mDataList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Rows are recycled: a new row is inflated once and keeps its ViewHolder in the tag,
            // and a reused row only gets new data.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(MyGroupActivity.this,
                        R.layout.adapter_mygroup_list_item, null);
                convertView.setTag(viewHolder);
                viewHolder.initHolder(convertView);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.updateData(mDataList.get(i));
            return convertView;
        }
    }

    /**
     * Caches the row's views so that updateData can rebind them without further lookups.
     */
    private class ViewHolder {

        private TextView statusView;
        private TextView timeView;
        private TextView activityDescView;
        private Button actionButton;
        private TextView remainingNumberView;

        private MyGroupGoodsItemLayout goodsLayout1;
        private MyGroupGoodsItemLayout goodsLayout2;

        private void initHolder(View view) {
            statusView = (TextView) view.findViewById(R.id.txt_order_status);
            timeView = (TextView) view.findViewById(R.id.txt_order_time);
            activityDescView = (TextView) view.findViewById(R.id.activity_info);
            remainingNumberView = (TextView) view.findViewById(R.id.need_number);
            actionButton = (Button) view.findViewById(R.id.btn_order_ok);

            goodsLayout1 = (MyGroupGoodsItemLayout) view.findViewById(R.id.layout_order_item_first);
        }

        public void updateData(MyGroupListBean.DataItem dataItem) {
            statusView.setText(dataItem.statusText);

            // totoRealPayMoney is an amount in cents held as a string, for example "1990" shows
            // 实付：¥19.90. The line is hidden when the value is empty or zero, and a non-numeric
            // value throws NumberFormatException.
            if (TextUtils.isEmpty(dataItem.totoRealPayMoney)) {
                activityDescView.setVisibility(View.GONE);
            } else {
                float realPay = Float.valueOf(dataItem.totoRealPayMoney);
                if (realPay == 0) {
                    activityDescView.setVisibility(View.GONE);
                } else {
                    activityDescView.setVisibility(View.VISIBLE);
                    activityDescView.setText("实付：¥" + mDecimalFormat.format(realPay / 100.0));
                }
            }
            // Only open groups (status 0) show how many more people are needed.
            if (dataItem.status == 0) {
                remainingNumberView.setVisibility(View.VISIBLE);
                remainingNumberView.setText("还差" + dataItem.groupPeople + "人");
            } else {
                remainingNumberView.setVisibility(View.GONE);
            }
            // dataItem.time is parsed as a long and formatted as a year-month-day date.
            timeView.setText(DateUtils.transferLongToDate("yyyy-MM-dd", Long.valueOf(dataItem.time)));
            goodsLayout1.setDataItem(dataItem);
            // Statuses 0, 1 and 3 get a clickable button. Any other status hides it and clears its
            // tag, and -1 keeps the current background.
            switch (dataItem.status) {
                case 0:
                    updateButton(actionButton, "邀请", true, dataItem, View.VISIBLE, R.drawable.selector_order_detail_red);
                    break;
                case 1:
                    updateButton(actionButton, "去支付", true, dataItem, View.VISIBLE, R.drawable.selector_order_detail_red);
                    break;
                case 3:
                    updateButton(actionButton, "查看订单", true, dataItem, View.VISIBLE, R.drawable.selector_order_detail_red);
                    break;
                default:
                    updateButton(actionButton, null, false, null, View.GONE, -1);
                    break;
            }
        }
    }

    /**
     * One listener is shared by all rows; it finds its row's DataItem in the tag that updateButton
     * put on the button.
     */
    private View.OnClickListener mButtonClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            MyGroupListBean.DataItem dataItem = (MyGroupListBean.DataItem) v.getTag();
            if (dataItem.status == 0) {
                // The server's share title and text win; when they are empty, defaults are built
                // from the missing head count and from the price in cents divided by 100.
                String ptTipTitle = dataItem.ptTipTitle;
                if (TextUtils.isEmpty(ptTipTitle)) {
                    ptTipTitle = "还差" + dataItem.groupPeople + "人成团，还不来？";
                }
                String ptTip = dataItem.ptTip;
                if (TextUtils.isEmpty(ptTip)) {
                    ptTip = "我在示例商城" + Utils.FloatToString(dataItem.uncrossPrice / 100.0f) + "元拼" + dataItem.goodsName + "还包邮，快来参团吧～";
                }
                ShareMessageInfo.ShareMessageData shareMessageData = new ShareMessageInfo.ShareMessageData();
                shareMessageData.message = ptTip;
                shareMessageData.title = ptTipTitle;
                shareMessageData.image = dataItem.goodsImage;
                // The shared link is made from the group id.
                String url = "http://m.shop.example/fightgroups/join/" + dataItem.groupId;
                shareMessageData.link = url;
                com.umeng.socialize.media.UMImage localImage =
                        new com.umeng.socialize.media.UMImage(MyGroupActivity.this, dataItem.goodsImage);
                ShareUtil.share(MyGroupActivity.this, ptTip, ptTipTitle, url, localImage, null);
            } else if (dataItem.status == 1) { //去支付
                // The progress shown here is hidden in onBuyNowFail; on success SettleActivity
                // opens in direct mode with a quantity of 1.
                showProgress(true, "");
                new CartPresenter(MyGroupActivity.this).buyNow(dataItem.productId, 1);
            } else if (dataItem.status == 3) { //查看订单
                // Without an orderId the click does nothing. Both ids are parsed from strings to
                // long before they are passed on.
                if (!TextUtils.isEmpty(dataItem.orderId)) {
                    Intent intent = new Intent(MyGroupActivity.this, OrderDetailActivity.class);
                    intent.putExtra("orderId", Long.valueOf(dataItem.orderId));
                    if (!TextUtils.isEmpty(dataItem.shopId)) {
                        intent.putExtra("shopId", Long.valueOf(dataItem.shopId));
                    }
                    startActivity(intent);
                }
            }

        }
    };

    /**
     * Sets text, listener, tag and visibility on every bind, so a recycled button never keeps
     * state from an earlier row; a background id of 0 or below leaves the background as it is.
     */
    private void updateButton(Button btn, String btnText, boolean clickable, Object tag, int visible, int btnBackgroudId) {
        btn.setText(btnText);
        btn.setOnClickListener(clickable ? mButtonClick : null);
        btn.setTag(tag);
        btn.setVisibility(visible);
        if (btnBackgroudId > 0) {
            btn.setBackgroundResource(btnBackgroudId);
        }
    }
}
