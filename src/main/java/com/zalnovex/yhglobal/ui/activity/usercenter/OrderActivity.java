/*
 * Hosts five order pages in a ViewPager, each an OrderFrameLayout built with one of the TYPE_
 * constants, and keeps tab and underline indicators in step with the pager. A page change travels
 * from the indicators to onChanage, which pauses the page being left and resumes the new one, and
 * to bi, which records the page for analytics. The activity's own pause and resume are passed on
 * to whichever page is current. mPageViews and currentFrameLayout are the state these paths share.
 * Refresh requests, from the public refresh methods or the action_refresh_order broadcast, only
 * set isNeedRefresh flags on pages and do not reload them.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.ui.adapter.OrderPageAdapter;
import com.zalnovex.yhglobal.ui.widget.layout.OrderFrameLayout;
import com.zalnovex.yhglobal.ui.widget.viewpagerindicator.TabPageIndicator;
import com.zalnovex.yhglobal.ui.widget.viewpagerindicator.UnderlinePageIndicatorEx;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.BIUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 订单
 */
public class OrderActivity extends BaseActivity {
    /**
     * Type values handed to each page; pages are ordered unpaid, deliver, receive, received, all,
     * so page positions 0 to 4 are not the same as these values.
     */
    public static final int TYPE_ALL = 0;// 全部订单
    public static final int TYPE_UNPAID = 1;// 待付款
    public static final int TYPE_DELIVER = 2;// 待配送
    public static final int TYPE_RECEIVE = 3;// 待收货
    public static final int TYPE_RECEIVED = 5;// 已收货

    private ViewPager mPager;
    private UnderlinePageIndicatorEx mUnderlinePageIndicator;
    private TabPageIndicator mTabPageIndicator;
    private OrderPageAdapter adapter;
    private ArrayList<OrderFrameLayout> mPageViews;
    /**
     * The page treated as visible; null until onChanage first runs and again after onDestroy.
     */
    private OrderFrameLayout currentFrameLayout;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_order);
    }

    @Override
    public void initView() {
        setTitle("订单" , R.drawable.titile_bar_left_icon , R.color.white ,
                R.color.trans_black_90);
        mPager = (ViewPager) findViewById(R.id.orderViewPager);
        mTabPageIndicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
        mUnderlinePageIndicator = (UnderlinePageIndicatorEx) findViewById(R.id
                .underline_indicator);
        initData();
    }

    @Override
    public void initPresenter() {

    }

    private void initData() {
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        registerBoradcastReceiver();
        // The extra is used directly as a page position, defaulting to 0; a value outside 0 to 4
        // makes mPageViews.get in onChanage throw.
        int currentPage = getIntent().getIntExtra("type" , TYPE_ALL);
        // 设置每页的布局
        String[] tabTitle = getResources().getStringArray(R.array.order_tabs);
        OrderFrameLayout unpaid = new OrderFrameLayout(this , TYPE_UNPAID);
        OrderFrameLayout unDeliver = new OrderFrameLayout(this ,
                TYPE_DELIVER);
        OrderFrameLayout unReceive = new OrderFrameLayout(this ,
                TYPE_RECEIVE);
        OrderFrameLayout received = new OrderFrameLayout(this ,
                TYPE_RECEIVED);
        OrderFrameLayout all = new OrderFrameLayout(this ,
                TYPE_ALL);

        // The order of adds fixes each page's position, which bi and the refresh methods rely on:
        // 2 is the to-receive page and 4 the all-orders page.
        mPageViews = new ArrayList<>();
        mPageViews.add(unpaid);
        mPageViews.add(unDeliver);
        mPageViews.add(unReceive);
        mPageViews.add(received);
        mPageViews.add(all);
        adapter = new OrderPageAdapter(mPageViews , Arrays.asList
                (tabTitle));
        mPager.setAdapter(adapter);
        mTabPageIndicator.setViewPager(mPager);
        mUnderlinePageIndicator.setViewPager(mPager);
        mUnderlinePageIndicator.setFades(false);
        // The underline indicator is the tab indicator's listener and forwards to the listener
        // below, so a tab tap or swipe ends in onChanage and bi.
        mTabPageIndicator.setOnPageChangeListener(mUnderlinePageIndicator);
        mUnderlinePageIndicator
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i , float v , int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        onChanage(i);
                        // 统计使用
                        bi();
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });

        mTabPageIndicator.setCurrentItem(currentPage);
        // ViewPager starts on item 0, so selecting page 0 may raise no onPageSelected; analytics
        // for that case are recorded here directly.
        if (currentPage == 0) {
            bi();
        }
        // This first call only stores the page without resuming it, because currentFrameLayout is
        // still null.
        onChanage(currentPage);
    }

    /**
     * 设置订单类型数据埋点
     */
    void bi() {
        // Reads the pager's position rather than taking an argument, so it must run after the
        // pager has moved; positions outside 0 to 4 record nothing.
        int position = mPager.getCurrentItem();
        switch (position) {
            case 0:
                BIUtils.collectPage(OrderActivity.this , "2.13" ,
                        "order.pendingPayment");
                break;
            case 1:
                BIUtils.collectPage(OrderActivity.this , "2.13" ,
                        "order.pendingDelivery");
                break;
            case 2:
                BIUtils.collectPage(OrderActivity.this , "2.13" ,
                        "order.pendingReceipt");
                break;
            case 3:
                BIUtils.collectPage(OrderActivity.this , "2.13" ,
                        "order.received");
                break;
            case 4:
                BIUtils.collectPage(OrderActivity.this , "2.13" ,
                        "order.all");
                break;
            default:
                break;
        }
    }

    /**
     * Example: moving from position 1 to 3 pauses the to-deliver page and resumes the received
     * page; when nothing is current yet, the new page is only stored.
     */
    private void onChanage(int position) {
        if (mPageViews != null) {
            if (currentFrameLayout != null) {
                currentFrameLayout.onPause();
                currentFrameLayout = mPageViews.get(position);
                currentFrameLayout.onResume();
            } else {
                currentFrameLayout = mPageViews.get(position);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (currentFrameLayout != null)
            currentFrameLayout.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (currentFrameLayout != null) {
            currentFrameLayout.onResume();
        }
    }

    /**
     * Flags only position 4, the all-orders page, for refresh. Errors are logged, not thrown.
     */
    public void refreshAllOrderFramlayout() {
        try {
            mPageViews.get(4).isNeedRefresh = true;
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * Flags the visible page, position 2, the to-receive page, and position 4, the all-orders page.
     * If currentFrameLayout is null it throws before those are flagged, and the error is only
     * logged.
     */
    public void refreshUnreceiveAndAll() {
        try {
            currentFrameLayout.isNeedRefresh = true;
            mPageViews.get(2).isNeedRefresh = true;
            mPageViews.get(4).isNeedRefresh = true;
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }

    }

    private void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("action_refresh_order");
        // 注册广播
        registerReceiver(mBroadcastReceiver , myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first keeps a late broadcast from reaching the receiver after mPageViews
        // is set to null below.
        unregisterReceiver(mBroadcastReceiver);
        // Each page gets onDestroy before the list is cleared and every reference is dropped.
        for (int i = 0; i < mPageViews.size(); i++) {
            mPageViews.get(i).onDestroy();
        }
        mPageViews.clear();
        mPageViews = null;
        mPager = null;
        mUnderlinePageIndicator = null;
        mTabPageIndicator = null;
        adapter = null;
        currentFrameLayout = null;
        super.onDestroy();
    }

    // 创建一个广播接收器
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context , Intent intent) {
            if (intent.getAction().equals("action_refresh_order")) {
                try {
                    // Pages are only marked, never reloaded here; if currentFrameLayout is null
                    // the exception stops the loop before any page is marked, and it is just
                    // logged.
                    currentFrameLayout.isNeedRefresh = true;
                    // 将所有的framlayout标记为需要刷新
                    for (int i = 0; i < mPageViews.size(); i++) {
                        mPageViews.get(i).isNeedRefresh = true;
                    }
                } catch (Exception e) {
                    BBGLogUtil.error(e);
                }

            }
        }
    };

}
