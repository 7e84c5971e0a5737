/*
 * Shows a pull-to-refresh list of single ads and products, with an advert carousel and two
 * shortcut images above it. The first page is requested through MbabyPresenter in getDataFromNet,
 * and onGetMakeUpDataSuccess rebuilds dataList and the banner from the reply. Later pages go
 * through loadMoreProductData, and onGetMbabyProductDataSuccess appends to the same dataList.
 * currentPage and hasMorePage are shared by the scroll, pull-up, failure and retry paths. A
 * floating copy of the list's header images (headView) is shown or hidden from the list's scroll
 * position and from the direction of touch drags. Add-to-cart and buy-now open the login screen
 * instead when no user is logged in.
 */
package com.zalnovex.yhglobal.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseFragment;
import com.zalnovex.yhglobal.manager.CartManager;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.manager.bean.AdvertResult;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.cart.Cart;
import com.zalnovex.yhglobal.manager.bean.cart.SimplenessCart;
import com.zalnovex.yhglobal.manager.bean.motherandbaby.MbabyBean;
import com.zalnovex.yhglobal.manager.bean.motherandbaby.MbabyListBean;
import com.zalnovex.yhglobal.manager.presenter.CartPresenter;
import com.zalnovex.yhglobal.manager.presenter.MbabyPresenter;
import com.zalnovex.yhglobal.ui.activity.SettleActivity;
import com.zalnovex.yhglobal.ui.activity.WebActivity;
import com.zalnovex.yhglobal.ui.activity.finding.SearchListFilterActivity;
import com.zalnovex.yhglobal.ui.activity.product.ProductDetailActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhglobal.ui.adapter.AlphaInAnimationAdapter;
import com.zalnovex.yhglobal.ui.adapter.MbabyListAdapter;
import com.zalnovex.yhglobal.ui.iview.ICartView;
import com.zalnovex.yhglobal.ui.iview.IMbabyView;
import com.zalnovex.yhglobal.ui.widget.ads.AdvertBannerView;
import com.zalnovex.yhglobal.ui.widget.ads.AdvertRallBack;
import com.zalnovex.yhglobal.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshListView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.zalnovex.yhglobal.utils.IntentUtils;
import com.zalnovex.yhglobal.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MotherAndBabyFragment extends BaseFragment implements IMbabyView, ICartView, PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener {

    private static final String TYPE = "tagType";
    private static final String INDEX = "pageIndex";
    private static final String PAGE_SIZE = "pageSize";
    /**
     * Passed as the scale argument to every AdvertBannerView built in setListViewHeaderView.
     */
    private final float scale = 0.41333333F;
    private MbabyPresenter mBabyPresenter;
    private MbabyListAdapter mAdapter = null;
    private PullToRefreshListView mPTRListView;
    private ListView mListView;
    private List<MbabyListBean> dataList = new ArrayList<MbabyListBean>();
    private LinearLayout adsContentView;
    private LinearLayout footLoadingLayout;
    private View adsHeadView;
    private View footView;
    private View headView;
    private View listHeadView;
    /**
     * One-based page counter. getDataFromNet resets it to 1. It is incremented before each
     * load-more request and decremented again when that request fails or returns no items, so a
     * retry asks for the same page.
     */
    private int currentPage = 1;
    /**
     * Filled by getLocationInWindow in onScroll; index 1 holds the window y coordinate that is
     * compared.
     */
    private int[] listLocation = new int[2];
    private int[] location = new int[2];
    private View viewReturnTop;
    private int pageSize = 20;
    private ImageView mikePageView;
    private ImageView diapersPageView;
    private ImageView listMikePageView;
    private ImageView listDiapersPageView;
    private TranslateAnimation mShowAction;
    private TranslateAnimation mHiddenAction;
    private static final int ANIMATION_TIME = 500;

    /**
     * Touch y of the last handled ACTION_DOWN or ACTION_MOVE, so each move is measured against the
     * previous handled event.
     */
    private float mLastY = 0;
    private float y = 0;
    /**
     * Time in ms before which further drags cannot toggle the floating header; set to the current
     * time plus ANIMATION_TIME whenever a slide starts.
     */
    private long mLastTime = 0;
    private long time = 0;
    private boolean isScrolling = false;
    /**
     * Tracks whether headView is shown, so a drag starts a slide only when the state actually
     * changes.
     */
    private boolean isShow = true;
    /**
     * Last non-zero first visible position. Drag toggling of the header only applies once this is
     * above 2.
     */
    private int mCusItemIndex = 0;
    private AdvertBannerView mAdvBannerView = null;

    /**
     * The show animation moves the view from one own-height above its place down to its place. The
     * hide animation moves it from its place up by one own-height. Both run for ANIMATION_TIME
     * (500 ms).
     */
    public void setAnimation() {
        mShowAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        mShowAction.setDuration(ANIMATION_TIME);
        mHiddenAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1);
        mHiddenAction.setDuration(ANIMATION_TIME);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Fetches only when the page becomes visible with nothing loaded, so switching back to an
        // already filled tab does not refetch.
        if (isVisibleToUser && dataList.size() <= 0) {
            getDataFromNet(true);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_mbaby, container, false);
        // Inflated with no parent and kept, so the same view can be added and removed as the list
        // footer during each load-more.
        footLoadingLayout = (LinearLayout) inflater.inflate(R.layout.listview_onloading_foot, null);
        return view;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        setAnimation();
        mPTRListView = (PullToRefreshListView) view.findViewById(R.id.lv_makeup);
        viewReturnTop = view.findViewById(R.id.iv_return_top);
        headView = view.findViewById(R.id.mbaby_fragment_headerView);
        mikePageView = (ImageView) headView.findViewById(R.id.header_iv_brand);
        diapersPageView = (ImageView) headView.findViewById(R.id.header_iv_effect);
        View divide1 = (View) headView.findViewById(R.id.headView_divide_1);
        View divide2 = (View) headView.findViewById(R.id.headView_divide_2);
        divide1.setVisibility(View.GONE);
        divide2.setVisibility(View.GONE);
        mikePageView.setImageResource(R.drawable.mbaby_fragment_mike_icon_one);
        diapersPageView.setImageResource(R.drawable.mbaby_fragment_diaper_icon_one);
        mPTRListView.setScrollingWhileRefreshingEnabled(true);
        mListView = mPTRListView.getRefreshableView();
        // Header order matters: adsHeadView becomes list position 0 and listHeadView position 1.
        // Both stay GONE until data arrives. onScroll's firstVisibleItem == 1 checks and the index
        // offset in onItemClick rely on this layout.
        adsHeadView = LayoutInflater.from(mContext).inflate(R.layout.mbaby_fragment_ads_layout, null);
        adsContentView = (LinearLayout) adsHeadView.findViewById(R.id.ll_main);
        adsHeadView.setVisibility(View.GONE);
        mListView.addHeaderView(adsHeadView);
        listHeadView = LayoutInflater.from(mContext).inflate(R.layout.headerview_makeup, null);
        listMikePageView = (ImageView) listHeadView.findViewById(R.id.header_iv_brand);
        listDiapersPageView = (ImageView) listHeadView.findViewById(R.id.header_iv_effect);
        listMikePageView.setImageResource(R.drawable.mbaby_fragment_mike_icon_one);
        listDiapersPageView.setImageResource(R.drawable.mbaby_fragment_diaper_icon_one);
        footView = LayoutInflater.from(mContext).inflate(R.layout.view_homepage_list_foot, null);
        listHeadView.setVisibility(View.GONE);
        mListView.addHeaderView(listHeadView);
        // The adapter gets this fragment so it can call back into addToCart, buyNow and the goTo
        // methods.
        mAdapter = new MbabyListAdapter(mContext, MotherAndBabyFragment.this);
        AlphaInAnimationAdapter alphaInAnimationAdapter = new AlphaInAnimationAdapter(mAdapter);
        alphaInAnimationAdapter.setAbsListView(mListView);
        mListView.setAdapter(alphaInAnimationAdapter);

    }

    @Override
    public void initListener() {
        super.initListener();
        mPTRListView.setOnRefreshListener(this);
        // The Universal Image Loader wrapper keeps loading images during normal scrolling but
        // pauses on fling. It forwards every scroll event to the listener below.
        mListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true, new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem > 0) {
                    mCusItemIndex = firstVisibleItem;
                }
                // The return-to-top button is hidden only while list position 0 (the ads header)
                // is the first visible row.
                viewReturnTop.setVisibility(firstVisibleItem == 0 ? View.INVISIBLE : View.VISIBLE);
                listHeadView.getLocationInWindow(listLocation);
                headView.getLocationInWindow(location);
                int headLocation;
                int listHeadLocation;
                headLocation = location[1];
                listHeadLocation = listLocation[1];
                // Once the in-list header has scrolled above the floating one while position 1 is
                // at the top, the floating copy is shown in its place.
                if (headLocation > listHeadLocation && firstVisibleItem == 1) {
                    if (headView.getVisibility() != View.VISIBLE) {
                        headView.setVisibility(View.VISIBLE);
                        isShow = true;
                    }
                }
                // When the floating header is at or above the in-list one (5 px tolerance) near
                // the top, it is hidden. Any running slide is cleared first so the animation
                // cannot keep drawing it.
                if (headLocation <= (listHeadLocation + 5) && (firstVisibleItem == 1 || firstVisibleItem == 0)) {
                    headView.clearAnimation();
                    if (headView.getVisibility() == View.VISIBLE) {
                        headView.setVisibility(View.GONE);
                        isShow = false;
                    }
                }
                // Triggers when exactly one item remains below the visible range. For example,
                // with 25 items, a first visible item of 20 and 4 visible items, 20 + 4 equals 25
                // - 1. The footer count check prevents a second request while footLoadingLayout is
                // still attached.
                if (hasMorePage && firstVisibleItem + visibleItemCount == totalItemCount - 1 && totalItemCount > 0) {
                    if (mListView.getFooterViewsCount() == 0) {
                        mListView.addFooterView(footLoadingLayout);
                        currentPage++;
                        loadMoreProductData();
                    }
                }
            }
        }));


        mListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        mLastY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        time = System.currentTimeMillis();
                        // While a slide started by a drag is running (until mLastTime), move
                        // events are ignored.
                        if (!isScrolling || mLastTime <= time) {
                            //非Listview滑动状态才进行position判断.
                            y = event.getY();
                            if (mCusItemIndex > 2) {
                                // dest is the change since the last handled event. For example,
                                // mLastY 400 and y 440 give 40, which is above 30, so a hidden
                                // header slides in. A change below -30 slides a shown header out.
                                float dest = y - mLastY;
                                if (dest > 30) {// up
                                    if (!isShow) {
                                        headView.startAnimation(mShowAction);
                                        headView.setVisibility(View.VISIBLE);
                                        isShow = true;
                                        //Listview滑动过程中，在滑动动画完成之前，将标识位开启.
                                        isScrolling = true;
                                        // Blocks further toggles for the 500 ms that the slide
                                        // takes.
                                        mLastTime = time + ANIMATION_TIME;
                                    }
                                } else if (dest < -30) {// down
                                    if (isShow) {
                                        headView.startAnimation(mHiddenAction);
                                        headView.setVisibility(View.GONE);
                                        isShow = false;
                                        isScrolling = true;
                                        mLastTime = time + ANIMATION_TIME;
                                    }
                                }
                            }
                            mLastY = y;
                        }
                        break;
                }
                // Returning false leaves the event to the ListView, so scrolling and clicks still
                // work.
                return false;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                int headViewCount = mListView.getHeaderViewsCount();
                // Click positions include the two header views. For example, position 5 becomes
                // adapter index 3.
                int index = position - headViewCount;

                int type = mAdapter.getItemViewType(index);
                MbabyListBean item = mAdapter.getItem(index);
                switch (type) {
                    case 1: // 广告项
                        BIUtils.collectEvent(mContext, "7.23.1." + position + ".0.0");
                        // The ad's isNav text counts as true only when it equals "1".
                        mAdapter.gotoIntent(item.adPointType, item.adUrl, item.adName, item.adSearchWords, null, null, false, "1".equals(item.isNav));

                        break;
                    case 2: // 商品项
                        BIUtils.collectEvent(mContext, "4.23.1." + position + ".0." + item.proId);
                        // Seckill products open the seckill detail screen with their activity id.
                        // Other products open the normal product detail.
                        if (item.secKill) {
                            IntentUtils.intentSeckillProductDetailActivity(mContext, item.proId, item.proActivityId);
                        } else {
                            goToProductDetailActivity(item.proId, item.proBn);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        mikePageView.setOnClickListener(this);
        listMikePageView.setOnClickListener(this);
        diapersPageView.setOnClickListener(this);
        listDiapersPageView.setOnClickListener(this);
        viewReturnTop.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return_top:
                if (mListView != null) {
                    int firstVisiblePosition = mListView.getFirstVisiblePosition();
                    // Jumps to at most position 10 first, so the smooth scroll back to 0 covers at
                    // most ten rows. For example, from position 50 the list jumps to 10, then
                    // animates to 0.
                    mListView.setSelection(firstVisiblePosition > 10 ? 10 : firstVisiblePosition);
                    mListView.smoothScrollToPosition(0);
                }
                viewReturnTop.setVisibility(View.INVISIBLE);
                break;
            case R.id.header_iv_brand:
                // The target URLs are read from system parameters by key.
                goToWebActivity(getString(R.string.mbaby_milk_area), Utils.getSystemParams("URL_Milk_powder_area"), false);
                break;
            case R.id.header_iv_effect:
                goToWebActivity(getString(R.string.mbaby_diaper_area), Utils.getSystemParams("URL_Diaper_area"), false);
                break;
        }

    }

    @Override
    public void initPresenter() {
        mBabyPresenter = new MbabyPresenter(this, mContext);

    }

    /**
     * get data from network
     *
     * @param isShow
     */
    protected void getDataFromNet(boolean isShow) {
        currentPage = 1;
        // Pull-up is disabled for the first page. It is only restored if the list's mode is
        // changed elsewhere.
        mListView.removeFooterView(footView);
        mPTRListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if (isShow) {
            showProgress(true, "");
        }
        JSONObject obj = new JSONObject();
        try {
            // The first-page request carries tagType 1 and pageSize, with no page index.
            obj.put(TYPE, 1);
            obj.put(PAGE_SIZE, pageSize);
            mBabyPresenter.getMbabyData(obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetMakeUpDataSuccess(MbabyBean mbabyBean) {
        // Enables scroll-triggered paging after every successful first-page load.
        hasMorePage = true;
        // 隐藏内容为空
        hideEnmpty();
        // 移除类目头部试图
        adsContentView.removeAllViews();
        // 显示头部视图
        listHeadView.setVisibility(View.VISIBLE);
        adsHeadView.setVisibility(View.VISIBLE);
        // 隐藏进度条
        hideProgress();
        // 下拉刷新结束
        mPTRListView.onRefreshComplete();

        // dataList is cleared before the null check. If the reply or its data is null, the adapter
        // is not given the emptied list.
        dataList.clear();
        if (mbabyBean != null && mbabyBean.data != null) {
            // 获取轮播广告
            ArrayList<MbabyBean.MbabyChars> carouselAdList = mbabyBean.data.chars;
            ArrayList<MbabyBean.MbabyAds> singleAdList = mbabyBean.data.ads;
            ArrayList<MbabyBean.MbabyProducts> productList = mbabyBean.data.products;
            combineData(carouselAdList, singleAdList, productList);
            mAdapter.updateDataSetList(dataList);
        }
    }

    /**
     * Gates the scroll-triggered load-more. It is false until the first page succeeds and is set
     * false again when a later page comes back empty.
     */
    private boolean hasMorePage = false;


    /**
     * 合并数据
     */
    private void combineData(
            ArrayList<MbabyBean.MbabyChars> carouselAdList,
            ArrayList<MbabyBean.MbabyAds> singleAdList,
            ArrayList<MbabyBean.MbabyProducts> productList) {

        // 处理单个商品广告数据
        if (singleAdList != null && singleAdList.size() > 0) {
            // Single ads are appended first and products after them, each tagged with its position
            // in its own list. The carousel does not enter dataList; it becomes the banner header.
            int singleAdSize = singleAdList.size();
            for (int i = 0; i < singleAdSize; i++) {
                MbabyListBean item = new MbabyListBean();
                item.setListAdsData(singleAdList.get(i), i);
                dataList.add(item);
            }
        }

        if (productList != null && productList.size() > 0) {
            int productSize = productList.size();
            for (int i = 0; i < productSize; i++) {
                MbabyListBean item = new MbabyListBean();
                item.setProductData(productList.get(i), i);
                dataList.add(item);
            }
        }

        // 处理头部广告轮播数据
        if (carouselAdList != null && carouselAdList.size() > 0) {
            ArrayList<AdvertResult> advertResults = new ArrayList<AdvertResult>();
            for (MbabyBean.MbabyChars adv : carouselAdList) {
                AdvertResult result = new AdvertResult();
                result.setImage(adv.adImg);
                // Values at or below the length limits (2 for url and id, 1 for name) are ignored.
                // A non-null productId then overrides any id taken from adv.id.
                if (adv.adUrl != null && adv.adUrl.length() > 2) {
                    result.adUrl = adv.adUrl;
                }
                if (adv.id != null && adv.id.length() > 2) {
                    result.productId = adv.id;
                }
                if (adv.adName != null && adv.adName.length() > 1) {
                    result.adName = adv.adName;
                }
                if (adv.pointType != null) {
                    result.pointType = adv.pointType;
                }
                if (adv.searchWords != null) {
                    result.searchWords = adv.searchWords;
                }
                if (!Utils.isNull(adv.productId)) {
                    result.productId = adv.productId;
                }
                if (!Utils.isNull(adv.isNav)) {
                    result.isNav = "1".equals(adv.isNav);
                }
                
                //秒杀相关
                if(!Utils.isNull(adv.secKill)){
                    result.secKill=adv.secKill;
                }
                if(!Utils.isNull(adv.activityId)){
                    result.activityId=adv.activityId;
                    
                }
                
                // One AdvertResult is built per carousel entry, in server order, for the banner.
                advertResults.add(result);
            }
            MbabyListBean item = new MbabyListBean();
            item.setCarouselAdData(advertResults);
            setListViewHeaderView(item);
        }
        if (productList != null) {
            // A first page with fewer or more items than pageSize (20) schedules the
            // pull-from-start-only mode. For example, 12 products means pull-up stays disabled.
            showListViewFootView(productList.size(), false);
        }
    }

    private void setListViewHeaderView(MbabyListBean item) {
        if (mAdvBannerView != null) {
            // The old banner is destroyed before a new one replaces it on each refresh.
            mAdvBannerView.destroy();
        }

        mAdvBannerView = new AdvertBannerView(mContext, item.advList, advertRallBack, scale, 0);
        // The container keeps its current content when the banner produces no view.
        if (mAdvBannerView.getView() != null) {
            adsContentView.removeAllViews();
            adsContentView.addView(mAdvBannerView.getView());
        }
    }

    @Override
    public void onGetMakeUpDataFailed(String errMsg) {
        try {
            hideEnmpty();
            mPTRListView.onRefreshComplete();
            hideProgress();
            // The retry button reloads the first page with the progress indicator shown.
            BBGGlobalDialog.getInstance().showDialog(mContext, errMsg, getString(R.string.try_again),
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            getDataFromNet(true);
                        }
                    });
        } catch (Exception ex) {
            BBGLogUtil.error(ex);
        }
    }

    @Override
    public void addToCart(String proId) {
        try {
            if (!UserInfoManager.getInstance().isLogin()) {
                // A logged-out user is sent to login, and the add is not retried afterwards.
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                CartPresenter mCartPresenter = new CartPresenter(this);
                // A fresh CartPresenter is created per call and always adds quantity 1.
                mCartPresenter.add2Cart(proId, 1);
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

    @Override
    public void onTimeoutFail(String msg) {


    }

    @Override
    public void onAdd2CartSuccess(SimplenessCart msg) {
        try {
            showToast(R.string.add_cart_success);
            // Broadcasts the returned cart so other screens can refresh their cart state.
            CartManager.getInstance(getActivity()).sendUpdateCartBroadCast(msg);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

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

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getDataFromNet(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up advances the page before requesting, matching the scroll-triggered path.
        currentPage++;
        loadMoreProductData();
    }

    /**
     * 网络连接错误处理
     */
    @Override
    public void showNetError() {
        super.showNetError();
        mPTRListView.onRefreshComplete();
        try {
            resetRefreshState();
            // After clearing the loading footer, the list jumps to its last row.
            mListView.setSelection(mListView.getCount() - 1);
            if (isAdded())
                BBGGlobalDialog.getInstance().showDialog(getActivity(),
                        getResources().getString(R.string.network_link_error), null);
        } catch (Exception ex) {
            BBGLogUtil.error(ex);
        }
        // The network-error empty view is shown only when nothing is loaded yet. Existing items
        // stay visible otherwise.
        if (dataList == null || dataList.size() <= 0) {
            showEnmpty(R.string.errorNetwork, R.drawable.empty_network, true);
        }
    }

    /**
     * 初始化刷新状态
     */
    private void resetRefreshState() {
        hideEnmpty();
        if (footLoadingLayout != null) mListView.removeFooterView(footLoadingLayout);
        mPTRListView.onRefreshComplete();
    }

    @Override
    public void enmptyRefreshOnClick(View v) {
        super.enmptyRefreshOnClick(v);
        // Retries whichever request failed: the first page when currentPage is 1 or less,
        // otherwise the current later page.
        if (currentPage <= 1) {
            getDataFromNet(true);
        } else {
            loadMoreProductData();
        }
    }

    @Override
    public void buyNow(String productId) {
        try {
            if (!UserInfoManager.getInstance().isLogin()) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                CartPresenter mCartPresenter = new CartPresenter(this);
                mCartPresenter.buyNow(productId, 1);
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onBuyNowSuccess(ResponseBean bean) {
        // Settlement opens only when the response message is exactly "OK".
        if (bean != null && bean.msg.equals("OK")) {
            Intent intent = new Intent(getActivity(), SettleActivity.class);
            //如果是马上购买则需要传一个参数过去
            intent.putExtra(SettleActivity.BUY_TYPE, "direct");
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onBuyNowFail(String msg) {
        showToast(msg);
    }

    @Override
    public void onGetMbabyProductDataSuccess(MbabyBean.MbabyProductBean bean) {
        // 显示头部视图
        listHeadView.setVisibility(View.VISIBLE);
        adsHeadView.setVisibility(View.VISIBLE);
        // 隐藏进度条
        hideProgress();
        // 下拉刷新结束
        mPTRListView.onRefreshComplete();
        // Removes the loading footer so the scroll trigger can fire again.
        if (footLoadingLayout != null) mListView.removeFooterView(footLoadingLayout);
        if (bean != null && bean.dataList != null) {
            if (bean.dataList.size() == 0) {
                // An empty page undoes the increment and stops scroll-triggered paging.
                currentPage--;
                hasMorePage = false;
                showToast(R.string.refresh_last);
                showListViewFootView(0, true);
            } else {
                hasMorePage = true;
                ArrayList<MbabyBean.MbabyProducts> productList = bean.dataList;
                int productSize = productList.size();
                for (int i = 0; i < productSize; i++) {
                    MbabyListBean item = new MbabyListBean();
                    // Appended products get -1 as their position, unlike first-page products which
                    // get 0, 1, 2 and so on.
                    item.setProductData(productList.get(i), -1);
                    dataList.add(item);
                }
                mAdapter.updateDataSetList(dataList);
                showListViewFootView(productSize, true);
                // Scrolls by the pull-to-refresh footer's size over 3000 ms so the new rows come
                // into view.
                mListView.smoothScrollBy(mPTRListView.getFooterSize(), 3000);
            }
        }
    }

    public void loadMoreProductData() {
        // Page 1 is only ever loaded by getDataFromNet, so this does nothing until currentPage has
        // been incremented.
        if (currentPage > 1) {
            JSONObject obj = new JSONObject();
            try {
                // Later pages use the key "type" with the string "2", unlike the first page's
                // tagType 1.
                obj.put("type", "2");
                obj.put(INDEX, currentPage);
                obj.put(PAGE_SIZE, pageSize);
                mBabyPresenter.loadMoreProductData(obj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onGetMbabyProductDataFailed(String errMsg) {
        // Rolls the page back so the next attempt requests the same page.
        currentPage--;
        try {
            if (footLoadingLayout != null) mListView.removeFooterView(footLoadingLayout);
            mPTRListView.onRefreshComplete();
            hideProgress();
            if (!TextUtils.isEmpty(errMsg)) showToast(errMsg);
        } catch (Exception ex) {
            BBGLogUtil.error(ex);
        }
    }

    /**
     * 打开H5
     *
     * @param title 标题
     * @param url   要加载的Url
     * @param isNav 作为 isNav 参数传给 WebActivity
     */
    @Override
    public void goToWebActivity(String title, String url,
                                boolean isNav) {
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("isNav", isNav);
        mContext.startActivity(intent);
    }

    /**
     * 打开产品详情页面
     */
    @Override
    public void goToProductDetailActivity(String productId,
                                          String productBn) {
        Intent intent = new Intent(mContext, ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        // Null ids are left out of the bundle rather than stored as null.
        if (productId != null) bundle.putString("key_product_id", productId);
        if (productBn != null) bundle.putString("key_product_bn", productBn);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public void goToSearchListFilterActivity(String searchWords) {
        Intent intent = new Intent(mContext, SearchListFilterActivity.class);
        intent.putExtra("keywords", searchWords);
        mContext.startActivity(intent);
    }

    private static final int SET_PULL_TO_REFRESH_LIST_MODE = 2101;
    /**
     * Applies the refresh mode carried in msg.obj when a SET_PULL_TO_REFRESH_LIST_MODE message
     * arrives.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_PULL_TO_REFRESH_LIST_MODE:
                    mPTRListView.setMode((PullToRefreshBase.Mode) msg.obj);
                    break;
            }
        }
    };

    /**
     * 不足一页时只保留下拉刷新
     *
     * @param pageItems
     */
    public void showListViewFootView(int pageItems, boolean needToFoot) {
        // Only a page whose size differs from pageSize changes the mode. A full page leaves the
        // current mode as it is.
        if (pageItems != pageSize) {
            setPullToRefreshMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    /**
     * 延时设置刷新模式
     *
     * @param mode
     */
    private void setPullToRefreshMode(PullToRefreshBase.Mode mode) {
        Message msg = new Message();
        msg.what = SET_PULL_TO_REFRESH_LIST_MODE;
        msg.obj = mode;
        // The mode is applied one second later through mHandler, not immediately.
        mHandler.sendMessageDelayed(msg, 1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the list makes setUserVisibleHint fetch again the next time this page becomes
        // visible.
        dataList.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    AdvertRallBack advertRallBack = new AdvertRallBack() {
        @Override
        public void clickItem(Object ad, int position) {
            // Banner clicks whose item is not an AdvertResult are ignored.
            if (ad instanceof AdvertResult) {
                BIUtils.collectEvent(getActivity(), "7.21.1." + position
                        + ".0.0");
                AdvertResult result = (AdvertResult) ad;
                
                
              //秒杀相关
                if(result.secKill){
                 IntentUtils.intentSeckillProductDetailActivity(mContext, result.productId, result.activityId);
                }else{
                    mAdapter.gotoIntent(result.pointType, result.adUrl, result.adName, result.searchWords, result.productId, null, true, result.isNav());
                }
            }
        }
    };

}
