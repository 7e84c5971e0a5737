/*
 * Shows one coupon status's list as a FrameLayout page inside MyCouponActivity and loads it page
 * by page through MyCouponPresenter. Each request is built from the shared fields mCurrentStatus,
 * mPageSize and mPageNumber. Pull-down refresh resets the page to 1, while scrolling near the end
 * raises the page and sets moreLoaded. The presenter answers through the IMyCouponView callbacks,
 * which clear hasLoading, merge rows into mCouponList behind the adapter, and decide whether the
 * footer and hasMoreData stay. Failures roll a scrolled page number back so the same page is asked
 * for again.
 */
package com.zalnovex.yhglobal.ui.fragment.coupon;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.usercenter.MyCouponBean;
import com.zalnovex.yhglobal.manager.presenter.MyCouponPresenter;
import com.zalnovex.yhglobal.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.MyCouponActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.adapter.AdapterMyCouponList;
import com.zalnovex.yhglobal.ui.common.EmptyLayout;
import com.zalnovex.yhglobal.ui.iview.IMyCouponView;
import com.zalnovex.yhglobal.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshListView;
import com.zalnovex.yhglobal.utils.AnimitionUtils;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.ToastUtil;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class CouponFragment extends FrameLayout implements IMyCouponView, PullToRefreshBase.OnRefreshListener<ListView> {
    private Context mContext;
    private MyCouponActivity mCouponActivity;
    private MyCouponPresenter mMyCouponPresenter;
    private EmptyLayout mEmptyLayout;
    private PullToRefreshListView pullToRefreshView;
    private View mView;

    private ListView mCouponListView;
    private AdapterMyCouponList mAdapter;
    private List<MyCouponBean.CouponItem> mCouponList;

    /**
     * Sent as couponStatus; the values 1, 2 and 3 each pick their own empty-list message in
     * onGetCouponSuccess.
     */
    private int mCurrentStatus = 1;     //当前优惠券状态
    private int mPageSize = 20;         //页大小
    private int mPageNumber = 1;        //当前页
    /**
     * Set only when a page after the first is requested by scrolling. Only then is a later page
     * appended or a failed page number rolled back; pull-down refresh clears it.
     */
    private boolean moreLoaded = false;
    private boolean hasMoreData = true; //更多数据
    private boolean hasLoading = false;//正在刷新

    private LinearLayout footLoadingLayout; //加载更多时底部的布局
    private FrameLayout footerLayoutHolder;

    /**
     * The context must be a MyCouponActivity, because it is cast without a check; progress and
     * toast calls are forwarded to it.
     */
    public CouponFragment(Context context, int currentStatus) {
        super(context);
        mContext = context;
        mCurrentStatus = currentStatus;
        mCouponActivity = (MyCouponActivity) context;
        init();
    }

    private void init() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_coupon_list, null);
        addView(mView);
        // The loading footer is wrapped in its own FrameLayout holder, so only the holder is
        // shown, hidden, removed and re-added as the list footer.
        footLoadingLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.listview_onloading_foot, null);
        footerLayoutHolder = new FrameLayout(mContext);
        footerLayoutHolder.addView(footLoadingLayout, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mMyCouponPresenter = new MyCouponPresenter(CouponFragment.this);
        mCouponList = new ArrayList<MyCouponBean.CouponItem>();
        this.mEmptyLayout = (EmptyLayout) mView.findViewById(R.id.enmpty_layout);
        initPTRListView();
    }

    private void initPTRListView() {
        pullToRefreshView = (PullToRefreshListView) mView.findViewById(R.id.lv_coupon);
        pullToRefreshView.setLayoutAnimation(AnimitionUtils.getListAnim());
        pullToRefreshView.setScrollingWhileRefreshingEnabled(true);
        pullToRefreshView.setOnRefreshListener(this);
        mCouponListView = pullToRefreshView.getRefreshableView();

        final ViewStub viewStub = new ViewStub(getContext());
        // This header makes totalItemCount in onScroll count one row more than mCouponList, plus
        // the footer while it is attached.
        mCouponListView.addHeaderView(viewStub);
        // PauseOnScrollListener pauses image loading while the list scrolls or flings, and passes
        // scroll events on to the inner listener.
        mCouponListView.setOnScrollListener
                (new PauseOnScrollListener(ImageLoader.getInstance(), true, true, new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem,
                                         int visibleItemCount, int totalItemCount) {
                        // Example: 20 coupons plus header and footer give totalItemCount 22, so
                        // the next page is requested once firstVisibleItem + visibleItemCount
                        // reaches 21.
                        if (totalItemCount > mCouponList.size() && firstVisibleItem + visibleItemCount == totalItemCount - 1) {
                            // onScroll fires many times per scroll, so hasLoading blocks a second
                            // request while one is running, and hasMoreData stops requests once
                            // the total is reached.
                            if(hasMoreData && !hasLoading){
                                footerLayoutHolder.setVisibility(View.VISIBLE);
                                mPageNumber++;
                                moreLoaded = true;
                                pullToRefreshList();
                            }
                        }
                    }
                }));
        footerLayoutHolder.setVisibility(View.GONE);
        mCouponListView.addFooterView(footerLayoutHolder);//加载更多的时候显示加载的动态
        mCouponListView.setVisibility(View.VISIBLE);
        mAdapter = new AdapterMyCouponList(mContext, mCouponList, mCurrentStatus);
        mCouponListView.setAdapter(mAdapter);
    }

    /**
     * 根据优惠券状态请求优惠券列表
     */
    public void onReqCouponList(int status) {
        // Uses mPageNumber as it stands and, unlike pullToRefreshList, does not set hasLoading.
        mCurrentStatus = status;
        JsonObject reqParam = new JsonObject();
        reqParam.addProperty("couponStatus", status);
        reqParam.addProperty("pageSize", mPageSize);
        reqParam.addProperty("pageNumber", mPageNumber);
        mMyCouponPresenter.getMyCoupons(reqParam.toString());
        showProgress(false, "");
    }

    private void pullToRefreshList() {
        // Cleared in onGetCouponSuccess, onGetCouponFailed and showNetError. Until then, scrolling cannot
        // request another page.
        hasLoading = true;
        JsonObject reqParam = new JsonObject();
        reqParam.addProperty("couponStatus", mCurrentStatus);
        reqParam.addProperty("pageSize", mPageSize);
        reqParam.addProperty("pageNumber", mPageNumber);
        mMyCouponPresenter.getMyCoupons((reqParam.toString()));
    }


    @Override
    public void onGetCouponSuccess(MyCouponBean coupon) {
        try {
            hasLoading = false;
            hideProgress();
            pullToRefreshView.onRefreshComplete();
            if (coupon.data.data != null && coupon.data.count > 0) {
                footerLayoutHolder.setVisibility(View.GONE);
                // A non-empty page limits pulling to pull-down, so later pages come only from
                // scrolling.
                pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                hideEnmpty();
                // Page 1 replaces the whole list. A later page is appended only if it came from a
                // scroll, so a page above 1 with moreLoaded false leaves the list unchanged.
                if (mPageNumber == 1) {
                    mCouponList.clear();
                    mCouponList.addAll(coupon.data.data);
                } else if (moreLoaded) {
                    mCouponList.addAll(coupon.data.data);
                }
                // count is the server's total. Example: count 45 with page size 20 gives 20, 40,
                // then 45 rows; after the third page 45 >= 45, so the footer is removed and
                // scrolling stops requesting.
                if (mCouponList.size() >= coupon.data.count) {
                    mCouponListView.removeFooterView(footerLayoutHolder);
                    hasMoreData = false;
                } else {
                    hasMoreData = true;
                }
                mAdapter.notifyDataSetChanged();
            } else if (coupon.data.count == 0){
                // The empty layout is shown only for a page-1 response. Any status other than 1, 2
                // or 3 gets an empty message.
                if(coupon.data.pageNumber == 1){
                    String msg = "";
                    if (mCurrentStatus == 1) {
                        msg = "没有可使用的优惠券...";
                    }
                    if (mCurrentStatus == 2) {
                        msg = "还没有使用过优惠券...";
                    }
                    if (mCurrentStatus == 3) {
                        msg = "还没有获得过优惠券...";
                    }
                    showEnmpty(msg, R.drawable.no_coupon_icon, false);
                }else{
                    pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onGetCouponFailed(String errMsg) {
        try {
            hideProgress();
            // Undoes the increment made in onScroll. Example: page 3 fails, mPageNumber returns to
            // 2, and the next scroll asks for page 3 again.
            if (hasLoading && moreLoaded && mPageNumber > 1) {
                mPageNumber--;
            }
            hasLoading = false;
            pullToRefreshView.onRefreshComplete();
            if (errMsg != null && errMsg.length() > 1) {
                showToast(errMsg);
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void showProgress(boolean flag, String message) {
        if (mCouponActivity != null) {
            mCouponActivity.showProgress(flag, message);
        }
    }

    @Override
    public void hideProgress() {
        if (mCouponActivity != null) {
            mCouponActivity.hideProgress();
        }
    }

    @Override
    public void showToast(int resId) {

    }

    @Override
    public void showToast(String msg) {
        if (msg != null) {
            if (mCouponActivity != null) {
                mCouponActivity.showToast(msg);
            }
        }
    }

    @Override
    public void showNetError() {
        try {
            hideProgress();
            // Same rollback as in onGetCouponFailed; the footer is also hidden, and a network
            // error dialog is shown.
            if (hasLoading && moreLoaded && mPageNumber > 1) {
                mPageNumber--;
            }
            hasLoading = false;
            pullToRefreshView.onRefreshComplete();
            footerLayoutHolder.setVisibility(View.GONE);
            BBGGlobalDialog.getInstance().showDialog(mContext, getResources().getString(R.string.network_link_error), null);

        }catch (Exception e){
            BBGLogUtil.error(e);
        }
       }

    @Override
    public void showParseError() {

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Only pull-down resets to page 1 and clears moreLoaded; any other mode requests the
        // current page again.
        final PullToRefreshBase.Mode mode = pullToRefreshView.getCurrentMode();
        if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
            mPageNumber = 1;
            moreLoaded = false;
        }
        // Removing before adding keeps exactly one footer, whether or not a completed list had
        // already removed it.
        mCouponListView.removeFooterView(footerLayoutHolder);
        mCouponListView.addFooterView(footerLayoutHolder);//上拉加载的时候显示等待的动态
        pullToRefreshList();
    }

    /**
     * 显示
     */
    private void showEnmpty(CharSequence showTxt, int imgRes, boolean isShowRereshBtn) {
        try {
            if (mEmptyLayout != null) {
                mEmptyLayout.setEnmpty(showTxt, imgRes, isShowRereshBtn);
                mEmptyLayout.setVisibility(View.VISIBLE);
                mEmptyLayout.show();
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    protected void hideEnmpty() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(View.GONE);
            mEmptyLayout.hide();
        }
    }

    @Override
    public void tokenInvalid() {
        try {
            showToast(R.string.verification_error);
            hideProgress();
            Intent intent = new Intent(mContext, LoginActivity.class);
            // The login screen gets requestCode 104 only as an extra; it is started with
            // startActivity, so no result comes back here.
            intent.putExtra("requestCode", 104);
            mContext.startActivity(intent);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void showTMessage(String tMessage) {
        ToastUtil.show(mContext, tMessage);
    }


}
