/*
 * Builds the home screen: a tab strip over a ViewPager of category pages, plus scan and search
 * buttons, an ads layer and a floating red-packet badge with a countdown. The tab list arrives
 * through newInstance's arguments or update, and onCreate reads it; initView then finds the views
 * and calls InitViewPager, which uses initFragment to turn that list into page fragments and
 * titles for HomePagerAdapter. Page selection reports analytics by looking up the tab entry at the
 * same position. onResume fetches the current red packet, whose countdown runs on mHandler until
 * onPause removes its pending messages. refreshTabVos later rebuilds the pages and hands them to
 * the adapter, which discards the old fragments first.
 */
package com.zalnovex.yhglobal.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseFragment;
import com.zalnovex.yhglobal.manager.RedPacketManager;
import com.zalnovex.yhglobal.manager.bean.RedPacketBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.LoadingAdBean;
import com.zalnovex.yhglobal.ui.activity.product.SearchActivity;
import com.zalnovex.yhglobal.ui.fragment.home.OtherTabFragment;
import com.zalnovex.yhglobal.ui.fragment.home.RecommendFragment;
import com.zalnovex.yhglobal.ui.widget.PagerSlidingTabStrip;
import com.zalnovex.yhglobal.ui.widget.ads.AdsLayerView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.zalnovex.yhglobal.utils.DateUtils;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.scanning.camera.CaptureActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener, PagerSlidingTabStrip.PageSlidingListener {
    PagerSlidingTabStrip tabView;
    private View btn_Scan;
    private View tv_Search;

    private HomePagerAdapter homeAdapter;

    private ViewPager mViewPagerHome;
    private List<BaseFragment> mPageViews;
    private String[] tabTitle;

    private TextView mSearchTextView;

    /**
     * Message code for the once-a-second red-packet countdown tick handled by mHandler.
     */
    private static final int PACKET_SHOW_TIMER = 2102;
    private TextView iconRedPacketTimer;
    private RedPacketBean packetBean = null;
    private RelativeLayout redPacketLayout;
    private RelativeLayout layout_right_arrow; //滑动箭头
    /**
     * Milliseconds left before the red packet is hidden; zero makes the next tick recompute it
     * from RedPacketManager's first show time.
     */
    long timer = 0;
    private AdsLayerView mAdsLayerView;

    /**
     * Tab descriptors behind the pages; analytics read entry pn at a page's position, so this list
     * must stay aligned with mPageViews.
     */
    private ArrayList<LoadingAdBean.TabVos> tabVos;

    /**
     * Only swaps the list: no pages are rebuilt, so it affects a later initFragment and the
     * analytics lookups.
     */
    public void update(ArrayList<LoadingAdBean.TabVos> data){
        tabVos = data;
    }

    public static HomeFragment newInstance(ArrayList<LoadingAdBean.TabVos> tabVos) {
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("tabVos", tabVos);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Selects the first page; with the built-in fallback tabs that is the recommend page.
     */
    public void backToRecomment() {
        onChange(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BBGLogUtil.debug("HomeFragment onCreate:");
        // With no arguments bundle the field keeps whatever update set; a bundle without the list
        // gives an empty list, which initFragment turns into the built-in tabs.
        Bundle bundle = getArguments();
        if (bundle != null) {
            tabVos = (ArrayList<LoadingAdBean.TabVos>) bundle.getSerializable("tabVos");
            if (tabVos == null) {
                tabVos = new ArrayList<>();
            }
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        btn_Scan = view.findViewById(R.id.btn_scan);
        tv_Search = view.findViewById(R.id.btn_search);
        mSearchTextView = (TextView) view.findViewById(R.id.txt_search);
        // The hint text comes from a system parameter rather than a resource.
        mSearchTextView.setText(Utils.getSystemParams("SEARCH_DIALOG_TXT"));
        setTheme();

        tabView = (PagerSlidingTabStrip) view.findViewById(R.id.tab_view);
        tabView.setPageSlidListener(this);

        // 底部浮动的 红包图层
        redPacketLayout = (RelativeLayout) view.findViewById(R.id.redPacketLayout);
        iconRedPacketTimer = (TextView) view.findViewById(R.id.iconRedPacketTimer);
        layout_right_arrow = (RelativeLayout) view.findViewById(R.id.layout_right_arrow);

        mAdsLayerView = (AdsLayerView) view.findViewById(R.id.adsDoorLayer);

        // Must run after tabView is found, because InitViewPager binds the tab strip to the pager.
        InitViewPager(view);
    }

    //主题变更
    private void setTheme() {
         if (Utils.getSystemParams("THEME_RESOURCE_NAME").equalsIgnoreCase("Root")) {
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BBGLogUtil.debug("HomeFragment onCreateView:");
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void initListener() {
        super.initListener();
        // These views are assigned in initView, so initView has to run before this method.
        redPacketLayout.setOnClickListener(this);
        btn_Scan.setOnClickListener(this);
        tv_Search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.redPacketLayout:
                // Passes the last bean that setRedPacketBean accepted, which is still null if none
                // has been accepted yet.
                showRedPacket(packetBean);
                break;
            case R.id.btn_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_goodslist_open, R.anim.activity_goodslist_close);
                break;
            case R.id.btn_scan:
                Intent scanIntent = new Intent(getActivity(), CaptureActivity.class);
                startActivity(scanIntent);
                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BBGLogUtil.debug("HomeFragment onDestroyView:");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        BBGLogUtil.debug("HomeFragment onDetach:");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        BBGLogUtil.debug("HomeFragment onAttach:");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BBGLogUtil.debug("HomeFragment onActivityCreated:");
    }

    @Override
    public void onStart() {
        super.onStart();
        BBGLogUtil.debug("HomeFragment onStart:");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reports the page showing once the view exists; the size check skips reporting when
        // tabVos is empty or shorter than the current index.
        int index = mViewPagerHome.getCurrentItem();
        try {
            if (tabVos != null && tabVos.size() > 0 && tabVos.size() > index) {
                BIUtils.collectPage(getActivity(), "2.0", "" + tabVos.get(index).pn);
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        BBGLogUtil.debug("HomeFragment onPause:");
        // Stops the countdown while the fragment is not visible; onResume restarts it through
        // setRedPacketBean from wall-clock time, so time spent paused still counts.
        mHandler.removeMessages(PACKET_SHOW_TIMER);
    }

    @Override
    public void onStop() {
        super.onStop();
        BBGLogUtil.debug("HomeFragment onStop:");
    }

    @Override
    public void onResume() {
        super.onResume();
        BBGLogUtil.debug("HomeFragment onResume:");
        // Any view of a red packet comes through here, from the manager's current bean, each time
        // the fragment resumes.
        setRedPacketBean(RedPacketManager.getInstence().getPacketBean());
    }

    private void initFragment() {
        mPageViews = new ArrayList<BaseFragment>();

        if(tabVos.size() > 0){
            // Works on a copy so that dropping entries does not change the list the caller passed
            // in.
            tabVos = new ArrayList<LoadingAdBean.TabVos>(tabVos);
            int tabSize = tabVos.size();
            tabTitle = new String[tabSize];
            for(int i = 0;i<tabVos.size();i++){
                tabTitle[i] = tabVos.get(i).name;
                String tagName = tabVos.get(i).mark;
                // A tab becomes the recommend page if its title contains "热门" or its mark is
                // "recommend". Otherwise a tab is paged only when its mark is non-empty; entries
                // with an empty mark are dropped from this copy, so titles and page reports by
                // position stay in step with the pages.
                if(tabTitle[i].contains("热门") || tagName.equals("recommend")){
                    RecommendFragment mRecommendFragment = RecommendFragment.newInstance(tagName);
                    mPageViews.add(mRecommendFragment);
                }else if(!TextUtils.isEmpty(tagName)) {
                    OtherTabFragment tabFragment = OtherTabFragment.newFragmentInstance(tagName, tabVos.get(i).tagType);
                    mPageViews.add(tabFragment);
                }else {
                    // Removing at i and stepping i back makes the next entry reuse the same slot
                    // in tabTitle. Example: names a, b, c where b has an empty mark; at i=1 b is
                    // removed, and c's name then overwrites tabTitle[1]. After the copyOf below,
                    // the titles are [a, c] for two pages.
                    tabVos.remove(i--);
                }
            }
            tabTitle = Arrays.copyOf(tabTitle, tabVos.size());
        }else {
            // Built-in tabs used when no descriptors were supplied; index 0 of tagName is covered
            // by the recommend page, so the loop starts at 1.
            tabTitle = new String[]{"热门", "美妆", "母婴", "食品", "生活", "个护", "保健"};
            String[] tagName = {"recommend","beauty","mom","shipin","live","clean","baojian"};
            RecommendFragment mRecommendFragment = RecommendFragment.newInstance("recommend");
            mPageViews.add(mRecommendFragment);

            for(int i = 1;i<tagName.length;i++){
                OtherTabFragment tabFragment = OtherTabFragment.newFragmentInstance(tagName[i]);
                mPageViews.add(tabFragment);
            }

        }
    }

    private void InitViewPager(View view) {
        mViewPagerHome = (ViewPager) view.findViewById(R.id.viewpager_home);
        initFragment();
        // The title list and page list are built together by initFragment and must have equal
        // length, since getPageTitle indexes titles by page position.
        homeAdapter = new HomePagerAdapter(this.getChildFragmentManager(), mPageViews, Arrays.asList(tabTitle));
        mViewPagerHome.setAdapter(homeAdapter);
        tabView.setViewPager(mViewPagerHome);
        tabView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                onChange(position);
                try {
                    if (tabVos != null && tabVos.size() > 0 && tabVos.size() > position) {
                        BIUtils.collectPage(getActivity(), "2.0", ""+tabVos.get(position).pn);
                        // The event code carries the position, e.g. selecting position 2 sends
                        // "1.1.1.2.0.0".
                        BIUtils.collectEvent(getActivity(), "1.1.1." + position + ".0.0");
                    }
                } catch (Exception e) {
                    BBGLogUtil.error(e);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    private void onChange(int position) {
        // Guards calls made before InitViewPager has built the pager and its pages.
        if(null!=mViewPagerHome&&null!=mPageViews){
            mViewPagerHome.setCurrentItem(position);
        }
    }

    /**
     * Uses the same page-selection rule as initFragment, but only this parameter is copied and
     * filtered; the tabVos field is not touched.
     */
    public void refreshTabVos(ArrayList<LoadingAdBean.TabVos> tabVos){
        if(mPageViews != null){
            // A fresh list is assigned instead of clearing the old one, because the adapter still
            // holds the old list and setFragments needs it to remove those fragments.
            mPageViews = new ArrayList<BaseFragment>();
        }

        if(tabVos.size() > 0){
            tabVos = new ArrayList<LoadingAdBean.TabVos>(tabVos);
            int tabSize = tabVos.size();
            tabTitle = new String[tabSize];
            for(int i = 0;i<tabVos.size();i++){
                tabTitle[i] = tabVos.get(i).name;
                String tagName = tabVos.get(i).mark;
                if(tabTitle[i].contains("热门") || tagName.equals("recommend")){
                    RecommendFragment mRecommendFragment = RecommendFragment.newInstance(tagName);
                    mPageViews.add(mRecommendFragment);
                }else if(!TextUtils.isEmpty(tagName)) {
                    OtherTabFragment tabFragment = OtherTabFragment.newFragmentInstance(tagName,tabVos.get(i).tagType);
                    mPageViews.add(tabFragment);
                }else {
                    tabVos.remove(i--);
                }
            }
            tabTitle = Arrays.copyOf(tabTitle, tabVos.size());
        }else {
            // This fallback has six tabs and differs from the fallback in initFragment.
            tabTitle = new String[]{"热门", "美妆", "母婴", "食品", "生活", "直邮"};
            String[] tagName = {"recommend","beauty","mom","shipin","live","japan"};
            RecommendFragment mRecommendFragment = RecommendFragment.newInstance("recommend");
            mPageViews.add(mRecommendFragment);

            for(int i = 1;i<tagName.length;i++){
                OtherTabFragment tabFragment = OtherTabFragment.newFragmentInstance(tagName[i]);
                mPageViews.add(tabFragment);
            }

        }

        homeAdapter.setFragments(mPageViews, Arrays.asList(tabTitle));
        // The strip redraws its tabs from the adapter's new titles.
        tabView.notifyDataSetChanged();
    }

    /**
     * Serves prebuilt fragments in place of creating them on demand; getItem is only reached when
     * the fragment manager has no fragment for that position yet.
     */
    private class HomePagerAdapter extends FragmentPagerAdapter {

        private List<BaseFragment> mListViews;
        private List<String> mTitleList;

        public HomePagerAdapter(FragmentManager fm, List<BaseFragment> listViews, List<String> titleList) {
            super(fm);
            mListViews = listViews;
            mTitleList = titleList;
        }

        @Override
        public int getCount() {
            return mListViews == null ? 0 : mListViews.size();
        }

        @Override
        public BaseFragment getItem(int position) {
            return mListViews != null ? mListViews.get(position) : null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        /**
         * FragmentPagerAdapter reuses a fragment already attached under a position's tag, so the
         * old fragments are removed and the removal is run at once. Otherwise the old pages would
         * reappear in place of the new ones at the same positions.
         */
        public void setFragments(List<BaseFragment> fragments,List<String> titleList) {
            if (mListViews != null) {
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                for (BaseFragment f : mListViews) {
                    ft.remove(f);
                }
                ft.commit();
                fm.executePendingTransactions();
            }
            
            mListViews = fragments;
            mTitleList = titleList;
            notifyDataSetChanged();
        }

        /**
         * Reporting every page as gone makes notifyDataSetChanged rebuild all pages, so a swapped
         * fragment list actually shows.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Each PACKET_SHOW_TIMER message takes one second off timer, then either hides the badge or
     * shows the rest and schedules the next tick one second later.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PACKET_SHOW_TIMER:
                    if (timer == 0){
                        // The window is five minutes (300000 ms) from the first show time; e.g.
                        // first shown 60000 ms ago gives 240000 ms left.
                        timer = 300000L - (System.currentTimeMillis() - RedPacketManager.getInstence().getFirstShowTime());
                    }
                    // The first tick comes right after setRedPacketBean has set timer, so the
                    // display starts one second low: 240000 becomes 239000.
                    timer = timer - 1000;
                    if (timer <= 0) {    //销毁红包
                        redPacketLayout.setVisibility(View.GONE);
                    } else {
                        iconRedPacketTimer.setText(DateUtils.transferLongToDate("mm:ss", timer));
                        mHandler.sendEmptyMessageDelayed(PACKET_SHOW_TIMER, 1000);
                    }
                    break;
            }
        }
    };

    /**
     * 通知设置红包
     */
    public void setRedPacketBean(RedPacketBean packetBean) {
        try {
            if (redPacketLayout != null) {
                // The badge shows only when the bean, its data and the share URL all pass
                // Utils.isNull; otherwise it is hidden and the stored bean is kept unchanged.
                if (!Utils.isNull(packetBean) && !Utils.isNull(packetBean.data) && !Utils.isNull(packetBean.data.shareUrl)) {
                    this.packetBean = packetBean;
                    redPacketLayout.setVisibility(View.VISIBLE);
                    // Recomputed from the first show time on every call, so a resume continues the
                    // same five-minute window rather than starting a new one.
                    timer = 300000L - (System.currentTimeMillis() - RedPacketManager.getInstence().getFirstShowTime());
                    if (timer <= 0) {    //销毁红包
                        redPacketLayout.setVisibility(View.GONE);
                    } else {
                        // Sends an immediate tick, which starts the self-rescheduling chain in
                        // mHandler.
                        mHandler.sendEmptyMessage(PACKET_SHOW_TIMER);
                    }
                } else {
                    redPacketLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onScrollToRight(boolean isRight) {
        Log.i("HomeFragment", " onScrollToRight isRight:" + isRight);
        if (isRight) {
            if (layout_right_arrow.getVisibility() == View.VISIBLE) {
                layout_right_arrow.setVisibility(View.GONE);
            }
        } else {
            if (layout_right_arrow.getVisibility() == View.GONE) {
                layout_right_arrow.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showAdsLayerView(){
        // The layer exists only after initView; before that the call does nothing.
        if(mAdsLayerView != null){
            mAdsLayerView.showUrlDoor();
        }
    }
}
