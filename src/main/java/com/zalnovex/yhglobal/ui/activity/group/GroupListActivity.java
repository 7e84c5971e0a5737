/*
 * Shows a paged list of group-buy offers below a header image. GroupBuyPresenter fetches pages of
 * PAGE_SIZE items and reports back through the IGroupListView callbacks; results go into mDataList
 * and are rendered by GroupAdapter and ViewHolder. Pulling down reloads from page 1, and scrolling
 * near the bottom requests the next page; isRefreshing and isRefreshComplete decide whether a
 * request may start. Tapping an offer opens GroupPurchaseDetailActivity with type "1". A validated
 * group code stores the returned user as logged in, then a dialog opens the detail with type "3".
 */
package com.zalnovex.yhglobal.ui.activity.group;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.zenrirex.app.util.AppUtil;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.eventbus.UpdatePersonMsg;
import com.zalnovex.yhglobal.manager.CartManager;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.manager.bean.groupbuy.GroupCodeBean;
import com.zalnovex.yhglobal.manager.bean.groupbuy.GroupListBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.User;
import com.zalnovex.yhglobal.manager.db.DBUserManager;
import com.zalnovex.yhglobal.manager.presenter.GroupBuyPresenter;
import com.zalnovex.yhglobal.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhglobal.ui.common.EmptyLayout;
import com.zalnovex.yhglobal.ui.iview.groupbuy.IGroupListView;
import com.zalnovex.yhglobal.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshListView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 拼团购
 */
public class GroupListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, IGroupListView{
    private PullToRefreshListView mPullToRefreshListView;
    private DecimalFormat mDecimalFormat;

    /**
     * Counts pages already loaded. Requests always ask for mPageNo + 1, and only a successful
     * response increments it, so a failed page is requested again next time.
     */
    private int mPageNo = 0;//当前的页数
    private static final int PAGE_SIZE = 20;//每页显示的个数
    private ListView mListView;
    private GroupAdapter mGroupAdapter;

    private float mLastY = 0;
    private float currentY = 0;
    /**
     * Becomes true once the server reports no further page, and stops scroll paging until a
     * pull-down resets it.
     */
    private boolean isRefreshComplete = false;//是否刷新完成
    private boolean isRefreshing = false;//是否正在刷新
    private boolean canShowToast = false;//是否可以显示

    private List<GroupListBean.DataItem> mDataList = new ArrayList<GroupListBean.DataItem>();

    private GroupBuyPresenter mGroupBuyPresenter;
    /**
     * Image options with the default banner drawable, used for every row image.
     */
    private DisplayImageOptions mOptions = MyApplication.getInstance().getOption(R.drawable.ic_ad_banner_default);

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_group_list);
        BIUtils.collectPage(this, "2.16", "fightgroups");
        mDecimalFormat = new DecimalFormat("0.00");
    }

    @Override
    public void initView() {
        initTitleBar();

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lstViewExpress);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.enmpty_layout);

        initPullToRefresh();
    }

    @Override
    public void initPresenter() {
        mGroupBuyPresenter = new GroupBuyPresenter(this);
        // The presenter must exist before loadData; with mPageNo at 0 this requests page 1.
        loadData(mPageNo + 1);
    }

    private void initTitleBar() {
        mTitleBar = getTitleBar();
        setTitle("拼猴货", R.drawable.titile_bar_left_icon, R.drawable.icon_mygroup, null, R.color.white,  R.color.trans_black_90);
        mTitleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();

            }
        });
    }

    @Override
    public void rightTitleOnClick(View v) {
        if (UserInfoManager.getInstance().isLogin()) {
            // 我的拼团
            Intent intentCart = new Intent(this, MyGroupActivity.class);
            startActivity(intentCart);

        } else {
            // 去登录
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    private void initPullToRefresh() {
        mPullToRefreshListView.setScrollingWhileRefreshingEnabled(true);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        // Only pull-down is enabled; loading further pages is done by the scroll listener rather
        // than a pull-up gesture.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 下拉刷新
        mListView.setVisibility(View.VISIBLE);

        // The header is a list row, so the scroll listener's totalItemCount is larger than
        // mDataList.size().
        mListView.addHeaderView(View.inflate(this, R.layout.group_head_image, null));

        mGroupAdapter = new GroupAdapter();
        mListView.setAdapter(mGroupAdapter);

        mListView.setOnScrollListener(myOnScrollListener);
    }


    private void loadData(int pageNo) {
        // A progress dialog is shown only for the first page; later pages load without one.
        if (pageNo == 1) {
            showProgress(false, "");
        }
        // Set before the request so that scroll events arriving in the meantime cannot start a
        // duplicate request; refreshUpdate clears it in both callbacks.
        isRefreshing = true;
        mGroupBuyPresenter.getGroupList(pageNo,PAGE_SIZE);
    }

    private void refreshUpdate() {
        isRefreshing = false;
        mPullToRefreshListView.onRefreshComplete();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshBase.Mode currentMode = mPullToRefreshListView.getCurrentMode();
        // A pull-down resets paging to page 1 and clears isRefreshComplete, but old rows stay
        // until page 1 succeeds, because the list is cleared only on success.
        if (currentMode == PullToRefreshBase.Mode.PULL_FROM_START) {
            mPageNo = 0; // 重置
            isRefreshComplete = false;
        }
        loadData(mPageNo + 1);
    }

    @Override
    public void onGetGroupListSuccess(GroupListBean response) {
        try {
            hideProgress();
            refreshUpdate();
            isRefreshing = false;
            // Incremented before the data is handled, so mPageNo equal to 1 marks a first-page
            // result: after a pull-down, 0 becomes 1, the old rows are cleared and the new ones
            // added.
            mPageNo++;

            if (response != null && response.data != null) {
                // A missing hasNext flag in the data leaves isRefreshComplete true, which blocks
                // further paging.
                isRefreshComplete = response.data.hasNext?false:true;
                if (response.data.data != null) {
                    if (mPageNo == 1) {
                        //清空上次请求的数据
                        mDataList.clear();
                    }
                    mDataList.addAll(response.data.data);
                    mGroupAdapter.notifyDataSetChanged();
                }

            }
            hideProgress();
        } catch (Exception e) {
            // Any exception while applying the result is only logged, and the list keeps whatever
            // was added before it.
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onGetGroupListFailure(String error) {
        try {
            // mPageNo is left unchanged, so the next pull or scroll asks for the same page again.
            refreshUpdate();
            hideProgress();
            showToast(getString(R.string.network_link_error));
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onValidateGroupCodeSuccess(final GroupCodeBean response) {
        hideProgress();
        // Only a code marked valid logs the user in. The returned token, member id and secret are
        // saved to the database and UserInfoManager, the cart is re-initialised, and
        // UpdatePersonMsg is posted through EventBus; an invalid code only hides the progress
        // dialog.
        if(response != null && response.data != null && response.data.validate) {
            User user = new User();
            user.accessToken = response.data.accessToken;
            user.memberId = response.data.memberId;
            user.secret = response.data.secret;
            DBUserManager.saveUser(this, user);
            UserInfoManager.getInstance().setUserData(user);
            CartManager.getInstance(this).sendInitCartBroadCast();
            EventBus.getDefault().post(new UpdatePersonMsg());
            BBGGlobalDialog.getInstance().showDialog(this, "已读取团购码，登录成功", "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail with type "3" and the group id alone, while a list tap
                    // passes type "1" with group, product and activity ids.
                    gotoDetail("3",response.data.groupId,null,null);
                }
            });
        }
    }

    @Override
    public void onValidateGroupCodeFailure(String error) {
        try {
            hideProgress();
            showToast(error);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * Null or empty ids are left out of the intent, so the receiver sees a missing extra rather
     * than an empty string.
     */
    private void gotoDetail(String type,String groupId,String productId,String activityId) {
        Intent intent = new Intent(this, GroupPurchaseDetailActivity.class);
        intent.putExtra("type",type);
        if(!TextUtils.isEmpty(groupId)) {
            intent.putExtra("fightGroupsId",groupId);
        }
        if(!TextUtils.isEmpty(productId)) {
            intent.putExtra("productId",productId);
        }
        if(!TextUtils.isEmpty(activityId)) {
            intent.putExtra("activityId",activityId);
        }
        startActivity(intent);
    }

    private class GroupAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mDataList.size() ;
        }

        @Override
        public Object getItem(int i) {
            return mDataList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as its id.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;

            // A recycled row reuses the ViewHolder stored in its tag, so view lookup and image
            // sizing run only once per row view.
            if(convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(GroupListActivity.this, R.layout.adapter_group_list_item,null);
                convertView.setTag(holder);
                holder.initHolder(convertView);
            }else {
                holder = (ViewHolder)convertView.getTag();
            }

            holder.updateData(mDataList.get(i));

            return convertView;
        }
    }

    private class ViewHolder{
        private View layoutView;
        private ImageView productImageView;//商品图片
        private TextView titleView;//商品标题
        private TextView descView;//商品描述
        private TextView peopleNumberView;//X人成团
        private TextView yuanLabelView;//￥标签
        private TextView priceView;//商品价格
        private TextView oriPriceView;//商品原价
        private TextView startGroupView;//开始拼团

        private View bottomView;
        private View contentView;

        private void initHolder(View view) {
            layoutView = view;
            productImageView = (ImageView) view.findViewById(R.id.img);
            titleView = (TextView) view.findViewById(R.id.title);
            descView = (TextView) view.findViewById(R.id.desc);
            peopleNumberView = (TextView) view.findViewById(R.id.people_number);
            yuanLabelView = (TextView) view.findViewById(R.id.label_yuan);
            priceView = (TextView) view.findViewById(R.id.price);
            oriPriceView = (TextView) view.findViewById(R.id.original_price);
            startGroupView = (TextView) view.findViewById(R.id.start_group);

            bottomView = view.findViewById(R.id.layout_bottom);
            contentView = view.findViewById(R.id.content);

            // Strikes through the original price, so it reads as the price before the discount.
            oriPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
            oriPriceView.getPaint().setAntiAlias(true);

            ViewGroup.LayoutParams lp = productImageView.getLayoutParams();
            // The image takes the full screen width with a height of 0.377 of it; a 1080 px wide
            // screen gives 1080 * 0.377 = 407.16, truncated to 407 px.
            lp.width = AppUtil.getDisplayMetrics(GroupListActivity.this).widthPixels;
            lp.height = (int) (lp.width*0.377);
            productImageView.setLayoutParams(lp);
        }

        public void updateData(GroupListBean.DataItem item) {
            ImageLoader.getInstance().displayImage(item.goodsImage,productImageView,mOptions);
            titleView.setText(item.goodsName);

            if(TextUtils.isEmpty(item.goodsDesc)) {
                descView.setVisibility(View.GONE);
            }else {
                descView.setVisibility(View.VISIBLE);
                descView.setText(item.goodsDesc);
            }

            peopleNumberView.setText(item.groupPeople + "人\n成团");
            // Prices are stored in hundredths: 12990 becomes "129.90". Multiplying by 1.0 makes
            // the division floating point, so the decimals survive. The current price gets its
            // symbol from the separate yuanLabelView, while the original price has "¥" prepended.
            priceView.setText(mDecimalFormat.format(item.uncrossPrice*1.0/100));
            oriPriceView.setText("¥"+mDecimalFormat.format(item.crossPrice*1.0/100));

            // Status 0 is the only active state; any other value greys out the row and removes the
            // start-group icon.
            final boolean isEnd = item.status != 0;

            startGroupView.setText(item.getStatusStr());
            bottomView.setBackgroundResource(isEnd?R.drawable.groupitem_end_corner_background:R.drawable.groupitem_activity_corner_background);
            peopleNumberView.setTextColor(getResources().getColor(isEnd ? R.color.color_9 : R.color.color_f03468));
            yuanLabelView.setTextColor(getResources().getColor(isEnd?R.color.color_9:R.color.white));
            priceView.setTextColor(getResources().getColor(isEnd?R.color.color_9:R.color.white));
            startGroupView.setTextColor(getResources().getColor(isEnd ? R.color.color_9 : R.color.white));
            startGroupView.setCompoundDrawablesWithIntrinsicBounds(null,null,isEnd?null:getResources().getDrawable(R.drawable.icon_startgroup),null);

            // The item rides on the view tag, so the single shared click listener can tell which
            // offer was tapped.
            contentView.setTag(item);
            contentView.setOnClickListener(mOnClickListener);
        }
    }

    /**
     * 监听ListView滚动
     */
    private AbsListView.OnScrollListener myOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // lastItem is one past the last visible position, so lastItem equal to totalItemCount
            // means the final row is on screen.
            int lastItem = firstVisibleItem + visibleItemCount;
            int limititem = totalItemCount - 1;
            if (isRefreshComplete && totalItemCount >= 5 && lastItem == totalItemCount) {
                canShowToast = true;
            } else {
                canShowToast = false;
            }

            // The next page is requested only when the last page came back full (size a multiple
            // of 20), at least 20 rows exist, the second-to-last row is visible, no request is
            // pending and more pages remain. With 40 items loaded and mPageNo 2, this calls
            // loadData(3).
            if (mDataList != null && mDataList.size() % PAGE_SIZE == 0 && totalItemCount >= PAGE_SIZE && lastItem >= limititem && !isRefreshing && !isRefreshComplete) {
                loadData(mPageNo + 1);
            }

        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag was set in updateData, so every view with this listener carries a DataItem.
            GroupListBean.DataItem item = (GroupListBean.DataItem)v.getTag();
            gotoDetail("1",item.groupId,item.productId,item.activityID);
        }
    };

}
