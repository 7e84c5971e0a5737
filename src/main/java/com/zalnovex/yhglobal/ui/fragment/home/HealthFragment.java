/*
 * Runs the home tab for health products: a pull-to-refresh list with an ad banner header, a header
 * row that also floats above the list, and product pages loaded as the user scrolls. Becoming
 * visible with no rows posts a handler message that calls getDataFromNet, and the presenter
 * answers through onGetFoodAndHealthDataSuccess, which rebuilds mainList (ad rows, then product
 * rows) and the banner. Reaching the end of the list advances curPageIndex and calls loadMorePros,
 * whose callbacks append rows or stop paging. The presenter is created only in setUserVisibleHint,
 * so no request can be made before the fragment has been shown once.
 */
package com.zalnovex.yhglobal.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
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
import com.zalnovex.yhglobal.manager.bean.fondandhealth.FondAndHealthBean;
import com.zalnovex.yhglobal.manager.bean.fondandhealth.FondAndHealthListBean;
import com.zalnovex.yhglobal.manager.bean.fondandhealth.FondAndHealthNormalProBean;
import com.zalnovex.yhglobal.manager.presenter.CartPresenter;
import com.zalnovex.yhglobal.manager.presenter.FoodAndHealthPresenter;
import com.zalnovex.yhglobal.ui.activity.SettleActivity;
import com.zalnovex.yhglobal.ui.activity.WebActivity;
import com.zalnovex.yhglobal.ui.activity.finding.SearchListFilterActivity;
import com.zalnovex.yhglobal.ui.activity.health.FoodActivity;
import com.zalnovex.yhglobal.ui.activity.health.HealthProductActivity;
import com.zalnovex.yhglobal.ui.activity.product.ProductDetailActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhglobal.ui.adapter.AlphaInAnimationAdapter;
import com.zalnovex.yhglobal.ui.adapter.FoodAndHealthListAdapter;
import com.zalnovex.yhglobal.ui.iview.ICartView;
import com.zalnovex.yhglobal.ui.iview.IFoodAndHealthView;
import com.zalnovex.yhglobal.ui.widget.ads.AdvertBannerView;
import com.zalnovex.yhglobal.ui.widget.ads.AdvertRallBack;
import com.zalnovex.yhglobal.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshListView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.IntentUtils;
import com.zalnovex.yhglobal.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页-健康产品页面
 */
public class HealthFragment extends BaseFragment implements IFoodAndHealthView,
        ICartView, View.OnClickListener, com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Images of the floating header headView; headIvBrand and headIvEffect are the matching copies
     * inside the list header, and onClick handles both copies through the same view ids.
     */
    private ImageView ivBrand, ivEffect;
    private LinearLayout headView, adsContentView;
    private ImageView ivReturnTop;
    /**
     * Inflated without a parent in onCreateView, added as a list footer while a scroll-triggered
     * page loads, and removed again by both load-more callbacks.
     */
    private LinearLayout footLoadingLayout;

    private AdvertBannerView mAdvBannerView; // 顶部轮播
    private PullToRefreshListView mPTRListView;
    private FoodAndHealthListAdapter mAdapter;
    /**
     * Created in setUserVisibleHint rather than initPresenter, which is empty; getDataFromNet and
     * loadMorePros call it directly, so they depend on that having run first.
     */
    private FoodAndHealthPresenter mHealthProductPresenter;

    private View listAdsHeadView, listHeadView;
    private ListView mListView;
    private ImageView headIvBrand, headIvEffect;
    /**
     * Passed to AdvertBannerView; 620 / 1500 is about 0.413, the height-to-width ratio the comment
     * gives for the ad images.
     */
    final float scale = 620f / 1500; // 广告图宽高比例
    /**
     * Sent with every request and compared with the returned product count in hasMoreData to
     * decide whether a page was full.
     */
    private int pageSize = 20;
    /**
     * Reused on every scroll event to read window positions; headerY is the list header's y and
     * frameHeaderY is the floating header's y.
     */
    private int[] frameLocation = new int[2];
    private int[] location = new int[2];
    private int headerY, frameHeaderY;
    private TranslateAnimation mShowAction, mHiddenAction;
    private static final int ANIMATION_TIME = 500;
    /**
     * Set to false by an empty load-more page; until the next refresh, scrolling to the bottom no
     * longer requests pages.
     */
    private boolean hasMorePage = true;
    /**
     * Touch state: mLastY is the y of the last processed event, and mLastTime is the time until
     * which move events are ignored while a header animation plays.
     */
    private float mLastY = 0.0f;
    private float y = 0.0f;
    private long mLastTime = 0;
    private long time = 0;
    /**
     * isShow records whether the floating header counts as shown; the scroll and touch listeners
     * both read and set it so they don't animate a header that is already in that state.
     */
    private boolean isScrolling = false, isShow = true;
    /**
     * Holds the last firstVisibleItem above 1; it is only written for values above 1, so it keeps
     * that value after the list returns to the top.
     */
    private int mCusItemIndex = 0;
    /**
     * Rows for the adapter, ad rows first and then product rows; cleared by a refresh, by
     * onDestroyView and by onDestroy.
     */
    private List<FondAndHealthListBean> mainList = new ArrayList<>();
    /**
     * Handler code for a delayed pull mode change; it must differ from
     * HANDLER_REQUEST_DATA_FROM_NET, which is 1.
     */
    private static final int SET_PULL_TO_REFRESH_LIST_MODE = 2101;

    //数据页码
    private int curPageIndex = 1;

    // 动画效果
    private void setAnimation() {
        // Slides from one full own height above its place (-1) down to 0, so the floating header
        // drops into view.
        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                -1f, Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(ANIMATION_TIME);

        // The reverse movement, from 0 to -1, slides the header up out of view; both animations
        // last ANIMATION_TIME, the same 500 ms the touch handler waits.
        mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                -1f);
        mHiddenAction.setDuration(ANIMATION_TIME);
    }

    /**
     * The footer is inflated here without a parent because addFooterView attaches it later; only
     * the returned layout becomes the fragment's view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /* 创建传递进来的自定义的脚布局 */
        footLoadingLayout = (LinearLayout) inflater.inflate(R.layout.listview_onloading_foot, null);
        return inflater.inflate(R.layout.fragment_home_makeup, container, false);
    }

    /**
     * Each time the tab becomes visible it makes sure the presenter exists, and if there are no
     * rows yet (first visit, or after onDestroyView) it queues message 1, which runs the
     * first-page request after this call returns.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if (mHealthProductPresenter == null) {
                mHealthProductPresenter = new FoodAndHealthPresenter(this);
            }
            if (mainList.size() <= 0) {
                showProgress(false, "");
                mHandler.sendEmptyMessage(1);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Must run before initListener so the touch handler has both animations to start.
        setAnimation();
        ivBrand = (ImageView) view.findViewById(R.id.header_iv_brand);
        ivBrand.setImageResource(R.drawable.food);
        ivEffect = (ImageView) view.findViewById(R.id.header_iv_effect);
        ivEffect.setImageResource(R.drawable.health_product);

        headView = (LinearLayout) view.findViewById(R.id.makeup_view_top);
        ivReturnTop = (ImageView) view.findViewById(R.id.iv_return_top);
        mPTRListView = (PullToRefreshListView) view.findViewById(R.id.lv_makeup);
        // Only pull-down refresh is enabled; further pages are requested by the scroll listener,
        // not by pulling up.
        mPTRListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPTRListView.setScrollingWhileRefreshingEnabled(true);
        // The inner ListView of the pull-to-refresh widget; the headers, footer, adapter and
        // listeners are all attached to it.
        mListView = mPTRListView.getRefreshableView();

        // 数据头广告
        listAdsHeadView = LayoutInflater.from(mContext).inflate(R.layout.adapter_makeup_adv_item, null);
        // The banner goes into this container, and the whole header stays hidden until the first
        // successful load.
        adsContentView = (LinearLayout) listAdsHeadView.findViewById(R.id.ll_main);
        listAdsHeadView.setVisibility(View.GONE);
        mListView.addHeaderView(listAdsHeadView);

        // 美妆数据head
        listHeadView = LayoutInflater.from(mContext).inflate(R.layout.headerview_makeup, null);
        headIvBrand = (ImageView) listHeadView.findViewById(R.id.header_iv_brand);
        headIvEffect = (ImageView) listHeadView.findViewById(R.id.header_iv_effect);
        headIvBrand.setImageResource(R.drawable.food);
        headIvEffect.setImageResource(R.drawable.health_product);
        listHeadView.setVisibility(View.GONE);
        // Second list header; the scroll listener compares its window y with the floating headView
        // to decide which copy to show.
        mListView.addHeaderView(listHeadView);

        // mAdapter is kept for data updates and item lookups, while the list itself shows the
        // alpha-animating wrapper around it.
        mAdapter = new FoodAndHealthListAdapter(mContext, this);
        AlphaInAnimationAdapter alphaInAnimationAdapter = new AlphaInAnimationAdapter(mAdapter);
        alphaInAnimationAdapter.setAbsListView(mListView);
        mListView.setAdapter(alphaInAnimationAdapter);
    }

    @Override
    public void initListener() {
        // Both the floating copy and the in-list copy of each header image get this click handler.
        ivBrand.setOnClickListener(this);
        ivEffect.setOnClickListener(this);

        headIvBrand.setOnClickListener(this);
        headIvEffect.setOnClickListener(this);
        ivReturnTop.setOnClickListener(this);
        mPTRListView.setOnRefreshListener(this);

        // 数据List
        mListView.setOnScrollListener(
                new PauseOnScrollListener(ImageLoader.getInstance(), false, true, new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem,
                                         int visibleItemCount, int totalItemCount) {
                        // 计算组头部高度
                        listHeadView.getLocationInWindow(location);
                        headerY = location[1];
                        headView.getLocationInWindow(frameLocation);
                        frameHeaderY = frameLocation[1];
                        // Shows the floating header once the in-list header has moved above it and
                        // item 1 (that header) is first visible; e.g. floating header at y 200,
                        // list header at y 150 gives 200 > 150, so it is shown.
                        if (frameHeaderY > headerY && firstVisibleItem == 1 && headView.getVisibility() != View.VISIBLE) {
                            headView.setVisibility(View.VISIBLE);
                            isShow = true;
                        }

                        // When the in-list header is at or below the floating one near the top,
                        // the floating copy is hidden and any running animation cleared, so only
                        // one copy is on screen.
                        if (frameHeaderY <= headerY && firstVisibleItem <= 1) {
                            headView.clearAnimation();
                            if (headView.getVisibility() == View.VISIBLE) {
                                headView.setVisibility(View.GONE);
                                isShow = false;
                            }
                        }
                        if (firstVisibleItem > 1) {
                            mCusItemIndex = firstVisibleItem;
                        }

                        // The return-to-top button is hidden only while the very first row is at
                        // the top.
                        ivReturnTop.setVisibility(firstVisibleItem == 0 ? View.INVISIBLE : View.VISIBLE);
                        if (hasMorePage) {
                            // Triggers when the last visible position is one short of the end;
                            // e.g. first 30, visible 9, total 40 gives 39 == 39.
                            if (firstVisibleItem + visibleItemCount == totalItemCount - 1) {//判断是否滚动到最底部
                                // The footer also acts as an in-flight guard: it is added before
                                // the request and removed in both callbacks, so no second request
                                // starts until the first answers.
                                if (totalItemCount > 0 && mListView.getFooterViewsCount() == 0) { // 避免重复添加
                                    mListView.addFooterView(footLoadingLayout);
                                    // The page is raised before the request;
                                    // onLoadMoreProductsFailed and an empty result lower it again.
                                    curPageIndex++;
                                    loadMorePros();
                                }
                            }
                        }
                    }
                })
        );

        // 重写ListView touch事件, 进行动画处理
        mListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Always returns false, so the list still scrolls and receives clicks; the handler
                // only watches gestures.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mLastY = event.getY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // While an animation started less than ANIMATION_TIME ago is running,
                        // moves are skipped without updating mLastY.
                        time = System.currentTimeMillis();
                        if (isScrolling && mLastTime > time) {
                            break;
                        }

                        y = event.getY();
                        // Header animations only happen once the user has scrolled past item 2.
                        if (mCusItemIndex > 2) {
                            // Change since the last processed event: a downward finger move of
                            // 30–100 px shows the header, an upward one hides it, and moves
                            // outside those ranges do nothing; e.g. 400 to 450 gives 50, so a
                            // hidden header is shown.
                            float dest = y - mLastY;
                            if (dest > 30 && dest < 100) {
                                if (!isShow) {
                                    headView.startAnimation(mShowAction);
                                    headView.setVisibility(View.VISIBLE);
                                    isShow = true;
                                    isScrolling = true;
                                    // Blocks further moves for ANIMATION_TIME so the animation is
                                    // not interrupted.
                                    mLastTime = time + ANIMATION_TIME;
                                }
                            } else if (dest < -30 && dest > -100) {
                                if (isShow) {
                                    headView.startAnimation(mHiddenAction);
                                    headView.setVisibility(View.GONE);
                                    isShow = false;
                                    isScrolling = true;
                                    mLastTime = time + ANIMATION_TIME;
                                }
                            }
                        }

                        // Updated on each processed move, so dest is the change between events,
                        // not the total since the touch began.
                        mLastY = y;
                        break;
                }
                return false;
            }
        });

        // ListView item 事件处理
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //处理Adapter获取position和ListViewposition的不一致性
                int headerViewCount = mListView.getHeaderViewsCount();
                // List positions include the header views; subtracting them gives the adapter
                // index, and the range check drops clicks on headers or footers.
                position = position - headerViewCount;
                if (position < 0 || position >= mAdapter.getCount()) {
                    return;
                }
                // Type 0 rows are ads and type 1 rows are products; other types are ignored.
                int type = mAdapter.getItemViewType(position);
                FondAndHealthListBean item = mAdapter.getItem(position);
                switch (type) {
                    case 0:
                        String adType = item.adPointType;
                        String adUrl = item.adUrl;
                        String adName = item.adName;
                        String searchWords = item.adSearchWords;
                        // Only the exact string "1" turns navigation on.
                        boolean isNav = "1".equals(item.isNav);
                        if (adType != null) {
                            // Ad type "1" opens the web page titled with the ad name when it is
                            // longer than one character, "2" always uses the fixed title, and "4"
                            // runs a search; an empty URL or search text, or any other type, does
                            // nothing.
                            if ("1".equals(adType)) {
                                if (adUrl != null && !"".equals(adUrl)) {
                                    String title = "专题";
                                    if (adName != null && adName.length() > 1) {
                                        title = adName;
                                    }
                                    goToWebActivity(title, adUrl, isNav);
                                }
                            } else if ("2".equals(adType)) {
                                if (adUrl != null && !"".equals(adUrl)) {
                                    goToWebActivity("专题", adUrl, isNav);
                                }
                            } else if ("4".equals(adType)) {
                                if (searchWords != null && !"".equals(searchWords)) {
                                    goToSearchListFilterActivity(searchWords);
                                }
                            }
                        }
                        break;
                    case 1:
                        // Flash-sale products go to their own detail screen with the product and
                        // activity ids instead of the normal product screen.
                        if (item.secKill) {
                            IntentUtils.intentSeckillProductDetailActivity(mContext, item.proId, item.proActivityId);
                            return;
                        }
                        String productId = item.proId;
                        String productBn = item.proBn;
                        goToProductDetailActivity(productId, productBn);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Left empty; the presenter is created in setUserVisibleHint.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {// 滑动到最顶端
        // A pull-down always reloads from page 1.
        getDataFromNet();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Uses the same paging path as the scroll listener but adds no footer; removeFooterView in
        // the callbacks just returns false when the footer is absent.
        curPageIndex++;
        loadMorePros();
    }

    /**
     * 获取数据
     */
    private void getDataFromNet() {
        // Resets paging and turns scroll loading back on so that a refresh after the last page can
        // page again; the next scroll load then asks for pageIndex 2.
        curPageIndex = 1;
        hasMorePage = true;
        mPTRListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        try {
            JSONObject jo = new JSONObject();
            //健康产品，传3
            jo.put("tagType", 3);
            jo.put("pageSize", pageSize);
            mHealthProductPresenter.getHealthProductData(jo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the mode through the handler one second later; each call queues its own message,
     * carrying the mode in msg.obj.
     */
    private void setPullToRefreshMode(PullToRefreshBase.Mode mode) {
        Message msg = new Message();
        msg.what = SET_PULL_TO_REFRESH_LIST_MODE;
        msg.obj = mode;
        mHandler.sendMessageDelayed(msg, 1000);
    }

    /**
     * 加载更多(商品)
     */
    private void loadMorePros() {
        try {
            JSONObject jo = new JSONObject();
            jo.put("type", "3");
            jo.put("pageIndex", curPageIndex);
            jo.put("pageSize", pageSize);
            // Results come back to onLoadMoreProductsSuccess or onLoadMoreProductsFailed.
            mHealthProductPresenter.loadMoreNormalProducts(jo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取健康产品首页数据成功回调
     */
    @Override
    public void onGetFoodAndHealthDataSuccess(FondAndHealthBean makeUpBean) {
        // Clears the empty and progress states, shows both list headers and empties the banner
        // container before the data is rebuilt.
        hideEnmpty();
        adsContentView.removeAllViews();
        listAdsHeadView.setVisibility(View.VISIBLE);
        listHeadView.setVisibility(View.VISIBLE);
        hideProgress();
        mPTRListView.onRefreshComplete();

        // Clearing first makes a refresh replace the rows instead of appending to them.
        if (mainList != null) {
            mainList.clear();
        }
        if (makeUpBean != null && makeUpBean.data != null) {
            ArrayList<FondAndHealthBean.FondAndHealthProducts> products = makeUpBean.data.products;
            ArrayList<FondAndHealthBean.FondAndHealthChars> chars = makeUpBean.data.chars;
            ArrayList<FondAndHealthBean.FondAndHealthAds> ads = makeUpBean.data.ads;

            // combineData fills mainList, which is then handed to the adapter.
            combineData(products, chars, ads);
            mAdapter.updateDataSetList(mainList);

            //清空回收bean里面的对象数据
            makeUpBean.removeAllData();
        } else {
            // A null bean or data still updates the adapter, with the now empty list.
            mAdapter.updateDataSetList(mainList);
        }
    }


    /**
     * Appends ad rows, each with its own index j, then product rows with index i, and turns the
     * chars entries into banner items; e.g. 2 ads and 20 products give 22 rows with the ads at
     * positions 0 and 1.
     */
    private void combineData(ArrayList<FondAndHealthBean.FondAndHealthProducts> products, ArrayList<FondAndHealthBean.FondAndHealthChars> chars, ArrayList<FondAndHealthBean.FondAndHealthAds> ads) {
        if (ads != null && ads.size() > 0) {
            for (int j = 0; j < ads.size(); j++) {
                FondAndHealthBean.FondAndHealthAds adsItem = ads.get(j);
                FondAndHealthListBean item = new FondAndHealthListBean();
                item.setListAdsData(adsItem, j);
                mainList.add(item);
            }
        }
        if (products != null && products.size() > 0) {
            for (int i = 0; i < products.size(); i++) {
                FondAndHealthBean.FondAndHealthProducts proItem = products.get(i);
                FondAndHealthListBean item = new FondAndHealthListBean();
                item.setProductData(proItem, i);
                mainList.add(item);
            }
            // Called only when products is non-empty, so an empty first page leaves the pull mode
            // as it is.
            hasMoreData(products);//是否有下一页数据
        }
        if (chars != null && chars.size() > 0) {
            ArrayList<AdvertResult> advertResults = new ArrayList<AdvertResult>();
            for (FondAndHealthBean.FondAndHealthChars adv : chars) {
                AdvertResult result = new AdvertResult();
                result.setImage(adv.adImg);
                // URLs and product ids shorter than three characters and names shorter than two
                // are not copied, which leaves those result fields unset.
                if (adv.adUrl != null && adv.adUrl.length() > 2) {
                    result.adUrl = adv.adUrl;
                }
                if (adv.productId != null && adv.productId.length() > 2) {
                    result.productId = adv.productId;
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
                    // Only the exact string "1" makes isNav true.
                    result.isNav = "1".equals(adv.isNav);
                }
                if (!Utils.isNull(adv.secKill)) {
                    result.secKill = adv.secKill;
                }
                if (!Utils.isNull(adv.activityId)) {
                    result.activityId = adv.activityId;
                }
                advertResults.add(result);
            }
            setListViewAdsHeader(advertResults);//轮播Banner
        }

        // Empties the caller's lists once their contents are copied.
        if (products != null) {
            products.clear();
        }
        if (chars != null) {
            chars.clear();
        }
        if (ads != null) {
            ads.clear();
        }

    }

    /**
     * Destroys the previous banner before building a new one, so each refresh keeps only one
     * instance; its view is added only when it is non-null.
     */
    private void setListViewAdsHeader(ArrayList<AdvertResult> advList) {
        if (mAdvBannerView != null) {
            mAdvBannerView.destroy();
        }
        mAdvBannerView = new AdvertBannerView(mContext, advList, advertRallBack, scale, 0);
        if (mAdvBannerView.getView() != null) {
            adsContentView.removeAllViews();
            adsContentView.addView(mAdvBannerView.getView());
        }
    }

    @Override
    public void onGetFoodAndHealthDataFailed(String errMsg) {
        // Stops progress and refresh, then shows an empty state and a dialog whose retry button
        // reloads page 1; any exception here is logged rather than thrown.
        try {
            hideEnmpty();
            hideProgress();
            mPTRListView.onRefreshComplete();
            showEnmpty(errMsg, R.drawable.empty_nodata, false);
            BBGGlobalDialog.getInstance().showDialog(mContext, errMsg, getString(R.string.try_again), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDataFromNet();
                }
            });
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onLoadMoreProductsSuccess(FondAndHealthNormalProBean proBean) {
        try {
            // The footer is removed first so the next scroll to the end can start another request.
            mPTRListView.onRefreshComplete();
            if (footLoadingLayout != null) {
                mListView.removeFooterView(footLoadingLayout);
            }
            // A null bean or product list returns with curPageIndex still raised and hasMorePage
            // unchanged.
            if (proBean == null || proBean.products == null) {
                return;
            }
            // An empty page lowers the page and stops scroll loading until the next refresh; the
            // toast is skipped when that lands on page 1, e.g. an empty page 3 drops to 2 and
            // shows it, an empty page 2 drops to 1 and does not.
            if (proBean.products.size() == 0) {
                curPageIndex--;
                hasMorePage = false;
                if (curPageIndex != 1) {
                    showToast(R.string.refresh_last);
                }
                setPullToRefreshMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mListView.smoothScrollBy(mPTRListView.getFooterSize(), 500);
            } else {
                ArrayList<FondAndHealthBean.FondAndHealthProducts> tmpList = proBean.products;
                for (int i = 0; i < tmpList.size(); i++) {
                    FondAndHealthBean.FondAndHealthProducts proItem = tmpList.get(i);
                    FondAndHealthListBean item = new FondAndHealthListBean();
                    // Every appended row gets index 1, unlike combineData, which passes each
                    // product's position.
                    item.setProductData(proItem, 1);
                    mainList.add(item);
                }
                mAdapter.notifyDataSetChanged();
                mListView.smoothScrollBy(mPTRListView.getFooterSize(), 3000);
            }
            // Runs for both branches; an empty page gives 0 != 20, so the mode is set again.
            hasMoreData(proBean.products);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onLoadMoreProductsFailed(String errMsg) {
        try {
            // Lowering the page makes the next scroll to the end ask for the same page again,
            // since hasMorePage is left true.
            curPageIndex--;
            mPTRListView.onRefreshComplete();
            if (footLoadingLayout != null) {
                mListView.removeFooterView(footLoadingLayout);
            }
            // Messages of one character or less are not shown.
            if (errMsg != null && errMsg.length() > 1) {
                showToast(errMsg);
            }
        } catch (Exception ex) {
            BBGLogUtil.error(ex);
        }
    }

    /**
     * A page holding exactly pageSize products counts as possibly followed by more; any other
     * count schedules PULL_FROM_START one second later.
     */
    private void hasMoreData(ArrayList<FondAndHealthBean.FondAndHealthProducts> products) {
        if (pageSize != products.size()) {
            setPullToRefreshMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    /**
     * Banner clicks check flash sale first, then pointType: "1" and "2" both open the web page
     * titled with the ad name when longer than one character, "3" opens product details by id
     * only, and "4" runs a search.
     */
    AdvertRallBack advertRallBack = new AdvertRallBack() {
        @Override
        public void clickItem(Object ad, int position) {
            if (ad instanceof AdvertResult) {
                AdvertResult result = (AdvertResult) ad;
                if (result.secKill) {
                    IntentUtils.intentSeckillProductDetailActivity(mContext, result.productId, result.activityId);
                    return;
                }

                if (result.pointType != null) {
                    if ("1".equals(result.pointType)) {
                        if (result.adUrl != null && !"".equals(result.adUrl)) {
                            String title = "专题";
                            if (result.adName != null && result.adName.length() > 1) {
                                title = result.adName;
                            }
                            goToWebActivity(title, result.adUrl, result.isNav());
                        }
                    } else if ("2".equals(result.pointType)) {
                        if (result.adUrl != null && !"".equals(result.adUrl)) {
                            String title = "专题";
                            if (result.adName != null && result.adName.length() > 1) {
                                title = result.adName;
                            }
                            goToWebActivity(title, result.adUrl, result.isNav());
                        }
                    } else if ("3".equals(result.pointType)) {
                        if (result.productId != null && result.productId.length() > 0) {
                            goToProductDetailActivity(result.productId, null);
                        }
                    } else if ("4".equals(result.pointType)) {
                        if (result.searchWords != null && !"".equals(result.searchWords)) {
                            goToSearchListFilterActivity(result.searchWords);
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return_top:
                if (mListView != null) {
                    // Jumps to item 10 at most before the smooth scroll to 0, so the animation
                    // stays short; e.g. from item 50 it jumps to 10 and then glides up.
                    mListView.setSelection(mListView.getFirstVisiblePosition() > 10 ? 10 : mListView.getFirstVisiblePosition());
                    mListView.smoothScrollToPosition(0);
                }
                ivReturnTop.setVisibility(View.INVISIBLE);
                break;
            // Both copies of each header image share these ids, so either copy opens the same
            // screen.
            case R.id.header_iv_brand:
                Intent intent = new Intent();
                intent.setClass(mContext, FoodActivity.class);
                startActivity(intent);
                break;
            case R.id.header_iv_effect:
                Intent intent2 = new Intent(mContext, HealthProductActivity.class);
                startActivity(intent2);
                break;
        }
    }

    @Override
    public void showNetError() {
        super.showNetError();
        // The network-error empty view is shown only when there are no rows, so rows already
        // loaded stay visible.
        if(mainList == null || mainList.size() <= 0) {
            showEnmpty(R.string.errorNetwork, R.drawable.empty_network, true);
        }
    }

    private static final int HANDLER_REQUEST_DATA_FROM_NET = 1;
    /**
     * Message 1 shows progress and reloads page 1; SET_PULL_TO_REFRESH_LIST_MODE applies the mode
     * carried in msg.obj.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case HANDLER_REQUEST_DATA_FROM_NET:
                    showProgress(false, "");
                    getDataFromNet();
                    break;
                case SET_PULL_TO_REFRESH_LIST_MODE:
                    mPTRListView.setMode((PullToRefreshBase.Mode) msg.obj);
                    break;
            }
        }
    };

    @Override
    public void enmptyRefreshOnClick(View v) {
        // Reloads through the handler, the same way the first visit does.
        mHandler.sendEmptyMessage(HANDLER_REQUEST_DATA_FROM_NET);
        super.enmptyRefreshOnClick(v);
    }

    @Override
    public void goToWebActivity(String title, String url, boolean isNav) {
        // WebActivity receives the title, the URL and the navigation flag as extras.
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("isNav", isNav);
        mContext.startActivity(intent);
    }

    @Override
    public void goToProductDetailActivity(String productId, String productBn) {
        Intent intent = new Intent(mContext, ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        // Only non-null ids are put in the bundle, so callers may pass null for either one.
        if (productId != null) {
            bundle.putString("key_product_id", productId);
        }
        if (productBn != null) {
            bundle.putString("key_product_bn", productBn);
        }
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public void goToSearchListFilterActivity(String searchWords) {
        Intent intent = new Intent(mContext, SearchListFilterActivity.class);
        intent.putExtra("keywords", searchWords);
        mContext.startActivity(intent);
    }

    @Override
    public void addToCart(String proId) {
        try {
            // Users who are not logged in are sent to the login screen and nothing is added;
            // otherwise one unit is added, with the result arriving in onAdd2CartSuccess or
            // onAdd2CartFail.
            if (!UserInfoManager.getInstance().isLogin()) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
                return;
            }
            CartPresenter mPresenter = new CartPresenter(this);
            mPresenter.add2Cart(proId, 1);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * The cart view callbacks here do nothing.
     */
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
            // Tells the rest of the app about the changed cart through CartManager, using the
            // returned SimplenessCart.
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
    public void onDestroy() {
        // Releases the adapter and the banner; the banner reference is set to null so it cannot be
        // destroyed a second time.
        super.onDestroy();
        if (mainList != null) {
            mainList.clear();
        }
        if (mAdapter != null) {
            mAdapter.destroy();
        }
        if (mAdvBannerView != null) {
            mAdvBannerView.destroy();
            mAdvBannerView = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the rows makes the next setUserVisibleHint(true) fetch the data again.
        if (mainList != null) {
            mainList.clear();
        }
    }

    @Override
    public void onBuyNowSuccess(ResponseBean bean) {
        // Only a response message of exactly "OK" opens the settle screen, with BUY_TYPE set to
        // "direct".
        if (bean != null && bean.msg.equals("OK")) {
            Intent intent = new Intent(getActivity(), SettleActivity.class);
            intent.putExtra(SettleActivity.BUY_TYPE, "direct");
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onBuyNowFail(String msg) {
        showToast(msg);
    }

    @Override
    public void buyNow(String productId) {
        try {
            // Uses the same login check as addToCart and buys one unit; the result arrives in
            // onBuyNowSuccess or onBuyNowFail.
            if (!UserInfoManager.getInstance().isLogin()) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
                return;
            }
            CartPresenter mPresenter = new CartPresenter(this);
            mPresenter.buyNow(productId, 1);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }
}
