/*
 * Builds the recommend tab of the home page: a pull-to-refresh list whose header holds an advert
 * carousel, a horizontal row of entry buttons and a vertically scrolling announcement ticker,
 * followed by rows for seckill, activities, adverts, products and a paged product list.
 * initPresenter calls refreshHomePageData, which draws any cached page, then asks
 * RecommendTabPresenter for fresh data. showMainContent either draws or caches that reply and
 * starts paging through getNormalProductData, whose pages arrive in onGetNormalProductDataSuccess
 * and are appended to the adapter. curPageIndex is the paging cursor shared by the success,
 * failure and load-more callbacks, and the home page reply is cached under a key MD5.Md5 derives
 * from the tab name. A DoScrowThread, started in onResume and stopped through a flag in onPause,
 * steps the ticker by calling doScrow.
 */
package com.zalnovex.yhglobal.ui.fragment.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.base.BaseFragment;
import com.zalnovex.yhglobal.manager.CartManager;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.manager.bean.AdvertResult;
import com.zalnovex.yhglobal.manager.bean.RedPacketBean;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.cart.Cart;
import com.zalnovex.yhglobal.manager.bean.cart.SimplenessCart;
import com.zalnovex.yhglobal.manager.bean.homepage.HomePageBean;
import com.zalnovex.yhglobal.manager.bean.homepage.HomePageRecommedBaseBean;
import com.zalnovex.yhglobal.manager.bean.homepage.HomeRecomSeckillBean;
import com.zalnovex.yhglobal.manager.bean.homepage.HomeRecommedCustomIntentBean;
import com.zalnovex.yhglobal.manager.bean.homepage.HomeRecommedProductBean;
import com.zalnovex.yhglobal.manager.bean.homepage.NormalProductBean;
import com.zalnovex.yhglobal.manager.bean.homepage.SecKillProductBean;
import com.zalnovex.yhglobal.manager.presenter.CartPresenter;
import com.zalnovex.yhglobal.manager.presenter.SecKillPresenter;
import com.zalnovex.yhglobal.mvp.homepage.RecommendTabContract;
import com.zalnovex.yhglobal.mvp.homepage.RecommendTabPresenter;
import com.zalnovex.yhglobal.ui.activity.SettleActivity;
import com.zalnovex.yhglobal.ui.activity.WebActivity;
import com.zalnovex.yhglobal.ui.activity.finding.SearchListFilterActivity;
import com.zalnovex.yhglobal.ui.activity.homepage.NoticeDetailsActivity;
import com.zalnovex.yhglobal.ui.activity.product.ProductDetailActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhglobal.ui.adapter.ReCommendListAdapter;
import com.zalnovex.yhglobal.ui.common.EmptyLayout;
import com.zalnovex.yhglobal.ui.iview.ICartView;
import com.zalnovex.yhglobal.ui.iview.ISecKillView;
import com.zalnovex.yhglobal.ui.widget.AutoLoadListView;
import com.zalnovex.yhglobal.ui.widget.PauseOnScrollListener;
import com.zalnovex.yhglobal.ui.widget.ads.AdvertBannerView;
import com.zalnovex.yhglobal.ui.widget.ads.AdvertRallBack;
import com.zalnovex.yhglobal.ui.widget.ads.ViewManager;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshAutoLoadListView;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.zalnovex.yhglobal.utils.DateUtils;
import com.zalnovex.yhglobal.utils.IntentUtils;
import com.zalnovex.yhglobal.utils.MD5;
import com.zalnovex.yhglobal.utils.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

/**
 * Serves as the view of the recommend, cart and seckill presenters and as the listener for clicks,
 * list scrolls, pull refresh and auto load more, so every one of these callbacks lands on this one
 * fragment instance.
 */
public class RecommendFragment extends BaseFragment implements RecommendTabContract.View,ICartView,ISecKillView,View.OnClickListener,
        AbsListView.OnScrollListener,PullToRefreshBase.OnRefreshListener2<AutoLoadListView>, AutoLoadListView.loadMoreListener {
    private static final String TAG = RecommendFragment.class.getSimpleName();
    /**
     * Key of this tab's cached HomePageBean, set in onCreate from tagName; it stays null when the
     * fragment was created without arguments.
     */
    private String cacheFileName;
    /**
     * Tab type read from the "tagType" argument; it is sent as "tagName" with every product page
     * request.
     */
    String tagName;

    private static final int CACHE_SAVE_TIME=300;										//缓存有效期

    /**
     * Stub of the empty layout, inflated by showEnmpty on first use and kept so that later calls
     * skip the inflation.
     */
    private ViewStub mStubEnmpty;
    private RecyclerView introduceEntryLayout;
    /**
     * Adapter of the horizontal entry row; it holds the same list object as mAllIntroduce.
     */
    private IntroduceEntryAdapter mIntroduceEntryAdapter;

    /**
     * Pull-to-refresh wrapper; its refreshable view is mLv_Recommend, which carries headView and
     * the adapter rows.
     */
    private PullToRefreshAutoLoadListView mPTRListView;
    private AutoLoadListView mLv_Recommend;
    private LinearLayout newAdsLayout;
    private ScrollView newAdsScrollView;
    private RelativeLayout mLayout_AdvContainer;
    private LinearLayout layout_homepage_new_ads;
    /**
     * List header with the carousel, entry row and ticker; it stays invisible until
     * buildListViewHead receives data, so an empty header is never shown.
     */
    private View headView;
    /**
     * Return-to-top button, made visible by onScroll once row 0 has left the screen and hidden
     * again by onClick.
     */
    private View viewReturnTop;
    private RedPacketBean packetBean=null;//优惠券信息

    private static final int GET_NET_HOMEPAGEDATA = 2100;
    private static final int SET_PULL_TO_REFRESH_LIST_MODE = 2101;
    private static final int PACKET_SHOW_TIMER = 2102;
    private ReCommendListAdapter mRecmdAdapter;
    private AdvertBannerView mAdvBannerView;
    /**
     * Carousel items, rebuilt from scratch on each showAdvBanner call that has at least one slide.
     */
    private ArrayList<AdvertResult> mAdvList;
    private LayoutInflater mInflater;

    /**
     * Milliseconds DoScrowThread sleeps between one-pixel ticker steps that do not end on a line
     * boundary.
     */
    private static final int DELAYTIME = 5;
    /**
     * Pixels the ticker moves per step in doScrow.
     */
    private static final int OFF_SIZE = 1;
    final float scale=0.5466667f;//首页轮播条占屏幕的宽高比值
    /**
     * Number of announcements last shown; DoScrowThread stops at once when this is exactly 1,
     * since a single line has nothing to scroll to.
     */
    private int adsListlength;
    /**
     * Rows built by buildHomePageListView; cleanData clears it at the start of every refresh.
     */
    private ArrayList<HomePageRecommedBaseBean> dataArray;
    /**
     * Height in pixels of one ticker line, taken from newAdsScrollView; it is 0 until that view
     * has been laid out, and doScrow does nothing while it is 0.
     */
    private int textHight;
    private RecommendTabPresenter mRecommendPagePresenter;
    private SecKillPresenter mSecKillPresenter;

    /**
     * Number of the last product page requested: buildHomePageListView sets it to 0,
     * showMainContent to 1, onLoadMore increments it, and an empty or failed later page decrements
     * it again.
     */
    private int curPageIndex=0;
    /**
     * Products per page; a page shorter than this marks the end of the list in
     * onGetNormalProductDataSuccess.
     */
    private int pageSize=20;
    /**
     * Makes the first setUserVisibleHint call skip the seckill refresh; every later call fetches
     * it.
     */
    private boolean isFisrtIn=true;
    /**
     * Stores the tab type under "tagType" in the arguments so that onCreate reads it back,
     * including when the system recreates the fragment.
     */
    public static RecommendFragment newInstance(String tagType) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tagType", tagType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments tagName and cacheFileName both stay null, and the cache and product
        // requests then use null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            tagName = bundle.getString("tagType");
            cacheFileName = MD5.Md5(tagName);
        }
    }
    /**
     * Builds the header without a parent, sets up the entry row and its visibility switch, then
     * wires the list and adapter that carry the header.
     */
    @SuppressLint("InflateParams")
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mInflater = LayoutInflater.from(getActivity());
        headView = LayoutInflater.from(mContext).inflate(R.layout.view_homepage_list_head, null);
        // Kept invisible until buildListViewHead has data, so a blank header does not appear
        // before the first reply.
        headView.setVisibility(View.INVISIBLE);
        newAdsScrollView = (ScrollView) headView.findViewById(R.id.scrollview_new_ads);
        newAdsLayout = (LinearLayout) headView.findViewById(R.id.layout_new_ads);
        layout_homepage_new_ads = (LinearLayout) headView.findViewById(R.id.layout_homepage_new_ads);
        viewReturnTop=view.findViewById(R.id.iv_return_top);
        introduceEntryLayout= (RecyclerView) headView.findViewById(R.id.layout_intro_entry);
        initIntroduceList();
        showIntroEntryLayout();
        //首页广告，秒杀，推荐列表
        initAdvAndRecommendLayout(view);
    }

    /**
     * Sets up the horizontal entry row; the adapter receives mAllIntroduce itself, which
     * buildHomePageListView later clears and refills.
     */
    private void initIntroduceList(){
        mIntroduceEntryAdapter = new IntroduceEntryAdapter(getActivity(),mAllIntroduce);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        introduceEntryLayout.setLayoutManager(manager);
        introduceEntryLayout.setAdapter(mIntroduceEntryAdapter);
        // Fires on every layout pass until the first child has been measured, then pins the
        // RecyclerView height to that child's height and removes itself; with no children yet it
        // simply returns and waits for the next pass.
        introduceEntryLayout.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                              @Override
                                              public void onGlobalLayout() {
                                                  //根据第一个item的高度来计算RecyclerView容器的高度
                                                  View itemView = introduceEntryLayout.getChildAt(0);
                                                  if (itemView == null || itemView.getMeasuredHeight() <= 0) return;
                                                  introduceEntryLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                                  ViewManager.setLayoutParams(introduceEntryLayout, LinearLayout.LayoutParams.MATCH_PARENT, itemView.getMeasuredHeight());
                                              }
                                          }
                );

        //避免父控件拦截触摸事件
        introduceEntryLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Override
    public void showLoading(boolean pullToRefresh) {

    }

    /**
     * Handles the home page reply: ends the refresh state, draws or skips the data as described
     * below, starts product paging and caches the reply.
     */
    @Override
    public void showMainContent(HomePageBean data) {
        hideProgress();
        resetRefreshState();
        // A cached page with slides here means refreshHomePageData already drew it on the non-pull
        // path, so the fresh response is not drawn now and only replaces the cache below. After a
        // pull refresh the cache was removed first, so the fresh data is drawn.
        HomePageBean cached = (HomePageBean) MyApplication.getDataCache().getAsObject(cacheFileName);
        if (cached != null && cached.data != null && cached.data.slid.size() > 0) {
            MyApplication.getDataCache().remove(cacheFileName);
        } else {
            //展示数据
            updateHomePageListView(data);
        }
        // updateHomePageListView resets curPageIndex to 0, so it is set to 1 only after the
        // drawing, and the first product request asks for pageIndex 1.
        curPageIndex=1;
        getNormalProductData(curPageIndex);
        //放入缓存
        MyApplication.getDataCache().put(cacheFileName, data, CACHE_SAVE_TIME);
    }

    /**
     * Stops the pull indicator only for pull refreshes, then shows the network empty layout with a
     * refresh button whose click reaches enmptyRefreshOnClick.
     */
    @Override
    public void showNetError(Throwable e, boolean pullToRefresh) {
        hideProgress();
        if (pullToRefresh) {
            mPTRListView.onRefreshComplete();
        }
        showEnmpty(R.string.network_link_error, R.drawable.empty_network, true);
    }

    /**
     * Unlike showNetError, no empty layout is shown, so whatever the list already drew stays
     * visible.
     */
    @Override
    public void showResponseError(Throwable e, boolean pullToRefresh) {
        hideProgress();
        if (pullToRefresh) {
            mPTRListView.onRefreshComplete();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Hides the return-to-top button while row 0 is at least partly on screen and shows it
     * otherwise; events arrive through the PauseOnScrollListener set in initAdvAndRecommendLayout.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem == 0) {
            viewReturnTop.setVisibility(View.INVISIBLE);
        } else {
            viewReturnTop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the entry row only when the "STABLE_ENTRY_SWITCH" system parameter equals "0",
     * ignoring case; any other value shows it.
     */
    private void showIntroEntryLayout() {
        if (Utils.getSystemParams("STABLE_ENTRY_SWITCH").equalsIgnoreCase("0")) {
            introduceEntryLayout.setVisibility(View.GONE);
        } else {
            introduceEntryLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 首页广告，秒杀，推荐列表
     *
     * @param view
     */
    private void initAdvAndRecommendLayout(View view) {

        try {
            mLayout_AdvContainer = (RelativeLayout) headView.findViewById(R.id.layout_adv_pager);
            mPTRListView = (PullToRefreshAutoLoadListView) view.findViewById(R.id.lv_recommend);
            // Lets the user keep scrolling the list while a pull refresh is running.
            mPTRListView.setScrollingWhileRefreshingEnabled(true);
            mPTRListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            mPTRListView.setOnRefreshListener(this);
            mLv_Recommend = mPTRListView.getRefreshableView();
            mLv_Recommend.enableAutoLoadMore(getActivity(), this);
            // The header is added before initAdapter sets the adapter, the order ListView requires
            // on older platform versions.
            mLv_Recommend.addHeaderView(headView);
            // This fragment is passed as the wrapped listener, so onScroll here still receives
            // every scroll event.
            mLv_Recommend.setOnScrollListener(new PauseOnScrollListener(Fresco.getImagePipeline(),
                    false, true, this));
            initAdapter();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * Creates both presenters before the first refresh, because refreshHomePageData ends in
     * startReqHomePageData, which uses mRecommendPagePresenter.
     */
    @Override
    public void initPresenter() {
        mSecKillPresenter=new SecKillPresenter(this);
        mRecommendPagePresenter=new RecommendTabPresenter(this);
        Log.i("YunHouGlobal","initPresenter");
        refreshHomePageData(false);

    }

    /**
     * Inflates against the container without attaching, since the fragment manager attaches the
     * returned view itself.
     */
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //加载本地布局
        View view=inflater.inflate(R.layout.fragment_home_recommend,container,false);
        return view;
    }

    /**
     * 可见时启动轮播，不可见时停止；非首次可见时刷新秒杀数据
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(mAdvBannerView!=null&&mAdvBannerView.myViewFlow!=null){
            if(!getUserVisibleHint()){
                mAdvBannerView.myViewFlow.stopAutoFlowTimer();
            }else{
                mAdvBannerView.myViewFlow.startAutoFlowTimer();
            }
        }
        if(!isFisrtIn&&mSecKillPresenter!=null){
            getSeckillProductFirstGroup();
        }else{isFisrtIn=false;}
    }

    /**
     * The adapter receives this fragment as its second argument.
     */
    private void initAdapter() {
        mRecmdAdapter = new ReCommendListAdapter((getActivity()),this);
        mLv_Recommend.setAdapter(mRecmdAdapter);
    }

    /**
     * 刷新首页数据，获取首页推荐数据
     *
     * @param pullRefresh
     */
    private void refreshHomePageData(boolean pullRefresh) {
        cleanData();
        Log.i("YunHouGlobal","refreshHomePageData");
        if (!pullRefresh) {
            HomePageBean bean = (HomePageBean) MyApplication.getDataCache()
                    .getAsObject(cacheFileName);
            if (bean != null && bean.data != null && bean.data.slid.size() > 0) {
                // 本地已有数据
                updateHomePageListView(bean);
            }
            showProgress(true, "");
            startReqHomePageData();
        } else {
            // Removing the cache first is what lets showMainContent find no cached page and draw
            // the new data.
            MyApplication.getDataCache().remove(cacheFileName);
            startReqHomePageData();
        }
    }

    /**
     * 首页获取推荐数据
     */
    private void startReqHomePageData() {

        JsonObject js = new JsonObject();
        mRecommendPagePresenter.getHomePageData(js.toString());
    }

    /**
     * 获取优选单品数据
     */
    private void getNormalProductData(int pageIndex) {
        JsonObject js = new JsonObject();
        js.addProperty("tagName", tagName);
        js.addProperty("pageIndex", pageIndex);
        js.addProperty("pageSize", pageSize);
        mRecommendPagePresenter.getNormalProductsData(js.toString());
    }

    /**
     * 显示轮播Banner视图
     *
     * @param advList
     */
    private void showAdvBanner(ArrayList<HomePageBean.SlidAdv> advList) {
        try {

            if (advList.size() > 0) {
                mAdvList = new ArrayList<>();
                for (HomePageBean.SlidAdv adv : advList) {
                    AdvertResult result = new AdvertResult();
                    result.setImage(adv.ad_img);
                    if (adv.ad_url != null && adv.ad_url.length() > 2) {
                        result.adUrl = adv.ad_url;
                    }
                    if (adv.product_id != null && adv.product_id.length() > 0) {
                        result.productId = adv.product_id;
                    }
                    if (adv.ad_name != null && adv.ad_name.length() > 1) {
                        result.adName = adv.ad_name;
                    }
                    if (adv.pointType != null && adv.pointType.length() > 0) {
                        result.pointType = adv.pointType;
                    }
                    if (adv.searchWords != null && adv.searchWords.length() > 0) {
                        result.searchWords = adv.searchWords;
                    }
                    if (!Utils.isNull(adv.isNav)) {
                        // Only the exact value "1" sets isNav to true.
                        result.isNav = "1".equals(adv.isNav) ? true : false;
                    }
                    //Seckill
                    if (!Utils.isNull(adv.secKill)) {
                        result.secKill = adv.secKill;
                    }
                    if (!Utils.isNull(adv.activityId)) {
                        result.activityId = adv.activityId;
                    }
                    mAdvList.add(result);
                }
                // The old banner is destroyed before it is replaced, so at most one carousel
                // belongs to this fragment.
                if (mAdvBannerView != null) {
                    mAdvBannerView.destroy();
                }
                mAdvBannerView = new AdvertBannerView(getActivity(), mAdvList, advertRallBack, scale, 0, true);
                // When the new banner has no view, the container keeps its previous content.
                if (mAdvBannerView.getView() != null) {

                    mLayout_AdvContainer.removeAllViews();
                    mLayout_AdvContainer.addView(mAdvBannerView.getView());
                }
            }

        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * Handles carousel clicks: it logs a BI event and then routes by priority, with seckill items
     * first and then pointType "1" and "2" to a web page, "3" to product detail and "4" to search.
     * A null or other pointType, or a missing target field, only logs the event.
     */
    AdvertRallBack advertRallBack = new AdvertRallBack() {

        @Override
        public void clickItem(Object ad, int position) {
            Boolean flag = ad instanceof AdvertResult;
            if (flag) {
                // The event id ends with the slide position, so a click on position 2 logs
                // "7.11.1.2.0.0".
                BIUtils.collectEvent(getActivity(), "7.11.1." + position + ".0.0");
                AdvertResult result = (AdvertResult) ad;
                //Seckill
                if (result.secKill) {
                    IntentUtils.intentSeckillProductDetailActivity(mContext, result.productId, result.activityId);

                } else if (result.pointType != null) {
                    if ("1".equals(result.pointType)) {
                        if (result.adUrl != null && !"".equals(result.adUrl)) {
                            Intent intent = new Intent(mContext, WebActivity.class);
                            String title = "";
                            // The page title is the advert name only when that name is longer than
                            // one character; otherwise it is empty.
                            if (result.adName != null && result.adName.length() > 1) {
                                title = result.adName;
                            }
                            intent.putExtra("title", title);
                            intent.putExtra("url", result.adUrl);
                            intent.putExtra("isNav", result.isNav());
                            mContext.startActivity(intent);
                        }
                    } else if ("2".equals(result.pointType)) {

                        if (result.adUrl != null && !"".equals(result.adUrl)) {
                            Intent intent = new Intent(mContext, WebActivity.class);
                            intent.putExtra("title", "专题");
                            intent.putExtra("url", result.adUrl);
                            intent.putExtra("isNav", result.isNav());
                            mContext.startActivity(intent);
                        }

                    } else if ("3".equals(result.pointType)) {
                        if (result.productId != null && result.productId.length() > 0) {
                            gotoProductDetailActivity(result.productId, null);
                        }
                    } else if ("4".equals(result.pointType)) {
                        if (result.searchWords != null && !"".equals(result.searchWords)) {
                            Intent intent = new Intent(mContext, SearchListFilterActivity.class);
                            intent.putExtra("keywords", result.searchWords);
                            mContext.startActivity(intent);
                        }
                    }
                }


            }
        }
    };

    @Override
    public void initListener() {
        super.initListener();
        viewReturnTop.setOnClickListener(this);
    }

    /**
     * Written in onPause and onResume and read by the DoScrowThread loop; clearing it ends the
     * loop after the iteration that is running.
     */
    private boolean doScrowThreadFlag = true;
    /**
     * A new thread is created on each onResume, since a Thread can be started only once.
     */
    private DoScrowThread doScrowThread = null;

    /**
     * Adds only the non-null identifiers to the extras; the result for request code 8899 goes to
     * onActivityResult.
     */
    private void gotoProductDetailActivity(String product_Id, String product_bn) {
        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        if (product_Id != null) {
            bundle.putString("key_product_id", product_Id);
        }
        if (product_bn != null) {
            bundle.putString("key_product_bn", product_bn);
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, 8899);
    }

    /**
     * 刷新首页显示以及首页头显示
     *
     * @param homebean
     */
    private void updateHomePageListView(HomePageBean homebean) {
        buildListViewHead(homebean);

        buildHomePageListView(homebean);
    }

    /**
     * 刷新首页
     *
     * @param homebean
     */
    private void buildListViewHead(HomePageBean homebean) {
        if (homebean != null && homebean.data != null) {
            headView.setVisibility(View.VISIBLE);
            ArrayList<HomePageBean.SlidAdv> advList = homebean.data.slid;
            //广告轮播条
            showAdvBanner(advList);
            //设置广告信息
            ArrayList<HomePageBean.AnnounceMent> announcement = homebean.data.announcement;
            initAdsLayout(announcement);

        }
    }

    /**
     * 首页其他
     *
     * @param homebean
     */
    private void buildHomePageListView(HomePageBean homebean) {
        if (homebean != null && homebean.data != null) {

            dataArray = new ArrayList<HomePageRecommedBaseBean>();
            // 平厚团Configures btnId返回值: brand_service;index_entry;PingHouTuan_IMGURL
            ArrayList<HomePageBean.Configures> configs=homebean.data.configures;
            if(configs!=null)
            {
                ArrayList<HomePageRecommedBaseBean> fourIntroList =new ArrayList<HomePageRecommedBaseBean>();
                // The entry adapter holds this same list, so clearing and refilling it and then
                // calling setData refreshes the entry row.
                mAllIntroduce.clear();
                for(int i=0;i<configs.size();i++)
                {
                    HomePageBean.Configures config=configs.get(i);
                    String configBtnId=config.btnId;
                    int sort=config.sort;
                    // "brand_service" entries go to the entry row, "PingHouTuan_IMGURL" becomes a
                    // top image row of dataType 0, and "index_entry" or any other id is left out.
                    if(configBtnId.equalsIgnoreCase("brand_service"))
                    {
                        mAllIntroduce.add(config);
                    }
                    else
                    {
                        //处理首页平厚团
                        if(!configBtnId.equalsIgnoreCase("index_entry"))
                        {
                            if(configBtnId.equalsIgnoreCase("PingHouTuan_IMGURL"))
                            {
                                HomePageRecommedBaseBean seckillTempBean = new HomePageRecommedBaseBean();
                                seckillTempBean.dataType = 0;
                                seckillTempBean.secKillImg=config.img;
                                seckillTempBean.isPinhoutuan=true;//判断是不是平厚的
                                seckillTempBean.imgHeight=config.imgHeight;
                                seckillTempBean.imgWidth=config.imgWidth;
                                seckillTempBean.isShowFloorName = false;
                                seckillTempBean.isTop = true;
                                dataArray.add(seckillTempBean);
                            }
                        }

                    }

                }

                //更新首页入口列表
                if(mIntroduceEntryAdapter!=null){mIntroduceEntryAdapter.setData(mAllIntroduce);}
            }

            boolean isShowSeckillIntent=false;
            // The seckill row is added when currentEndTime is positive, or when nextStartTime is
            // positive and DateUtils.judgeDateIsTodayOrTomorrow does not return -1; inserting at 0
            // puts it ahead of the image rows, where onHomeSeckillSuccess later replaces or
            // removes it.
            if(!Utils.isNull(homebean.data.mobileSecKill)){
                if (homebean != null&&homebean.data.mobileSecKill!=null&&(homebean.data.mobileSecKill.currentEndTime>0||homebean.data.mobileSecKill.nextStartTime>0)) {
                    if(homebean.data.mobileSecKill.currentEndTime>0||DateUtils.judgeDateIsTodayOrTomorrow(homebean.data.mobileSecKill.nextStartTime)!=-1){
                        HomePageRecommedBaseBean seckillTempBean = new HomePageRecommedBaseBean();
                        seckillTempBean.currentEndTime = homebean.data.mobileSecKill.currentEndTime;
                        seckillTempBean.nextStartTime = homebean.data.mobileSecKill.nextStartTime;
                        seckillTempBean.dataType = 0;
                        seckillTempBean.systemDate=homebean.data.mobileSecKill.sysDate;
                        seckillTempBean.secKillImg=homebean.data.mobileSecKill.secKillImg;
                        seckillTempBean.secKillUrl=homebean.data.mobileSecKill.secKillUrl;
                        seckillTempBean.secKillTitle=homebean.data.mobileSecKill.secKillTitle;
                        seckillTempBean.imgHeight=homebean.data.mobileSecKill.imgHeight;
                        seckillTempBean.imgWidth=homebean.data.mobileSecKill.imgWidth;
                        seckillTempBean.isShowFloorName = false;
                        seckillTempBean.isTop = true;
                        dataArray.add(0,seckillTempBean);
                    }
                }
            }

            // A type 1 row is always added after the top rows; on this path isShowSeckillIntent is
            // false.
            HomeRecommedCustomIntentBean intentArray=new HomeRecommedCustomIntentBean();
            intentArray.dataType = 1;
            intentArray.isShowSeckillIntent=isShowSeckillIntent;
            dataArray.add(intentArray);

            // 处理数据-主页推荐层活动
            boolean hasProduct;
            ArrayList<HomePageRecommedBaseBean> list ;
            // Activities get dataType 3, a top divider and the floor name on their first row, no
            // size cap (-1), module id 14 and indexes counted from 0.
            list = handlerWebData(homebean.data.mainAdArray, 3, true, true, -1,
                    "热门活动",14,0 );
            if (list != null) {
                dataArray.addAll(list);
            }

            // The multi-image floor shows its own divider and floor name only when no activity row
            // came before it; for example, 0 activities and 2 ads give the first ad row isTop
            // true.
            if (list != null && list.size() > 0) {
                hasProduct = true;
            } else {
                hasProduct = false;
            }

            // 处理数据-多图广告 如果没有活动，就调整上下分割线状态
            ArrayList<HomePageRecommedBaseBean> adsMultiList = handlerWebData(
                    homebean.data.adsMulti, 7, (!hasProduct), (!hasProduct), -1,
                    "热门活动",18,0 );

            if (adsMultiList != null && adsMultiList.size() > 0) {
                dataArray.addAll(adsMultiList);
            }

            // 处理数据-主页推荐层商品
            ArrayList<HomePageRecommedBaseBean> productList = handlerWebData(homebean.data.mainProductsArray, 4, true, false, -1,
                    "",15, 0);
            if (productList != null) {
                dataArray.addAll(productList);
            }

            // 处理数据-主页推荐层bannar图
            ArrayList<HomePageRecommedBaseBean> bannerList = handlerWebData(homebean.data.normalAdArray, 2, true, false, -1, "",16, 0);
            if (bannerList != null) {
                dataArray.addAll(bannerList);
            }

            // The adapter now shows only these rows; product pages are appended afterwards through
            // addDataList.
            mRecmdAdapter.updateDataSetList(dataArray);

            mRecmdAdapter.notifyDataSetChanged();
            // Setting the cursor to 0 here is why showMainContent sets it to 1 afterwards.
            curPageIndex = 0;
        }
    }

    /**
     * 加载品牌图片
     *
     * @param btn
     * @param homebean
     */
    private void setBrand(final TextView btn, final HomePageBean.Configures homebean) {
        if (homebean != null) {
            btn.setText(homebean.name);
            ImageLoader.getInstance().loadImage(homebean.img, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    Drawable drawable = new BitmapDrawable(loadedImage);
                    // The callback can arrive after the fragment has been detached, and
                    // getResources would then fail, so the drawable is set only while the fragment
                    // is added.
                    if (isAdded()) { //防止上述异步回调可能被取消对控件操作导致闪退
                        Drawable drawable1 = getResources().getDrawable(R.drawable.ic_home_recommend_brand_direct_mining);
                        drawable.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                        btn.setCompoundDrawables(null, drawable, null, null);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }
    }

    /**
     * 网络数据预处理
     *
     * @param <T>
     * @param dataArray
     * @param dataType
     * @param isShowTopDividing
     * @param isShowFloorName
     * @param size
     * @param floorName
     */
    private <T> ArrayList<HomePageRecommedBaseBean> handlerWebData(
            ArrayList<T> dataArray, final int dataType,
            boolean isShowTopDividing, boolean isShowFloorName, int size,
            String floorName, int moduleId,int startIndex) {
        if (dataArray == null) {
            return null;
        }
        ArrayList<HomePageRecommedBaseBean> result;
        result = new ArrayList<HomePageRecommedBaseBean>();

        int targetSize = dataArray.size();

        // A size of -1 means no cap; otherwise it caps the count, so 25 items with size 10 give 10
        // rows.
        if (size != -1) {
            if (size < targetSize) {
                targetSize = size;
            }
        }

        for (int i = 0; i < targetSize; i++) {
            HomePageRecommedBaseBean item = (HomePageRecommedBaseBean) dataArray
                    .get(i);
            item.dataType = dataType;

            // Only the first row of a floor gets the divider and floor name values; later rows
            // keep what they already had.
            if (i == 0) {
                item.isTop = isShowTopDividing;
                item.isShowFloorName = isShowFloorName;
                item.floorName = floorName;
            }

            // Indexes continue across pages; with startIndex 20 a page of 20 items gets indexes 20
            // to 39.
            item.index=startIndex+i;
            item.moduleId=String.valueOf(moduleId);
            result.add(item);
        }
        return result;

    }

    /**
     * 在秒杀产品加入开始时间
     *
     * @param dataArray
     * @param beginTime
     */
    private void insertBeginTimeForSeckillProduct(
            ArrayList<HomeRecommedProductBean> dataArray,
            String beginTime) {
        long beginTimeLong = Long.parseLong(beginTime);

        for (int i = 0; i < dataArray.size(); i++) {
            HomeRecommedProductBean item = dataArray.get(i);
            item.beginTime = beginTimeLong;
        }
    }


    /**
     * 显示首页广告信息
     *
     * @param announcement 公告
     */
    private void initAdsLayout(final ArrayList<HomePageBean.AnnounceMent> announcement) {

        //滚动条view的高度
        if (newAdsScrollView != null) {
            // When the view is already laid out, textHight is refreshed on each call from its
            // current height.
            if (newAdsScrollView.getHeight() > 0) {
                textHight = newAdsScrollView.getHeight();
            } else if (textHight == 0) {
                newAdsScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (newAdsScrollView.getHeight() <= 0) return;
                        newAdsScrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        initAdsLayout(announcement);
                    }
                });
            }
        }
        if (newAdsLayout != null) {
            // All old lines are removed first, so repeated calls do not add duplicates.
            newAdsLayout.removeAllViews();
            if (announcement != null && announcement.size() > 0) {
                layout_homepage_new_ads.setVisibility(View.VISIBLE);
                for (final HomePageBean.AnnounceMent ads : announcement) {
                    RelativeLayout marqueeLayout = (RelativeLayout) mInflater.inflate(R.layout.layout_home_ads_marquee, null);
                    TextView tvTitle = (TextView) marqueeLayout.findViewById(R.id.tv_ads_marquee);
                    TextView tvCheck = (TextView) marqueeLayout.findViewById(R.id.tv_ads_check);
                    marqueeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, textHight));
                    tvTitle.setText(ads.title);
                    // The check label appears only when info is non-null and non-empty; the click
                    // below opens details only when Utils.isNull(info) is false.
                    if (ads.info != null && !ads.info.equals("")) {
                        tvCheck.setVisibility(View.VISIBLE);
                    } else {
                        tvCheck.setVisibility(View.GONE);
                    }
                    newAdsLayout.addView(marqueeLayout);
                    marqueeLayout.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (!Utils.isNull(ads.info)) {
                                Intent intent = new Intent(getActivity(), NoticeDetailsActivity.class);
                                intent.putExtra("title", ads.title);
                                intent.putExtra("info", ads.info);
                                startActivity(intent);
                            }
                        }
                    });
                }
                // The copy has the same height as the other lines, so when doScrow jumps from it
                // back to 0 the visible text does not change.
                TextView transitionTextView = new TextView(mContext);
                transitionTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, textHight));
                transitionTextView.setTextSize(12);
                transitionTextView.setClickable(false);
                transitionTextView.setFocusable(false);
                transitionTextView.setSingleLine(true);
                transitionTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                transitionTextView.setFocusableInTouchMode(false);
                transitionTextView.setGravity(Gravity.CENTER_VERTICAL);
                // 末尾追加第一条公告，用于循环滚动衔接
                transitionTextView.setText(announcement.get(0).title);
                newAdsLayout.addView(transitionTextView);
                // With 3 announcements at 40 px per line, newAdsLayout is 160 px tall and the copy
                // fills the window at scrollY 120.
                adsListlength = announcement.size();
            } else {
                layout_homepage_new_ads.setVisibility(View.GONE);
            }

        }

    }

    /**
     * 首页获取数据失败事件
     *
     * @param errMsg
     */
    @Override
    public void onGetHomePageDataFailed(String errMsg) {

    }

    @Override
    public void showNetError() {

    }

    /**
     * The refresh button of the empty layout runs a non-pull refresh, which draws any cached page
     * and shows progress.
     */
    @Override
    public void enmptyRefreshOnClick(View v) {
        refreshHomePageData(false);
    }
    /**
     * Opens login when no user is logged in; otherwise it adds one unit of the product, and the
     * result arrives in onAdd2CartSuccess or onAdd2CartFail.
     */
    @Override
    public void addToCart(String productId) {
        try {
            if (!UserInfoManager.getInstance().isLogin()) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                new CartPresenter(this).add2Cart(productId,1);
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onCartSuccess(Cart cart) {

    }

    @Override
    public void onCartFail(String msg) {

    }

    /**
     * Shows a toast and has CartManager broadcast the updated cart to other listeners.
     */
    @Override
    public void onAdd2CartSuccess(SimplenessCart resp) {
        try {
            showToast(R.string.add_cart_success);
            CartManager.getInstance(getActivity()).sendUpdateCartBroadCast(resp);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * A null message shows nothing.
     */
    @Override
    public void onAdd2CartFail(String msg) {
        if (msg != null) {
            try {
                showToast(msg);
            } catch (Exception e) {
                BBGLogUtil.error(e);
            }
        }

    }

    /**
     * Hides the empty layout and ends the pull animation; it is called on both the home page and
     * product page success paths.
     */
    private void resetRefreshState() {
        hideEnmpty();
        mPTRListView.onRefreshComplete();
    }

    /**
     * Jumps the list to row 0 and hides the button at once, without waiting for onScroll.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_return_top:
                if (mLv_Recommend != null) {
                    mLv_Recommend.getFirstVisiblePosition();
                    mLv_Recommend.setSelection(0);
                }
                viewReturnTop.setVisibility(View.INVISIBLE);
                break;


            default:
                break;
        }
    }

    /**
     * Does nothing when the url is null or empty; unlike the carousel routes, it adds no isNav
     * extra.
     */
    private void gotoWebActivity(String title, String url) {
        if (url != null && !"".equals(url)) {
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            mContext.startActivity(intent);
        }
    }

    /**
     * Increments before the request, so after page 1 it asks for page 2; an empty or failed page
     * moves the cursor back.
     */
    @Override
    public void onLoadMore() {
        getNormalProductData(++curPageIndex);
    }

    /**
     * Finish, fail and success-with-more simply pass the state on to the list footer.
     */
    @Override
    public void onLoadMoreFinish() {
        mLv_Recommend.loadMoreOnFinish();
    }

    @Override
    public void onLoadMoreFail() {
        mLv_Recommend.loadMoreOnFail();
    }

    @Override
    public void onLoadMoreSuccessWithMore() {
        mLv_Recommend.loadMoreOnSuccessWithMore();
    }

    /**
     * Loops while doScrowThreadFlag is set and stops at once when there is exactly one
     * announcement. After a step that lands on a line boundary it sleeps 2000 ms so each line
     * pauses; otherwise it sleeps DELAYTIME ms, so a 40 px line takes about 40 short steps.
     */
    class DoScrowThread extends Thread {

        @Override
        public void run() {
            while (doScrowThreadFlag) {
                if (adsListlength == 1) {
                    break;
                }
                if (doScrow()) {
                    try {
                        sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        BBGLogUtil.error(e);
                    }
                } else {
                    try {
                        sleep(DELAYTIME);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        BBGLogUtil.error(e);
                    }
                }
            }
        }

    }

    /**
     * Runs on the ticker thread, so it only reads scroll state and posts the actual scroll to the
     * UI thread. It returns true when scrollY is a whole number of lines and not the copy's
     * position, which makes the thread pause. With textHight 40 and 3 lines: at 40 it returns
     * true, at 120 it posts a jump to 0 and returns false, and the next call at 0 returns true.
     */
    public boolean doScrow() {
        boolean flag = false;
        try {
            // While the line height is unknown it returns false, so the thread keeps polling every
            // DELAYTIME ms.
            if (textHight == 0) {
                return flag;
            } else if (newAdsScrollView == null || newAdsLayout == null) {
                return flag;
            } else {
                int now = newAdsScrollView.getScrollY();

                if (newAdsLayout.getHeight() == textHight + now) {
                    //如果滚动到最后则回到起点
                    newAdsScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            newAdsScrollView.scrollTo(0, 0);
                        }
                    });
                } else {
                    newAdsScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            newAdsScrollView.smoothScrollBy(0, OFF_SIZE);
                        }
                    });
                }

                if (now % textHight == 0
                        && now != (newAdsLayout.getHeight() - textHight)) {
                    flag = true;
                }
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
        return flag;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Clearing the flag makes the ticker thread leave its loop after the iteration that is
     * running.
     */
    @Override
    public void onPause() {
        super.onPause();
        doScrowThreadFlag = false;
    }

    /**
     * Sets the flag again and starts a fresh ticker thread.
     */
    @Override
    public void onResume() {
        super.onResume();
        doScrowThreadFlag = true;
        doScrowThread = new DoScrowThread();
        doScrowThread.start();


    }

    /**
     * Stops the adapter's seckill timer before the views are torn down.
     */
    @Override
    public void onDestroyView() {
        mRecmdAdapter.stopSecKillTimer();
        super.onDestroyView();
    }

    /**
     * Dropping the cache means the next instance's first non-pull refresh finds no cached page and
     * draws its fresh reply.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getDataCache().remove(cacheFileName);
    }

    /**
     * Clears the built rows and posts the scroll to row 0 so it runs after any pending layout of
     * the list.
     */
    private void cleanData() {
        if (dataArray != null) {
            dataArray.clear();
        }
        mLv_Recommend.post(new Runnable() {
            @Override
            public void run() {
                mLv_Recommend.setSelection(0);
            }
        });
    }

    /**
     * Requests the current seckill group with an empty JSON object; the reply reaches
     * onHomeSeckillSuccess.
     */
    @Override
    public void getSeckillProductFirstGroup() {
        JsonObject obj = new JsonObject();
        mSecKillPresenter.getHomeSecKillProduct(obj.toString());
    }

    @Override
    public void onTimeoutFail(String msg) {

    }
    /**
     * Receives the 8899 result from product detail but does nothing beyond the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<AutoLoadListView> refreshView) {
        refreshHomePageData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<AutoLoadListView> refreshView) {

    }


    /**
     * An empty page moves the cursor back and marks the list finished. Otherwise rows get dataType
     * 5, module 17 and indexes from (page - 1) × 20, so page 3 gets 40 to 59, and only page 1
     * shows the floor header. Fewer than 20 items mark the end, and a null bean or list only
     * resets the refresh state.
     */
    @Override
    public void onGetNormalProductDataSuccess(NormalProductBean productBean) {
        try {
            // Runs first so the pull indicator and empty layout are cleared even when the page
            // turns out empty.
            resetRefreshState();
            if (productBean != null && productBean.productsArray != null) {
                if (productBean.productsArray.size() == 0) {
                    curPageIndex --;
                    onLoadMoreFinish();
                } else {
                    ArrayList<HomePageRecommedBaseBean> dataArray = new ArrayList<HomePageRecommedBaseBean>();
                    boolean isShowTopLayout=curPageIndex==1?true:false;
                    dataArray.addAll(handlerWebData(productBean.productsArray, 5, isShowTopLayout, isShowTopLayout, -1,
                            "优选单品", 17,(curPageIndex-1)*pageSize));
                    mRecmdAdapter.addDataList(dataArray);
                    mRecmdAdapter.notifyDataSetChanged();
                    if (productBean.productsArray.size() < pageSize) {
                        onLoadMoreFinish();
                    } else {
                        onLoadMoreSuccessWithMore();
                    }
                }
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * Only pages after the first are rolled back and reported to the footer; a failed page 1
     * leaves the cursor at 1.
     */
    @Override
    public void onGetNormalProductDataFailed(String errMsg) {
        if(curPageIndex>1){
        onLoadMoreFail();
            curPageIndex --;
        }
    }
    /**
     * Opens checkout with buy type "direct" only when the reply's msg is exactly "OK".
     */
    @Override
    public void onBuyNowSuccess(ResponseBean bean) {
        if(bean!=null&& bean.msg.equals("OK")){
            Intent intent = new Intent(getActivity(), SettleActivity.class);
            intent.putExtra(SettleActivity.BUY_TYPE,"direct");
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onBuyNowFail(String msg) {
        showToast(msg);
    }

    /**
     * Opens login when no user is logged in; otherwise it buys one unit, and the reply reaches
     * onBuyNowSuccess or onBuyNowFail.
     */
    @Override
    public void buyNow(String productId) {
        try {
            if (!UserInfoManager.getInstance().isLogin()) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                new CartPresenter(this).buyNow(productId,1);
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onSuccess(SecKillProductBean bean) {

    }

    @Override
    public void onFailure(String result, boolean requireCaptcha) {

    }

    /**
     * Looks up the stub in the activity's views and inflates it only on the first call, since a
     * ViewStub can be inflated once; later calls reuse mEmptyLayout.
     */
    @Override
    protected void showEnmpty(int showTxt, int imgRes, boolean isShowRereshBtn) {
        if (mStubEnmpty == null) {
            mStubEnmpty = (ViewStub) getActivity().findViewById(R.id.stub_empty_home);
            // 首次展示emptyLayout时，需要从viewstub中获得并赋值
            mEmptyLayout = (EmptyLayout) mStubEnmpty.inflate().
                    findViewById(R.id.enmpty_layout);
        }
        super.showEnmpty(showTxt, imgRes, isShowRereshBtn);
    }

    /**
     * Applies the same display rule as buildHomePageListView: a qualifying reply replaces row 0
     * with a new seckill row, and any other non-null reply removes row 0. A null bean changes
     * nothing.
     */
    @Override
    public void onHomeSeckillSuccess(HomeRecomSeckillBean bean) {
        try {
            if(bean!=null){
                if (bean != null&&bean.data!=null&&(bean.data.currentEndTime>0||bean.data.nextStartTime>0)) {
                    if(bean.data.currentEndTime>0||DateUtils.judgeDateIsTodayOrTomorrow(bean.data.nextStartTime)!=-1){
                        HomePageRecommedBaseBean seckillTempBean = new HomePageRecommedBaseBean();
                        seckillTempBean.currentEndTime = bean.data.currentEndTime;
                        seckillTempBean.nextStartTime = bean.data.nextStartTime;
                        seckillTempBean.dataType = 0;
                        seckillTempBean.systemDate=bean.data.sysDate;
                        seckillTempBean.secKillUrl=bean.data.secKillUrl;
                        seckillTempBean.secKillImg=bean.data.secKillImg;
                        seckillTempBean.secKillTitle=bean.data.secKillTitle;
                        seckillTempBean.imgHeight=bean.data.imgHeight;
                        seckillTempBean.imgWidth=bean.data.imgWidth;
                        seckillTempBean.isShowFloorName = false;
                        seckillTempBean.isTop = true;
                        mRecmdAdapter.replaceDataList(seckillTempBean,0);
                    }else{
                        mRecmdAdapter.removeDataFromeList(0);
                    }
                }else{
                    mRecmdAdapter.removeDataFromeList(0);
                }
                mRecmdAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * Sizes every entry item once in the constructor: width is (display width − 20 dp) / 4, and
     * height is width × 1.2 below 700 px, 1.0 above 1000 px and 1.1 otherwise. A 1080 px display
     * with 60 px for 20 dp gives 255 × 255 items.
     */
    class IntroduceEntryAdapter extends RecyclerView.Adapter {
        private Context mContext;
        private ArrayList<HomePageBean.Configures> mData;
        private ViewGroup.LayoutParams params;
        public IntroduceEntryAdapter(Context context,ArrayList<HomePageBean.Configures> data){
            mContext=context;
            mData=data;
            int itemWidth = ((MyApplication.displayWidth-Utils.dip2px(context,20) )/4);
            float faceValue=1.1f;
            if(MyApplication.displayWidth<700){
                faceValue=1.2f;
            }else if(MyApplication.displayWidth>1000){
                faceValue=1.0f;
            }
            params =new ViewGroup.LayoutParams(itemWidth,(int)(itemWidth*faceValue));
        }
        /**
         * buildHomePageListView passes the list this adapter already holds, so this call mainly
         * triggers the redraw.
         */
        public void setData(ArrayList<HomePageBean.Configures> data){
            mData=data;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the size is set explicitly from the precomputed
            // params.
            View view=LayoutInflater.from(mContext).inflate(R.layout.item_home_introduce_layout,null);
            view.setLayoutParams(params);
            return new ViewHolder(view);
        }

        /**
         * Binds the label and icon and stores the config in the tag for the click handler. A click
         * logs a BI event with the position; a url containing "keyword" opens search, and any
         * other url is logged as a page and opened in the web view.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final HomePageBean.Configures configures =mData.get(position);
            if (configures != null){
                final ViewHolder myHolder = (ViewHolder) holder;
                setBrand(myHolder.mIntroduce,configures);
                myHolder.mIntroduce.setTag(configures);
                myHolder.mIntroduce.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomePageBean.Configures configures = (HomePageBean.Configures) v.getTag();
                        BIUtils.collectEvent(getActivity(), "7.12.1." + position + ".0.0");
                        if (configures != null) {
                            if (configures.url.contains("keyword")) {
                                // Takes everything after "keyword" plus one character and
                                // URL-decodes it, so "search?keyword=red%20tea" gives "red tea".
                                String keyword = configures.url.substring(configures.url.indexOf("keyword") + "keyword".length() + 1);
                                keyword = Uri.decode(keyword);
                                Intent intent = new Intent(getActivity(), SearchListFilterActivity.class);
                                intent.putExtra("keywords", keyword);
                                startActivity(intent);
                            }
                            else {
                                BIUtils.collectPage(getActivity(), "", configures.url);
                                gotoWebActivity(configures.name,configures.url);
                            }

                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return mData==null?0:mData.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder{
            private TextView mIntroduce;
            public ViewHolder(View itemView) {
                super(itemView);
                mIntroduce= (TextView) itemView.findViewById(R.id.introduce);
            }
        }
    }
    /**
     * Initialized at declaration, so the list is non-null when initIntroduceList hands it to the
     * adapter during initView.
     */
    private ArrayList<HomePageBean.Configures> mAllIntroduce = new ArrayList<>();
}
