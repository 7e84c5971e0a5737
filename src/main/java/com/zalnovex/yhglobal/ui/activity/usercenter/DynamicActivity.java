/*
 * Hosts the four dynamic-message tabs in a ViewPager whose tab strip and underline indicator move
 * together. After the views are built, initPresenter asks DynamicStatusPresenter for status flags,
 * and onGetStatusSuccess shows or hides a marker on each tab by index. A launch that carries the
 * customer-service notification extra opens the Unicorn service screen from onCreate and closes
 * this one. Results from started activities go to the fragment under the current tab, and leaving
 * through Back broadcasts "action_show_dynamic_dot".
 */
package com.zalnovex.yhglobal.ui.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.base.BaseFragmentActivity;
import com.zalnovex.yhglobal.manager.bean.usercenter.dynamic.DynamicStatusBean;
import com.zalnovex.yhglobal.manager.presenter.DynamicStatusPresenter;
import com.zalnovex.yhglobal.ui.activity.usercenter.fragment.ActivityFragment;
import com.zalnovex.yhglobal.ui.activity.usercenter.fragment.BusinessFragment;
import com.zalnovex.yhglobal.ui.activity.usercenter.fragment.LogisticsFragment;
import com.zalnovex.yhglobal.ui.activity.usercenter.fragment.MessageFragment;
import com.zalnovex.yhglobal.ui.adapter.DynamicPageAdapter;
import com.zalnovex.yhglobal.ui.iview.IDynamicStatusView;
import com.zalnovex.yhglobal.ui.widget.viewpagerindicator.TabPageIndicator;
import com.zalnovex.yhglobal.ui.widget.viewpagerindicator.UnderlinePageIndicatorEx;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

import java.util.ArrayList;
import java.util.Arrays;

public class DynamicActivity extends BaseFragmentActivity implements IDynamicStatusView {
    public static final String DATA = "data";
    private ArrayList<Fragment> fragmentLists = new ArrayList<>();
    private TabPageIndicator mTabPageIndicator;
    private ViewPager mPager;
    private UnderlinePageIndicatorEx mUnderlinePageIndicator;
    private LocalBroadcastManager lbm;
    private DynamicPageAdapter adapter;
    private DynamicStatusPresenter presenter;

    @Override
    public void initContentView() {
        lbm = LocalBroadcastManager.getInstance(this);
        setContentView(R.layout.activity_dynamic_layout);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.dynamic), R.drawable.titile_bar_left_icon, R.color.white, R.color.trans_black_90);
        mPager = ((ViewPager) findViewById(R.id.dynamic_ViewPager));
        mTabPageIndicator = ((TabPageIndicator) findViewById(R.id.tab_indicator));
        mUnderlinePageIndicator = ((UnderlinePageIndicatorEx) findViewById(R.id.underline_indicator));
        initData();
    }

    /**
     * Tab indexes follow the order of fragmentLists: 0 message, 1 business, 2 logistics, 3
     * activity. The null check makes the call do nothing once onDestroy has cleared the indicator.
     */
    public void showDynamic(int select) {
        if (mTabPageIndicator != null) {
            mTabPageIndicator.showDynamic(select);
        }
    }

    public void hideDynamic(int select) {
        if (mTabPageIndicator != null) {
            mTabPageIndicator.hideDynamic(select);
        }
    }

    /**
     * The fragments are added in the same order as the dynamic_tabs titles, and the adapter pairs
     * the two by position. An offscreen limit of 3 with four pages keeps every page alive, so no
     * fragment is rebuilt when the user switches tabs.
     */
    private void initData() {
        String[] tabTitle = getResources().getStringArray(R.array.dynamic_tabs);
        MessageFragment msgFragment = new MessageFragment();
        msgFragment.setActivity(this);
        BusinessFragment businessFragment = new BusinessFragment();
        businessFragment.setActivity(this);
        LogisticsFragment logisticFragment = new LogisticsFragment();
        logisticFragment.setActivity(this);
        ActivityFragment activityFragment = new ActivityFragment();
        activityFragment.setActivity(this);
        fragmentLists.add(msgFragment);
        fragmentLists.add(businessFragment);
        fragmentLists.add(logisticFragment);
        fragmentLists.add(activityFragment);
        adapter = new DynamicPageAdapter(getSupportFragmentManager(), fragmentLists, Arrays.asList(tabTitle));
        mPager.setAdapter(adapter);
        mPager.setOffscreenPageLimit(3);
        mTabPageIndicator.setViewPager(mPager);
        mUnderlinePageIndicator.setViewPager(mPager);
        mUnderlinePageIndicator.setFades(false);
        // The underline indicator is attached as the tab strip's page listener, so swipes move
        // both indicators together.
        mTabPageIndicator.setOnPageChangeListener(mUnderlinePageIndicator);

        // MyApplication.selectDynamicCount picks the opening tab. Any value outside 0 to 3 leaves
        // the pager on its default first page.
        switch (MyApplication.selectDynamicCount) {
            case 0:
                mTabPageIndicator.setCurrentItem(0);
                break;
            case 1:
                mTabPageIndicator.setCurrentItem(1);
                break;
            case 2:
                mTabPageIndicator.setCurrentItem(2);
                break;
            case 3:
                mTabPageIndicator.setCurrentItem(3);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This extra marks a launch from a customer-service notification. The screen opens the
        // service chat and then finishes without staying visible.
        if (getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {
            String title = "云猴客服";

            ConsultSource source = new ConsultSource("", "", "null");

            Unicorn.openServiceActivity(this, title, source);
            // 跳转离开后 别忘了把 Intent清空
            setIntent(new Intent());
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Creates the presenter only once, but requests the status again on every call.
     */
    @Override
    public void initPresenter() {
        if (presenter == null) {
            presenter = new DynamicStatusPresenter(this);
        }
        presenter.getStatus();
    }

    /**
     * After this runs, showDynamic and hideDynamic do nothing because of their null checks, so a
     * late status reply cannot touch the released views.
     */
    @Override
    protected void onDestroy() {
        fragmentLists.clear();
        fragmentLists = null;
        mPager = null;
        mUnderlinePageIndicator = null;
        mTabPageIndicator = null;
        adapter = null;
        super.onDestroy();
    }

    /**
     * Each flag maps to one tab index and is applied from tab 3 down to 0. If data is null, the
     * first access throws before any marker changes, and the exception is only logged.
     */
    @Override
    public void onGetStatusSuccess(DynamicStatusBean statusData) {
        try {
            if (statusData.data.activity) {
                showDynamic(3);
            } else {
                hideDynamic(3);
            }
            if (statusData.data.logistics) {
                showDynamic(2);
            } else {
                hideDynamic(2);
            }
            if (statusData.data.order) {
                showDynamic(1);
            } else {
                hideDynamic(1);
            }
            if (statusData.data.information) {
                showDynamic(0);
            } else {
                hideDynamic(0);
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onGetStatusFailed(String errMsg) {

    }

    /**
     * Also forwards the result to the fragment whose index matches the indicator's current tab,
     * after the normal dispatch through super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragmentLists.get(mTabPageIndicator.getCurrentTabIndex()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the title's back icon through onBackPressed, so it broadcasts the same dot refresh as
     * the hardware Back key.
     */
    @Override
    public boolean leftTitleOnClick(View v) {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // The broadcast is sent after super.onBackPressed, which closes this screen, so the
        // previous screen receives it as it returns.
        super.onBackPressed();
        //对动态消息小红点进行刷新
        lbm.sendBroadcast(new Intent("action_show_dynamic_dot"));
    }
}
