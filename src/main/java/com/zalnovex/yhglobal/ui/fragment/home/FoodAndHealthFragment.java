/*
 * Shows a pull-to-refresh product list for a home tab, fed by MakeUpPresenter. The first page of
 * ads, products and banner entries arrives in onGetMakeUpDataSuccess, which flattens them into
 * mainList for MakeUpListAdapter; later pages arrive in onLoadMoreProductsSuccess, which appends
 * products. Loading starts when the tab becomes visible with an empty list, by posting message 1
 * to mHandler, and the scroll listener requests more pages when the last row comes into view. A
 * floating copy of the list's second header (headView) is shown or hidden from scroll position and
 * touch direction, with isShow tracking its state, and taps route to web, search, product, seckill
 * or category screens.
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
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpBean;
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpListBean;
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpNormalProBean;
import com.zalnovex.yhglobal.manager.presenter.CartPresenter;
import com.zalnovex.yhglobal.manager.presenter.MakeUpPresenter;
import com.zalnovex.yhglobal.ui.activity.SettleActivity;
import com.zalnovex.yhglobal.ui.activity.WebActivity;
import com.zalnovex.yhglobal.ui.activity.finding.SearchListFilterActivity;
import com.zalnovex.yhglobal.ui.activity.health.FoodActivity;
import com.zalnovex.yhglobal.ui.activity.health.HealthProductActivity;
import com.zalnovex.yhglobal.ui.activity.product.ProductDetailActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhglobal.ui.adapter.AlphaInAnimationAdapter;
import com.zalnovex.yhglobal.ui.adapter.MakeUpListAdapter;
import com.zalnovex.yhglobal.ui.iview.ICartView;
import com.zalnovex.yhglobal.ui.iview.IMakeUpView;
import com.zalnovex.yhglobal.ui.widget.ads.AdvertBannerView;
import com.zalnovex.yhglobal.ui.widget.ads.AdvertRallBack;
import com.zalnovex.yhglobal.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshListView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.ImageUtils;
import com.zalnovex.yhglobal.utils.IntentUtils;
import com.zalnovex.yhglobal.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for both MakeUpPresenter (list data) and CartPresenter (cart and buy-now
 * results), and handles its own header clicks and pull-to-refresh callbacks.
 */
public class FoodAndHealthFragment extends BaseFragment implements IMakeUpView, ICartView,
        View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Kept apart from message code 1 so mHandler can tell a deferred refresh-mode change from a
     * full reload request.
     */
    private static final int SET_PULL_TO_REFRESH_LIST_MODE = 2101;
    private PullToRefreshListView mPTRListView;
    private LinearLayout headView;
    private ListView mListView;
    /**
     * ivBrand and ivEffect live in the floating headView, while headIvBrand and headIvEffect live
     * in the in-list header; both pairs use the same view ids, so onClick handles them with the
     * same cases.
     */
    private ImageView ivBrand, ivEffect, headIvBrand, headIvEffect, ivReturnTop;
    /**
     * Built once in setAnimation and reused by the touch listener each time the floating header is
     * shown or hidden.
     */
    private TranslateAnimation mShowAction, mHiddenAction;    //出现、隐藏
    private static final int ANIMATION_TIME = 500;
    private LinearLayout footLoadingLayout;
    private MakeUpListAdapter mAdapter;
    private MakeUpPresenter mMakeUpPresenter;

    private LinearLayout adsContentView;//广告图容器
    private AdvertBannerView mAdvBannerView;//广告图

    /**
     * Passed as the scale argument to every AdvertBannerView built in setListViewAdsHeader; the
     * value works out to about 0.413.
     */
    final float scale = 248f / 600f;
    /**
     * One-based page counter, reset to 1 by getDataFromNet and raised before each load-more
     * request; empty or failed pages lower it again, so it ends on the last page that returned
     * products.
     */
    private int curPageIndex = 1;
    private int pageSize = 20;

    /**
     * Reused buffers for getLocationInWindow; only index 1, the window y coordinate, is read in
     * onScroll.
     */
    private int[] listLocation = new int[2];
    private int[] location = new int[2];

    /**
     * Gates scroll-triggered paging: set true by a successful first page or a non-empty later
     * page, and false once a later page comes back empty, until the next full refresh.
     */
    private boolean hasMorePage = false;
    /**
     * listview 的顶部头部
     */
    private View listHeadView;
    /**
     * Banner header added first, so it takes list position 0 and listHeadView takes position 1;
     * onScroll depends on that order when it tests firstVisibleItem == 1.
     */
    private View listAdsHeadView;
    /**
     * Touch tracking state: mLastY is the y of the previous move, and mLastTime is the moment the
     * current header animation ends, before which moves are ignored.
     */
    private float mLastY = 0;
    private float y = 0;
    private long mLastTime = 0;
    private long time = 0;
    private boolean isScrolling = false;
    private boolean isShow = true;
    /**
     * Last nonzero first-visible position; the touch handler only animates the floating header
     * once this passes 2, i.e. past both headers and the first row.
     */
    private int mCusItemIndex = 0;
    /**
     * Rows handed to the adapter; full loads clear and rebuild it, load-more appends to it and
     * then calls notifyDataSetChanged.
     */
    private List<MakeUpListBean> mainList = new ArrayList<MakeUpListBean>();

    private void setAnimation() {
        // The show animation moves the header from one full height above its place down to it, and
        // the hide animation moves it from its place up by one full height.
        mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(ANIMATION_TIME);
        mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        mHiddenAction.setDuration(ANIMATION_TIME);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The loading footer is inflated once with no parent and then added and removed from the
        // list repeatedly; its presence also blocks further scroll-triggered loads.
        footLoadingLayout = (LinearLayout) inflater.inflate(
                R.layout.listview_onloading_foot, null);
        return inflater.inflate(R.layout.fragment_home_makeup, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The presenter is created on the first visible call, and data is only requested when
        // mainList is empty, so returning to a tab that already has rows does not reload it.
        if (isVisibleToUser) {
            if (mMakeUpPresenter == null) {
                mMakeUpPresenter = new MakeUpPresenter(this);
            }
            if (mainList.size() <= 0) {
                showProgress(false, "");
                // Posted rather than called directly, so getDataFromNet runs from the main thread
                // queue after this call returns.
                mHandler.sendEmptyMessage(1);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The animations must exist before the touch listener set up in initListener can use them.
        setAnimation();

        ivBrand = (ImageView) view.findViewById(R.id.header_iv_brand);
        ivEffect = (ImageView) view.findViewById(R.id.header_iv_effect);
        headView = (LinearLayout) view.findViewById(R.id.makeup_view_top);
        ivReturnTop = (ImageView) view.findViewById(R.id.iv_return_top);
        mPTRListView = (PullToRefreshListView) view.findViewById(R.id.lv_makeup);
        ivBrand.setImageBitmap(ImageUtils.readBitMap(mContext, R.drawable.food));
        ivEffect.setImageBitmap(ImageUtils.readBitMap(mContext, R.drawable.health_product));
        // Every setMode call in this class passes PULL_FROM_START, so later pages come from the
        // scroll listener rather than from onPullUpToRefresh.
        mPTRListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPTRListView.setScrollingWhileRefreshingEnabled(true);
        mListView = mPTRListView.getRefreshableView();

        // Hidden until onGetMakeUpDataSuccess makes it visible, so an empty banner area is not
        // shown before the first load.
        listAdsHeadView = LayoutInflater.from(mContext).inflate(R.layout.adapter_makeup_adv_item, null);
        adsContentView = (LinearLayout) listAdsHeadView.findViewById(R.id.ll_main);
        listAdsHeadView.setVisibility(View.GONE);
        mListView.addHeaderView(listAdsHeadView);

        // Duplicates the floating header's two images inside the list; its window top is compared
        // with headView's in onScroll to decide when the floating copy appears.
        listHeadView = LayoutInflater.from(mContext).inflate(R.layout.headerview_makeup, null);
        headIvBrand = (ImageView) listHeadView.findViewById(R.id.header_iv_brand);
        headIvEffect = (ImageView) listHeadView.findViewById(R.id.header_iv_effect);
        headIvBrand.setImageBitmap(ImageUtils.readBitMap(mContext, R.drawable.food));
        headIvEffect.setImageBitmap(ImageUtils.readBitMap(mContext, R.drawable.health_product));
        listHeadView.setVisibility(View.GONE);
        mListView.addHeaderView(listHeadView);
        mAdapter = new MakeUpListAdapter(mContext, this);
        // The fade-in wrapper needs the list view set before it is installed as the list's
        // adapter.
        AlphaInAnimationAdapter alphaInAnimationAdapter = new AlphaInAnimationAdapter(mAdapter);
        alphaInAnimationAdapter.setAbsListView(mListView);
        mListView.setAdapter(alphaInAnimationAdapter);
    }

    @Override
    public void initListener() {
        ivBrand.setOnClickListener(this);
        ivEffect.setOnClickListener(this);
        headIvBrand.setOnClickListener(this);
        headIvEffect.setOnClickListener(this);
        ivReturnTop.setOnClickListener(this);
        mPTRListView.setOnRefreshListener(this);
        // PauseOnScrollListener keeps images loading during slow scrolls but pauses them during
        // flings, and forwards every scroll event to the inner listener below.
        mListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
                .getInstance(), false, true, new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                    }

                    @Override
                    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                                         int totalItemCount) {//firstVisibleItem为顶部第一个可见view的下标，visibleItemCount为当前可以见到的view的总数

                        // Position 0 is ignored so the touch handler keeps the last real depth.
                        if (firstVisibleItem > 0) {
                            mCusItemIndex = firstVisibleItem;
                        }

                        // The return-to-top button is hidden only while the banner header is the
                        // first visible item.
                        ivReturnTop.setVisibility(firstVisibleItem == 0 ? View.INVISIBLE : View.VISIBLE);
                        listHeadView.getLocationInWindow(listLocation);
                        headView.getLocationInWindow(location);

                        int headTop = location[1];
                        int listHeadTop = listLocation[1];

                        // When the in-list header has scrolled above the floating header's
                        // position, the floating copy takes its place; for example headView top
                        // 200 and listHeadView top 150 shows it.
                        if (headTop > listHeadTop && firstVisibleItem == 1
                                && headView.getVisibility() != View.VISIBLE) {
                            headView.setVisibility(View.VISIBLE);
                            isShow = true;
                        }

                        // When the in-list header is at or below the floating position, with 5
                        // pixels of slack, the floating copy is hidden; for example 200 <= 198 + 5
                        // hides it.
                        if (headTop <= listHeadTop + 5
                                && (firstVisibleItem == 1 || firstVisibleItem == 0)) {
                            headView.clearAnimation();
                            if (headView.getVisibility() == View.VISIBLE) {
                                headView.setVisibility(View.GONE);
                                isShow = false;
                            }
                        }

                        // Loads when the last visible position equals totalItemCount - 1; with 2
                        // headers and 20 rows, total 22, first visible 15 and 6 visible gives 21
                        // == 21, so page 2 is requested.
                        if (hasMorePage && (firstVisibleItem + visibleItemCount) == (totalItemCount - 1)
                                && totalItemCount > 0
                                && mListView.getFooterViewsCount() == 0) {
                            // The footer count check above stops a second request until the
                            // success or failure callback removes this footer.
                            mListView.addFooterView(footLoadingLayout);
                            curPageIndex++;
                            loadMorePros();
                        }
                    }
                }));
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Always returns false, so the list still receives every touch and scrolls
                // normally.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mLastY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // While an animation started within the last ANIMATION_TIME milliseconds
                        // is running, moves are skipped and mLastY is left unchanged.
                        time = System.currentTimeMillis();
                        if (isScrolling && mLastTime > time) {
                            break;
                        }
                        y = event.getY();
                        // The distance is measured per move event: mLastY 400 and y 440 give 40, a
                        // downward finger move that shows the header; -40 hides it.
                        if (mCusItemIndex > 2) {
                            float dest = y - mLastY;
                            if (dest > 30) {
                                if (!isShow) {
                                    headView.startAnimation(mShowAction);
                                    headView.setVisibility(View.VISIBLE);
                                    isShow = true;
                                    isScrolling = true;
                                    mLastTime = time + ANIMATION_TIME;
                                }
                            } else if (dest < -30) {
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
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header views take the first list positions, so with two headers position 2 maps
                // to adapter index 0; the range check also ignores taps on the footer.
                int headerViewCount = mListView.getHeaderViewsCount();
                int index = position - headerViewCount;
                if (index < 0 || index >= mAdapter.getCount()) {
                    return;
                }
                // Adapter view type 0 rows are ads and type 1 rows are products.
                int type = mAdapter.getItemViewType(index);
                MakeUpListBean item = mAdapter.getItem(index);
                switch (type) {
                    case 0://广告
                        String adType = item.getAdPointType();
                        String adUrl = item.getAdUrl();
                        String adName = item.getAdName();
                        String searchWords = item.getAdSearchWords();
                        if (adType != null) {
                            // Type "1" titles the page with adName when it is longer than one
                            // character, type "2" always uses the default title, type "4" opens a
                            // search, and any other type does nothing.
                            if ("1".equals(adType)) {
                                if (adUrl != null && !"".equals(adUrl)) {
                                    String title = "专题";
                                    if (adName != null && adName.length() > 1) {
                                        title = adName;
                                    }
                                    goToWebActivity(title, adUrl, item.isNav());
                                }
                            } else if ("2".equals(adType)) {
                                if (adUrl != null && !"".equals(adUrl)) {
                                    goToWebActivity("专题", adUrl, item.isNav());
                                }
                            } else if ("4".equals(adType)) {
                                if (searchWords != null && !"".equals(searchWords)) {
                                    goToSearchListFilterActivity(searchWords);
                                }
                            }
                        }
                        break;
                    case 1://商品
                        // Seckill rows open the seckill detail screen with their activity id
                        // instead of the normal product detail.
                        if(item.secKill){
                            IntentUtils.intentSeckillProductDetailActivity(mContext, item.getProId(),
                                    item.getProActivityId());
                        }else {
                            String productId = item.getProId();
                            String productBn = item.getProBn();
                            goToProductDetailActivity(productId, productBn);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down always restarts from page 1 and replaces the whole list.
        getDataFromNet();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Raises the page exactly as the scroll trigger does; the callbacks undo the increment on
        // an empty or failed page.
        curPageIndex++;
        loadMorePros();
    }

    private void getDataFromNet() {
        // The first page request carries tagType and pageSize but no page index, while
        // loadMorePros sends type and pageIndex.
        curPageIndex = 1;
        mPTRListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        JSONObject jo;
        try {
            jo = new JSONObject();
            jo.put("tagType", 3);
            jo.put("pageSize", pageSize);
            // Requires mMakeUpPresenter to exist; it is created in setUserVisibleHint before
            // message 1 is first posted.
            mMakeUpPresenter.getMakeUpData(jo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setPullToRefreshMode(PullToRefreshBase.Mode mode) {
        // The mode change is delayed by 1000 ms through SET_PULL_TO_REFRESH_LIST_MODE instead of
        // being applied at once.
        Message msg = new Message();
        msg.what = SET_PULL_TO_REFRESH_LIST_MODE;
        msg.obj = mode;
        mHandler.sendMessageDelayed(msg, 1000);
    }

    private void loadMorePros() {
        JSONObject jo;
        try {
            jo = new JSONObject();
            jo.put("type", "3");
            jo.put("pageIndex", curPageIndex);
            jo.put("pageSize", pageSize);
            mMakeUpPresenter.loadMoreNormalProducts(jo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the thread that created the fragment; message 1 performs a full reload and
     * SET_PULL_TO_REFRESH_LIST_MODE applies the mode carried in msg.obj.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    showProgress(false, "");
                    getDataFromNet();
                    break;
                //重置刷新模式
                case SET_PULL_TO_REFRESH_LIST_MODE:
                    mPTRListView.setMode((PullToRefreshBase.Mode) msg.obj);
                    break;
                default:
                    break;
            }
        }

        ;
    };


    @Override
    public void onGetMakeUpDataSuccess(MakeUpBean makeUpBean) {
        // A successful first page re-enables paging and reveals both list headers before the rows
        // are rebuilt.
        hasMorePage = true;
        hideEnmpty();
        adsContentView.removeAllViews();
        listAdsHeadView.setVisibility(View.VISIBLE);
        listHeadView.setVisibility(View.VISIBLE);
        hideProgress();
        mPTRListView.onRefreshComplete();
        // The list is cleared even when the response has no data, so a refresh with an empty
        // answer empties the adapter.
        if (mainList != null) {
            mainList.clear();
        }
        //按照接口顺序，ads,products,chars
        if (makeUpBean != null && makeUpBean.data != null) {
            ArrayList<MakeUpBean.MakeUpProducts> products = makeUpBean.data.products;
            ArrayList<MakeUpBean.MakeUpChars> chars = makeUpBean.data.chars;
            ArrayList<MakeUpBean.MakeUpAds> ads = makeUpBean.data.ads;
            combineData(products, chars, ads);
            mAdapter.updateDataSetList(mainList);
            // Called only after mainList has been filled and handed to the adapter.
            makeUpBean.removeAllData();
        } else {
            mAdapter.updateDataSetList(mainList);
        }
    }


    /**
     * Ads go into mainList first and products after them; chars become the banner header and are
     * never list rows. Products from this first page are tagged with their index and true, while
     * load-more rows use false.
     */
    private void combineData(ArrayList<MakeUpBean.MakeUpProducts> products, ArrayList<MakeUpBean.MakeUpChars> chars, ArrayList<MakeUpBean.MakeUpAds> ads) {
        if (ads != null && ads.size() > 0) {
            for (int j = 0; j < ads.size(); j++) {
                MakeUpBean.MakeUpAds adsItem = ads.get(j);
                MakeUpListBean item = new MakeUpListBean();
                item.setAdsData(adsItem);
                mainList.add(item);
            }
        }

        if (products != null && products.size() > 0) {
            for (int i = 0; i < products.size(); i++) {
                MakeUpBean.MakeUpProducts proItem = products.get(i);
                MakeUpListBean item = new MakeUpListBean();
                item.setProData(proItem, i, true);
                mainList.add(item);
            }
            // Applied only when the first page has products; a short page schedules the
            // refresh-mode reset but leaves hasMorePage true.
            hasMoreData(products);
        }

        if (chars != null && chars.size() > 0) {
            ArrayList<AdvertResult> advertResults = new ArrayList<AdvertResult>();
            for (MakeUpBean.MakeUpChars adv : chars) {
                AdvertResult result = new AdvertResult();
                result.setImage(adv.adImg);
                // Only URLs and product ids longer than two characters and names longer than one
                // are copied; shorter values keep the AdvertResult defaults.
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
                if (!Utils.isNull(adv.isNav)) {
                    // Only the string "1" turns into a true isNav.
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
            setListViewAdsHeader(advertResults);
        }
        // The response lists are emptied once copied into rows and banner entries.
        if(products != null){
            products.clear();
        }
        if(chars != null){
            chars.clear();
        }
        if(ads != null){
            ads.clear();
        }
    }

    /**
     * 设置标题下的广告
     */
    private void setListViewAdsHeader(ArrayList<AdvertResult> advertResults) {
        // The previous banner is released before a new one is built on each refresh.
        if (mAdvBannerView != null) {
            mAdvBannerView.destroy();
        }
        // Banner clicks are dispatched through advertRallBack defined at the end of this class.
        mAdvBannerView = new AdvertBannerView(mContext, advertResults, advertRallBack, scale, 0);
        if (mAdvBannerView.getView() != null) {
            adsContentView.removeAllViews();
            adsContentView.addView(mAdvBannerView.getView());
        }
    }

    /**
     * Shows a dialog whose retry button runs getDataFromNet again; exceptions, such as getString
     * on a detached fragment, are logged instead of thrown.
     */
    @Override
    public void onGetMakeUpDataFailed(String errMsg) {
        try {
            hideEnmpty();
            hideProgress();
            mPTRListView.onRefreshComplete();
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
    public void onLoadMoreProductsSuccess(MakeUpNormalProBean proBean) {
        try {
            // Removing the footer here lets the scroll listener trigger the next page again.
            mPTRListView.onRefreshComplete();
            if (footLoadingLayout != null) {
                mListView.removeFooterView(footLoadingLayout);
            }
            if (proBean != null && proBean.products != null) {
                // A non-empty page appends rows after the existing ones, so indices passed to
                // setProData restart at 0 for each page.
                if (proBean.products.size() != 0) {
                    hasMorePage = true;

                    ArrayList<MakeUpBean.MakeUpProducts> tmpList = proBean.products;
                    for (int i = 0; i < tmpList.size(); i++) {
                        MakeUpBean.MakeUpProducts proItem = tmpList.get(i);
                        MakeUpListBean item = new MakeUpListBean();
                        item.setProData(proItem, i, false);
                        mainList.add(item);
                    }


                    mAdapter.notifyDataSetChanged();
                    // Scrolls down by the pull-to-refresh footer size over 3000 ms after the new
                    // rows arrive.
                    mListView.smoothScrollBy(mPTRListView.getFooterSize(), 3000);
                } else {
                    // An empty page undoes the earlier increment and turns paging off; for example
                    // a request for page 4 that returns nothing leaves curPageIndex at 3.
                    curPageIndex--;
                    hasMorePage = false;
                    showToast(R.string.refresh_last);
                    setPullToRefreshMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    mListView.smoothScrollBy(mPTRListView.getFooterSize(), 500);
                }
                // An empty list also counts as short here, so the mode reset is scheduled again.
                hasMoreData(proBean.products);
            }



        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onLoadMoreProductsFailed(String errMsg) {
        try {
            // Undoing the increment makes the next scroll trigger request the same page again,
            // since hasMorePage is left unchanged.
            curPageIndex--;
            mPTRListView.onRefreshComplete();
            if (footLoadingLayout != null) {
                mListView.removeFooterView(footLoadingLayout);
            }
            if (errMsg != null && errMsg.length() > 1) {
                showToast(errMsg);
            }
        } catch (Exception ex) {
            BBGLogUtil.error(ex);
        }
    }

    /**
     * A page shorter than pageSize counts as the last page; with pageSize 20, a page of 12
     * schedules the mode reset, while a full page of 20 changes nothing.
     */
    private void hasMoreData(ArrayList<MakeUpBean.MakeUpProducts> products) {
        if (pageSize != products.size()) //加载完了
            setPullToRefreshMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.header_iv_brand:
                intent = new Intent();
                intent.setClass(mContext, FoodActivity.class);
                startActivity(intent);
                break;
            case R.id.header_iv_effect:
                intent = new Intent(mContext, HealthProductActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_return_top:
                if (mListView != null) {
                    // Jumps to at most position 10 first, so the smooth scroll to the top covers
                    // no more than ten rows; from position 57 it jumps to 10, then scrolls.
                    mListView.setSelection(mListView.getFirstVisiblePosition() > 10 ? 10 : mListView.getFirstVisiblePosition());
                    mListView.smoothScrollToPosition(0);
                }
                ivReturnTop.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void showNetError() {
        // After a network error the list jumps to its last item, and the empty view is shown only
        // when there are no rows at all.
        super.showNetError();
        mPTRListView.onRefreshComplete();
        try {
            resetRefreshState();
            mListView.setSelection(mListView.getCount() - 1);
            if (isAdded()) {
                BBGGlobalDialog.getInstance().showDialog(getActivity(), getResources().getString(R.string.network_link_error), null);
            }
        } catch (Exception ex) {
            BBGLogUtil.error(ex);
        }
        if (mainList == null || mainList.size() <= 0)
            showEnmpty(R.string.errorNetwork, R.drawable.empty_network, true);
    }

    @Override
    public void enmptyRefreshOnClick(View v) {
        // The empty view's retry posts the same full-reload message used on first visibility.
        mHandler.sendEmptyMessage(1);
        super.enmptyRefreshOnClick(v);
    }

    /**
     * Clears the empty view, the loading footer and any running refresh indicator in one call.
     */
    private void resetRefreshState() {
        hideEnmpty();
        if (footLoadingLayout != null) {
            mListView.removeFooterView(footLoadingLayout);
        }
        mPTRListView.onRefreshComplete();
    }

    @Override
    public void goToWebActivity(String title, String url, boolean isNav) {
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
    public void addToCart(String proId) {
        try {
            if (!UserInfoManager.getInstance().isLogin()) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                CartPresenter mCartPresenter = new CartPresenter(this);
                mCartPresenter.add2Cart(proId, 1);
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * Left empty, as this list only reacts to add-to-cart and buy-now results.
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
            // Broadcasts the updated cart so other screens can refresh their cart state.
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
        super.onDestroy();
        if (mainList != null) {
            mainList.clear();
        }
        if (mAdapter != null) {
            mAdapter.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mainList != null) {
            mainList.clear();
        }
    }

    @Override
    public void onBuyNowSuccess(ResponseBean bean) {
        // Only a response whose msg is "OK" opens the settlement screen, in direct-buy mode.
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

    /**
     * Handles banner clicks: seckill entries go to the seckill detail screen whatever their
     * pointType; otherwise "1" and "2" open the web page titled by adName when longer than one
     * character, "3" opens product detail by id, and "4" opens a search.
     */
    AdvertRallBack advertRallBack = new AdvertRallBack() {
        @Override
        public void clickItem(Object ad, int position) {
            if (ad instanceof AdvertResult) {
                AdvertResult result = (AdvertResult) ad;
                //判断是否是秒杀
                if(result.secKill){
                    IntentUtils.intentSeckillProductDetailActivity(mContext, result.productId,
                            result.activityId);
                }else {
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
        }
    };
}
