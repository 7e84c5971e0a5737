/*
 * Shows a paged, pull-to-refresh list of flash-sale product groups and handles adding an item to
 * the cart or buying it immediately. initPresenter shows a progress dialog and requests page 1.
 * onSuccess and onFailure share curPageIndex, hasMoreData and isLoadingData with the scroll
 * listener, which advances the index and requests the next page when the list nears its end.
 * Pulling down resets to page 1, and onSuccess clears the list for page 1 before appending.
 * addToCart and buyNow first check login, otherwise open the login screen, then hand off to a
 * CartPresenter whose callbacks show toasts or open settlement.
 */
package com.zalnovex.yhglobal.ui.activity.homepage;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.CartManager;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.cart.Cart;
import com.zalnovex.yhglobal.manager.bean.cart.SimplenessCart;
import com.zalnovex.yhglobal.manager.bean.homepage.HomePageBean;
import com.zalnovex.yhglobal.manager.bean.homepage.HomeRecomSeckillBean;
import com.zalnovex.yhglobal.manager.bean.homepage.HomeRecommedProductBean;
import com.zalnovex.yhglobal.manager.bean.homepage.SecKillProductBean;
import com.zalnovex.yhglobal.manager.presenter.CartPresenter;
import com.zalnovex.yhglobal.manager.presenter.SecKillPresenter;
import com.zalnovex.yhglobal.ui.activity.SettleActivity;
import com.zalnovex.yhglobal.ui.activity.homepage.adapter.MiaoShaAdapter;
import com.zalnovex.yhglobal.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhglobal.ui.common.HeaderLayout;
import com.zalnovex.yhglobal.ui.iview.ICartView;
import com.zalnovex.yhglobal.ui.iview.ISecKillView;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshListView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：
 * 手机秒杀
 */
public class BuyMiaoShaActivity extends BaseActivity implements ISecKillView, ICartView {
    /**
     * One-based index of the page last requested; the scroll listener advances it before the
     * request, and an empty page or a failure steps it back.
     */
    public int curPageIndex = 1;
    /**
     * A returned page shorter than this ends paging; with 3, a page of 2 items sets hasMoreData to
     * false.
     */
    public final int pageSize = 3;
    List<HomePageBean.SecKillData> list;
    MiaoShaAdapter adapter;
    private LinearLayout footLoadingLayout;

    //是否有更多数据
    private boolean hasMoreData = true;
    //是否正在加载数据
    private boolean isLoadingData = false;
    //秒杀商品列表View
    ListView mLv;
    //下拉刷新列表
    PullToRefreshListView mPTRLv;
    //模拟服务器时间
    Count count;
    /**
     * Created with no looper argument, so it runs on the thread that constructs the activity; it
     * exists to schedule Count, and handleMessage adds nothing of its own.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    //P层
    SecKillPresenter mSecKillPresenter;
    private static final int COUNT_SECONDS = 1001;

    @Override
    public void onHomeSeckillSuccess(HomeRecomSeckillBean recomSeckillBean) {

    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_buy_miaosha);
        // Inflated with no parent so the same view can be added to and removed from the list as
        // loading starts and ends.
        footLoadingLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.listview_onloading_foot, null);
        BBGLogUtil.debug("MiaoShaActivity ----initContentView----");
    }

    @Override
    public void initView() {
        BBGLogUtil.debug("MiaoShaActivity ----initView----");
        //初始化头部
        initHeader();
        //初始化列表,但没初始数据
        initLv();
    }

    @Override
    public void initPresenter() {
        // Reuses an existing presenter if initPresenter runs again.
        if (mSecKillPresenter == null) {
            mSecKillPresenter = new SecKillPresenter(this);
        }
        BBGLogUtil.debug("MiaoShaActivity ----initPresenter----");
        //显示加载框
        showProgress(true, "");
        //拿第一页数据
        getData(1, pageSize);
    }

    @Override
    public void onSuccess(SecKillProductBean response) {
        BBGLogUtil.debug("MiaoShaActivity ----onSuccess----");
        // Clearing the flag lets the scroll listener trigger the next page request.
        isLoadingData = false;
        // The footer is removed only when it is visible, unlike in onFailure.
        if (footLoadingLayout != null && footLoadingLayout.getVisibility() == View.VISIBLE) {
            mLv.removeFooterView(footLoadingLayout);
        }
        //结束刷新视图
        mPTRLv.onRefreshComplete();
        //隐藏加载框
        hideProgress();

        // A null data field only stops further paging; the list is left as it was.
        if (response.data == null) {
            BBGLogUtil.debug("bean.data为空!");
            hasMoreData = false;
        }
        if (response != null && response.data != null) {
            // An empty page means the advanced index pointed past the end, so it is stepped back;
            // for example, page 3 comes back empty and curPageIndex returns to 2.
            if (response.data.size() == 0) {
                if (curPageIndex > 0) {
                    showToast("已经到底了！");
                }
                hasMoreData = false;
                curPageIndex--;
            } else {
                // With pageSize 3, a page of 3 items keeps paging on, while 1 or 2 items mark the
                // end.
                if (response.data.size() < pageSize) {
                    hasMoreData = false;
                } else {
                    hasMoreData = true;
                }

                if (list == null) {
                    list = new ArrayList<>();
                }
                // Page 1, whether from the first load or a pull-down, replaces the content; later
                // pages append.
                if (curPageIndex == 1) {
                    list.clear();
                }
                list.addAll(response.data);
                //通知更新列表
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(String errMsg,boolean isCaptcha) {
        BBGLogUtil.debug("MiaoShaActivity ----onFailure----");
        // Exceptions raised while resetting the views are logged rather than propagated.
        try {
            //隐藏加载框
            hideProgress();

            //结束刷新视图
            mPTRLv.onRefreshComplete();

            isLoadingData = false;
            // Step back the index advanced by the scroll listener so the same page is requested again.
            if (curPageIndex > 1) {
                curPageIndex--;
            }
            // The footer is removed whether or not it is showing.
            if (footLoadingLayout != null){
                mLv.removeFooterView(footLoadingLayout);
            }
            //提示错误信息
            if (errMsg != null && errMsg.length() > 1) {
                showToast(errMsg);
            }
        }catch (Exception e){
            BBGLogUtil.error(e);
        }
    }

    /**
     * 分页获得数据
     *
     * @param page 页
     * @param pageSize 页长度
     */
    private void getData(int page, int pageSize) {
        // Builds a body such as {"pageIndex":2,"pageSize":3}; the presenter's result comes back
        // through onSuccess or onFailure.
        JsonObject params = new JsonObject();
        params.addProperty("pageIndex", page);
        params.addProperty("pageSize", pageSize);
        BBGLogUtil.debug("params:" + params.toString());
        mSecKillPresenter.getSecKillProduct(params.toString());
    }

    /**
     * 初始化列表
     */
    private void initLv() {
        mPTRLv = (PullToRefreshListView) findViewById(R.id.lv_miaosha);
        //刷新时允许滚动
        mPTRLv.setScrollingWhileRefreshingEnabled(true);
        //刷新监听
        mPTRLv.setOnRefreshListener(new MyRefreshListener());
        //下拉刷新
        mPTRLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Footer handling and the paging scroll listener act on the inner ListView, not on the
        // pull-to-refresh wrapper.
        mLv = mPTRLv.getRefreshableView();
        if (list == null) {
            list = new ArrayList<>();
        }

        adapter = new MiaoShaAdapter(this, list, this);
        //在setAdapter之前添加底部布局,之后再移除
        mLv.addFooterView(footLoadingLayout);
        mLv.setAdapter(adapter);
        mLv.removeFooterView(footLoadingLayout);
        mLv.setVerticalScrollBarEnabled(false);
        mLv.setHorizontalScrollBarEnabled(false);
        // PauseOnScrollListener pauses image loading during scrolls and flings and forwards each
        // event to the inner listener below.
        mLv.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true,
                new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {

                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // Fires when the last visible row is the second-to-last row; for example,
                        // first 2 with 4 visible and 7 rows in total gives 6 == 6. isLoadingData
                        // blocks a second request while one is pending.
                        if (firstVisibleItem + visibleItemCount == totalItemCount - 1 && !isLoadingData && hasMoreData && totalItemCount > 0) {
                            // The footer is added only when no footer is attached, so copies don't
                            // stack.
                            if (mLv.getFooterViewsCount() == 0)
                                mLv.addFooterView(footLoadingLayout);
                            isLoadingData = true;
                            curPageIndex++;
                            getData(curPageIndex, pageSize);
                        }
                    }
                }));
    }

    /**
     * Count runs at once and then reposts itself every second until stopCount removes it.
     */
    private void startCountDown() {
        count = new Count();
        handler.post(count);
        Log.i("BuyMiaoShaAc", "startCountDown");
    }

    /**
     * 初始化头部
     */
    private void initHeader() {
        HeaderLayout mHeaderLayout = getTitleBar();
        mHeaderLayout.setTitleBar("手机秒杀", R.drawable.titile_bar_left_icon);
        mHeaderLayout.setTitleBarBackgroundColor(getResources().getColor(R.color.white));
        mHeaderLayout.setTitleTextColor(getResources().getColor(R.color.black_333));
        mHeaderLayout.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Removes only pending posts of the current Count instance.
     */
    private void stopCount() {
        if (count != null) {
            handler.removeCallbacks(count);
        }
    }

    /**
     * On each tick, moves every product's systemDate forward 1000 ms so that countdowns derived
     * from it advance without a new server time, then redraws and reschedules itself. It needs
     * list and each seckillArray to be non-null.
     */
    class Count implements Runnable {
        @Override
        public void run() {
            BBGLogUtil.debug("handleMessage");
            for (int i = 0; i < list.size(); i++) {
                HomePageBean.SecKillData secKillData = list.get(i);
                ArrayList<HomeRecommedProductBean> temp = secKillData.seckillArray;
                for (int j = 0; j < temp.size(); j++) {
                    HomeRecommedProductBean product = temp.get(j);
                    product.systemDate = product.systemDate + 1000L;
                    temp.set(j, product);
                }
                secKillData.seckillArray = temp;
                list.set(i, secKillData);
            }
            adapter.notifyDataSetChanged();
            handler.postDelayed(this, 1000L);
        }
    }

    @Override
    public void onCartSuccess(Cart cart) {

    }

    /**
     * 立即购买成功的回调.
     */
    @Override
    public void onBuyNowSuccess(ResponseBean response) {
        // Only a response message of exactly "OK" opens settlement, with buy type "direct".
        if (response != null && response.msg.equals("OK")) {
            Intent intent = new Intent(this, SettleActivity.class);
            intent.putExtra(SettleActivity.BUY_TYPE, "direct");
            startActivity(intent);
        }
    }

    @Override
    public void onBuyNowFail(String msg) {
        showToast(msg);
    }

    @Override
    public void onCartFail(String msg) {

    }

    @Override
    public void onTimeoutFail(String msg) {

    }

    /**
     * 添加购物车成功
     */
    @Override
    public void onAdd2CartSuccess(SimplenessCart cart) {
        try {
            showToast(R.string.add_cart_success);
            //添加购物车成功后发广播更新小红点
            CartManager.getInstance(this).sendUpdateCartBroadCast(cart);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * 添加购物车失败，提示
     */
    @Override
    public void onAdd2CartFail(String msg) {
        // Null messages show no toast.
        if (msg != null) {
            try {
                showToast(msg);
            } catch (Exception e) {
                BBGLogUtil.error(e);
            }
        }
    }

    @Override
    public void addToCart(String id) {
        try {
            //判断是否登录
            if (!UserInfoManager.getInstance().isLogin()) {
                //跳转的登陆页面
                Intent it = new Intent(BuyMiaoShaActivity.this, LoginActivity.class);
                startActivity(it);
            } else {
                // A new presenter per call adds quantity 1; the result arrives at
                // onAdd2CartSuccess or onAdd2CartFail.
                CartPresenter presenter = new CartPresenter(this);
                presenter.add2Cart(id, 1);
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void buyNow(String id) {
        try {
            //判断是否登录
            if (!UserInfoManager.getInstance().isLogin()) {
                //跳转的登陆页面
                Intent it = new Intent(BuyMiaoShaActivity.this, LoginActivity.class);
                startActivity(it);
            } else {
                CartPresenter presenter = new CartPresenter(this);
                // Buys quantity 1; the result arrives at onBuyNowSuccess or onBuyNowFail.
                presenter.buyNow(id, 1);
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    //下拉刷新和上拉加载监听
    class MyRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        //下拉刷新
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Resetting to 1 makes onSuccess clear the list before adding; isLoadingData is not
            // set here.
            curPageIndex = 1;
            getData(curPageIndex, pageSize);
        }

        //上拉刷新
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        }
    }
}
