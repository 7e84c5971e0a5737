/*
 * Shows a paged list of ad rows and products under two list headers: an ad banner and a row of
 * three category shortcuts. A second copy of the shortcut row sits over the list and slides in or
 * out as the user scrolls. When the tab becomes visible with an empty list, it posts message 1 to
 * mHandler, which calls getDataFromNet; the presenter then calls back onGetMakeUpDataSuccess,
 * which rebuilds mainList through combineData. Further pages come from scrolling near the bottom
 * or pulling up: curPageIndex is raised, loadMorePros is called, and onLoadMoreProductsSuccess or
 * onLoadMoreProductsFailed appends the rows or rolls the page back. Header, list-row and banner
 * clicks each open a web page, a product detail, a seckill detail or a search screen.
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
import com.zalnovex.yhglobal.ui.activity.makeup.MakeUpBrandActivity;
import com.zalnovex.yhglobal.ui.activity.makeup.MakeUpEffectActivity;
import com.zalnovex.yhglobal.ui.activity.makeup.MakeUpFeaturesActivity;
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
import com.zalnovex.yhglobal.utils.BIUtils;
import com.zalnovex.yhglobal.utils.IntentUtils;
import com.zalnovex.yhglobal.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the view for both the makeup presenter and the cart presenter. It also receives the
 * shortcut clicks and the pull-to-refresh callbacks.
 */
public class BeautyFragment extends BaseFragment implements IMakeUpView, ICartView, View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * listHeadView is the shortcut row inside the list; headView is the floating copy over the
     * list. Both layouts use the same view ids, so onClick handles either copy.
     */
    private View listHeadView;
    private LinearLayout headView;

    /**
     * Shortcut icons of the floating headView, found from the fragment's root view.
     */
    private ImageView ivBrand;
    private ImageView ivEffect;
    private ImageView ivFeatures;

    /**
     * Shortcut icons of the in-list header, found from listHeadView.
     */
    private ImageView headIvBrand;
    private ImageView headIvEffect;
    private ImageView headIvFeatures;

    private ImageView ivReturnTop;

    private PullToRefreshListView mPTRListView;
    private ListView mListView;
    private View listAdsHeadView;
    private LinearLayout adsContentView;
    private LinearLayout footLoadingLayout;

    final float scale = 0.41333333f;

    private AdvertBannerView mAdvBannerView;
    private MakeUpListAdapter mAdapter;
    private MakeUpPresenter mMakeUpPresenter;

    /**
     * Starts at 1 and is reset to 1 by getDataFromNet. It is raised before each load-more request
     * and lowered again when that page comes back empty or fails.
     */
    private int curPageIndex = 1;
    private int pageSize = 20;

    /**
     * Reused by getLocationInWindow on every scroll callback, so no array is allocated per frame.
     */
    private int[] listLocation = new int[2];
    private int[] location = new int[2];

    /**
     * Stays false until the first successful fetch, and turns false again when a page returns no
     * products. It gates the automatic load in onScroll.
     */
    private boolean hasMorePage = false;

    /**
     * mLastY is the Y of the last processed touch event. mLastTime is the time before which move
     * events are skipped after a slide animation starts. Once isScrolling becomes true it stays
     * true, so from then on only mLastTime gates the moves.
     */
    private float mLastY = 0;
    private float y = 0;
    private long mLastTime = 0;
    private long time = 0;
    private boolean isScrolling = false;
    /**
     * Tracks whether the floating header counts as shown; onScroll and the touch listener update
     * it whenever they change headView's visibility.
     */
    private boolean isShow = true;
    private TranslateAnimation mShowAction, mHiddenAction;
    private static final int ANIMATION_TIME = 500;
    /**
     * Updated only when the first visible position is above 0, so it keeps its last such value
     * after the list returns to the top.
     */
    private int mCusItemIndex = 0;

    /**
     * Must differ from 1, which the handler uses to start the first fetch.
     */
    private static final int SET_PULL_TO_REFRESH_LIST_MODE = 2101;
    /**
     * Backing rows for the adapter. It is cleared on each full refresh and when the view or
     * fragment is destroyed, and an empty list is what triggers a fetch in setUserVisibleHint.
     */
    private List<MakeUpListBean> mainList = new ArrayList<MakeUpListBean>();

    /**
     * Runs on the thread that creates the fragment. Message 1 shows progress and fetches page 1;
     * SET_PULL_TO_REFRESH_LIST_MODE applies the mode carried in msg.obj.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_PULL_TO_REFRESH_LIST_MODE:
                    mPTRListView.setMode((PullToRefreshBase.Mode) msg.obj);
                    break;
                case 1:
                    showProgress(false,"");
                    getDataFromNet();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Show moves the header from one full own-height above its place (-1.0) down to its place;
     * hide moves it the other way. Both last ANIMATION_TIME, the same window the touch listener
     * uses to skip moves.
     */
    private void setAnimation() {
        mShowAction = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(ANIMATION_TIME);
        mHiddenAction = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
        mHiddenAction.setDuration(ANIMATION_TIME);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and kept detached. It is added as a list footer while a page
        // is loading and removed when the load ends.
        footLoadingLayout = (LinearLayout) inflater.inflate(R.layout.listview_onloading_foot, null);
        return inflater.inflate(R.layout.fragment_home_makeup_beauty, container, false);
    }

    /**
     * Loads lazily: the presenter is created the first time the tab becomes visible, and data is
     * fetched only while mainList is empty, so returning to a tab that already has rows does not
     * reload it. The fetch is posted through mHandler instead of being called directly.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if (mMakeUpPresenter == null){
                mMakeUpPresenter = new MakeUpPresenter(this);
            }
            if (mainList.size() <= 0) {
                showProgress(false, "");
                mHandler.sendEmptyMessage(1);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void initView(final View view, final Bundle savedInstanceState) {

        setAnimation();

        ivBrand = (ImageView) view.findViewById(R.id.header_iv_brand);
        ivEffect = (ImageView) view.findViewById(R.id.header_iv_effect);
        ivFeatures = (ImageView) view.findViewById(R.id.header_iv_features);
        headView = (LinearLayout) view.findViewById(R.id.makeup_view_top);
        ivReturnTop = (ImageView) view.findViewById(R.id.iv_return_top);

        mPTRListView = (PullToRefreshListView) view.findViewById(R.id.lv_makeup);
        // Only pull-down refresh is enabled at first; later pages are loaded by the scroll
        // listener.
        mPTRListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPTRListView.setScrollingWhileRefreshingEnabled(true);
        mListView = mPTRListView.getRefreshableView();

        listAdsHeadView = LayoutInflater.from(mContext).inflate(R.layout.adapter_makeup_adv_item, null);
        adsContentView = (LinearLayout) listAdsHeadView.findViewById(R.id.ll_main);
        // The ad header is added before the shortcut header, so it appears first in the list. Both
        // start GONE and are shown by onGetMakeUpDataSuccess.
        listAdsHeadView.setVisibility(View.GONE);
        mListView.addHeaderView(listAdsHeadView);

        listHeadView = LayoutInflater.from(mContext).inflate(R.layout.headerview_makeup_beauty, null);

        headIvBrand = (ImageView) listHeadView.findViewById(R.id.header_iv_brand);
        headIvEffect = (ImageView) listHeadView.findViewById(R.id.header_iv_effect);
        headIvFeatures = (ImageView) listHeadView.findViewById(R.id.header_iv_features);

        listHeadView.setVisibility(View.GONE);
        mListView.addHeaderView(listHeadView);
        // Clicks read rows from mAdapter directly, not from the wrapping adapter, using the
        // position minus the header count.
        mAdapter = new MakeUpListAdapter(mContext, this);
        AlphaInAnimationAdapter alphaInAnimationAdapter = new AlphaInAnimationAdapter(mAdapter);
        // Set the AbsListView that will be used to detect the items approaching the visible bounds
        alphaInAnimationAdapter.setAbsListView(mListView);
        mListView.setAdapter(alphaInAnimationAdapter);
    }

    @Override
    public void initListener() {
        // Both shortcut copies share this fragment as listener, and onClick tells them apart by
        // id.
        ivBrand.setOnClickListener(this);
        ivEffect.setOnClickListener(this);
        ivFeatures.setOnClickListener(this);

        headIvBrand.setOnClickListener(this);
        headIvEffect.setOnClickListener(this);
        headIvFeatures.setOnClickListener(this);

        ivReturnTop.setOnClickListener(this);
        mPTRListView.setOnRefreshListener(this);
        // With these flags, image loading pauses only during flings, not during ordinary
        // scrolling. Scroll events are still forwarded to the inner listener.
        mListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),false,true,new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem > 0) {
                    mCusItemIndex = firstVisibleItem;
                }
                // The return-to-top button appears once the first list position has scrolled away.
                ivReturnTop.setVisibility(firstVisibleItem == 0 ? View.INVISIBLE : View.VISIBLE);
                headView.getLocationInWindow(location);
                listHeadView.getLocationInWindow(listLocation);

                // Compares window Y values. If the floating header sits lower than the in-list
                // header while position 1 is first visible, the floating copy is shown. If the
                // in-list header is at or within 5 px below it near the top, the floating copy is
                // hidden and its animation cancelled. Example: floating at 200 and in-list at 150
                // shows it; in-list at 203 hides it.
                int headLocation = location[1];
                int listHeadLocation = listLocation[1];
                if (headLocation > listHeadLocation && firstVisibleItem == 1) {
                    if (headView.getVisibility() != View.VISIBLE) {
                        headView.setVisibility(View.VISIBLE);
                        isShow = true;
                    }
                }
                if (headLocation <= (listHeadLocation + 5) && (firstVisibleItem == 1 || firstVisibleItem == 0)) {
                    headView.clearAnimation();
                    if (headView.getVisibility() == View.VISIBLE) {
                        headView.setVisibility(View.GONE);
                        isShow = false;
                    }
                }

                if (hasMorePage) {
                    // 列表滚动到接近底部时加载下一页
                    if (firstVisibleItem + visibleItemCount == totalItemCount - 1 && totalItemCount > 0) {
                        if (mListView.getFooterViewsCount() == 0) {
                            mListView.addFooterView(footLoadingLayout);
                            curPageIndex++;
                            loadMorePros();
                        }
                    }
                }

            }
        }));
        // Slides the floating header by drag direction once the list is past its third row. mLastY
        // is reset on every processed move, so the 30 px threshold applies between two consecutive
        // move events, not to the whole drag. Example: Y goes from 400 to 435, a difference of 35,
        // so a hidden header slides in. Returning false lets the list still scroll normally.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mLastY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        time = System.currentTimeMillis();
                        // Ignore moves while the header animation is still running
                        if(!isScrolling || mLastTime <= time){
                            y = event.getY();
                            // Near the top, onScroll's position check alone decides whether the
                            // floating header shows.
                            if (mCusItemIndex > 2) {
                                if (y - mLastY > 30) {
                                    if (!isShow) {
                                        headView.startAnimation(mShowAction);
                                        headView.setVisibility(View.VISIBLE);
                                        isShow = true;
                                        isScrolling = true;
                                        // Moves in the next ANIMATION_TIME ms are skipped, and
                                        // mLastY keeps the value from before the animation.
                                        mLastTime = time+ANIMATION_TIME;
                                    }
                                } else if (y - mLastY < -30) {
                                    if (isShow) {
                                        headView.startAnimation(mHiddenAction);
                                        headView.setVisibility(View.GONE);
                                        isShow = false;
                                        isScrolling = true;
                                        mLastTime = time+ANIMATION_TIME;
                                    }
                                }
                            }
                            mLastY = y;
                        }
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

                // The position counts header views, so they are subtracted. Headers and the
                // loading footer fall outside the adapter's range and are ignored.
                int headerViewCount = mListView.getHeaderViewsCount();
                int index = position - headerViewCount;
                if (index < 0 || index >= mAdapter.getCount()) {
                    return;
                }
                // View type 1 is a product row and 0 an ad row. Seckill products open the seckill
                // detail with the activity id; others open the normal detail with id and bn.
                int type = mAdapter.getItemViewType(index);
                MakeUpListBean item = mAdapter.getItem(index);

                switch (type) {
                    case 1:
                        // The event string uses the raw list position, header views included, not
                        // the adapter index.
                        BIUtils.collectEvent(mContext, "4.33.1."+position+".0."+item.getProId());
                        if(item.secKill){
                            IntentUtils.intentSeckillProductDetailActivity(mContext,item.getProId(),item.getProActivityId());
                        }else{
                            String productId = item.getProId();
                            String productBn = item.getProBn();
                            goToProductDetailActivity(productId, productBn);
                        }
                        break;
                    case 0:
                        BIUtils.collectEvent(mContext, "7.33.1."+position+".0.0");
                        // Ad point type "1" opens the web page, titled with the ad name when it
                        // has more than one character, or else the fixed default title. Type "2"
                        // always uses the default title, and "4" opens a search. Other types, or a
                        // null type, do nothing.
                        String adType = item.getAdPointType();
                        String adUrl = item.getAdUrl();
                        String adName = item.getAdName();
                        String searchWords = item.getAdSearchWords();

                        if (adType != null) {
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
                }
            }
        });
    }


    @Override
    public void initPresenter() {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down always reloads from page 1.
        getDataFromNet();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is raised before the request; the result callbacks lower it again on failure or
        // an empty page.
        curPageIndex++;
        loadMorePros();
    }

    /**
     * The first-page request sends tagType and pageSize but no page index, and it also resets
     * curPageIndex and the pull mode. It needs mMakeUpPresenter, which setUserVisibleHint creates;
     * the retry dialog and empty-state paths also come here.
     */
    private void getDataFromNet() {
        curPageIndex = 1;
        mPTRListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        try {
            JSONObject jo = new JSONObject();
            jo.put("tagType", 2);
            jo.put("pageSize", pageSize);
            mMakeUpPresenter.getMakeUpData(jo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The mode is applied 1000 ms later through mHandler. Each caller has already called
     * onRefreshComplete before this.
     */
    private void setPullToRefreshMode(PullToRefreshBase.Mode mode) {
        Message msg = new Message();
        msg.what = SET_PULL_TO_REFRESH_LIST_MODE;
        msg.obj = mode;
        mHandler.sendMessageDelayed(msg, 1000);
    }

    /**
     * Requests page curPageIndex, which the caller must already have raised. The answer arrives at
     * onLoadMoreProductsSuccess or onLoadMoreProductsFailed.
     */
    private void loadMorePros() {
        try {
            JSONObject jo = new JSONObject();
            jo.put("type", "1");
            jo.put("pageIndex", curPageIndex);
            jo.put("pageSize", pageSize);
            mMakeUpPresenter.loadMoreNormalProducts(jo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Sets hasMorePage to true whatever the data holds, and shows both headers. It then rebuilds
     * mainList from scratch; a null bean or null data leaves the adapter with an empty list. The
     * bean's lists are emptied after copying.
     */
    @Override
    public void onGetMakeUpDataSuccess(MakeUpBean makeUpBean) {
        hasMorePage = true;
        hideEnmpty();
        adsContentView.removeAllViews();
        listAdsHeadView.setVisibility(View.VISIBLE);
        listHeadView.setVisibility(View.VISIBLE);
        hideProgress();
        mPTRListView.onRefreshComplete();

        if (mainList != null) {
            mainList.clear();
        }

        if (makeUpBean != null && makeUpBean.data != null) {

            ArrayList<MakeUpBean.MakeUpProducts> products = makeUpBean.data.products;
            ArrayList<MakeUpBean.MakeUpChars> chars = makeUpBean.data.chars;
            ArrayList<MakeUpBean.MakeUpAds> ads = makeUpBean.data.ads;

            combineData(products, chars, ads);

            mAdapter.updateDataSetList(mainList);
            makeUpBean.removeAllData();
        } else {
            mAdapter.updateDataSetList(mainList);
        }
    }

    /**
     * Ad rows are added before product rows, so ads lead the list. Chars become the banner, not
     * rows. The row index i restarts at 0 for each batch, and this first page passes true where
     * later pages pass false.
     */
    private void combineData(ArrayList<MakeUpBean.MakeUpProducts> products,
                             ArrayList<MakeUpBean.MakeUpChars> chars,
                             ArrayList<MakeUpBean.MakeUpAds> ads) {

        if(ads != null && ads.size() > 0){
            for (int j=0;j<ads.size();j++){
                MakeUpBean.MakeUpAds adsItem = ads.get(j);
                MakeUpListBean item = new MakeUpListBean();
                item.setAdsData(adsItem);
                mainList.add(item);
            }
        }

        if(products != null && products.size() > 0){
            for (int i=0;i<products.size();i++){
                MakeUpBean.MakeUpProducts proItem = products.get(i);
                MakeUpListBean item = new MakeUpListBean();
                item.setProData(proItem,i, true);
                mainList.add(item);
            }
            // Only a page shorter or longer than pageSize changes the pull mode; a full page
            // leaves it as is.
            hasMoreData(products);
        }

        if (chars != null && chars.size() > 0) {

            // Fields are copied only past a length limit: adUrl and productId need more than 2
            // characters, adName more than 1. isNav becomes true only for "1". Shorter values keep
            // the AdvertResult defaults.
            ArrayList<AdvertResult> advertResults = new ArrayList<AdvertResult>();

            for (MakeUpBean.MakeUpChars adv : chars) {
                AdvertResult result = new AdvertResult();
                result.setImage(adv.adImg);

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
                if(!Utils.isNull(adv.isNav)){
                    result.isNav = "1".equals(adv.isNav)?true:false;
                }
                if(!Utils.isNull(adv.secKill)){
                    result.secKill = adv.secKill;
                }
                if(!Utils.isNull(adv.activityId)){
                    result.activityId = adv.activityId;
                }
                advertResults.add(result);
            }

            setListViewAdsHeader(advertResults);
        }

        // The source lists are emptied once their data is copied into new row and banner objects.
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
     * The old banner is destroyed before the new one is built. The container is refilled only when
     * the new banner has a view.
     */
    private void setListViewAdsHeader(ArrayList<AdvertResult> advertResults) {

        if(mAdvBannerView != null){
            mAdvBannerView.destroy();
        }
        mAdvBannerView = new AdvertBannerView(mContext, advertResults,advertRallBack,scale,0);
        if (mAdvBannerView.getView() != null) {
            adsContentView.removeAllViews();
            adsContentView.addView(mAdvBannerView.getView());
        }

    }

    /**
     * Completes the refresh and shows the message in a dialog whose retry reloads page 1.
     * hasMorePage and the rows already shown stay unchanged.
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
            mPTRListView.onRefreshComplete();
            // Removing the footer releases the load lock that onScroll checks.
            if (footLoadingLayout != null) {
                mListView.removeFooterView(footLoadingLayout);
            }

            if (proBean != null && proBean.products != null) {

                // An empty page lowers curPageIndex back to the last page that had data and stops
                // the automatic loading. Example: page 4 returns 0 items, so curPageIndex goes
                // back to 3.
                if (proBean.products.size() == 0) {
                    curPageIndex--;
                    hasMorePage = false;
                    showToast(R.string.refresh_last);
                    setPullToRefreshMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    mListView.smoothScrollBy(mPTRListView.getFooterSize(), 500);
                } else {

                    // New rows are appended to mainList and only notifyDataSetChanged is called;
                    // existing rows stay where they are.
                    hasMorePage = true;
                    ArrayList<MakeUpBean.MakeUpProducts> tmpList
                            = proBean.products;

                    for (int i = 0; i < tmpList.size(); i++) {
                        MakeUpBean.MakeUpProducts proItem = tmpList.get(i);
                        MakeUpListBean item = new MakeUpListBean();
                        item.setProData(proItem,i, false);
                        mainList.add(item);
                    }
                    mAdapter.notifyDataSetChanged();
                    mListView.smoothScrollBy(mPTRListView.getFooterSize(), 3000);
                }
                // Also runs on an empty page. A short page, such as 12 items with pageSize 20,
                // sets the pull mode back to pull-from-start.
                hasMoreData(proBean.products);
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onLoadMoreProductsFailed(String errMsg) {
        try {
            // Lowering the page means the next attempt asks for the same page again. Messages of
            // one character or fewer are not shown.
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
     * Any size other than pageSize, including 0, resets the mode to pull-from-start; products must
     * not be null.
     */
    private void hasMoreData(ArrayList<MakeUpBean.MakeUpProducts> products){
        if (pageSize != products.size()) {
            setPullToRefreshMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return_top:

                if (mListView != null) {
                    // Jumps to row 10 at most, then scrolls smoothly to the top, so the smooth
                    // scroll never covers more than ten rows. Example: first visible 57 jumps to
                    // 10, then scrolls to 0.
                    mListView.setSelection(mListView.getFirstVisiblePosition() > 10 ? 10 : mListView.getFirstVisiblePosition());
                    mListView.smoothScrollToPosition(0);
                }
                ivReturnTop.setVisibility(View.INVISIBLE);
                break;
            case R.id.header_iv_brand:
                Intent intent = new Intent();
                intent.setClass(mContext, MakeUpBrandActivity.class);
                startActivity(intent);
                break;
            case R.id.header_iv_effect:
                intent = new Intent(mContext, MakeUpEffectActivity.class);
                startActivity(intent);
                break;
            case R.id.header_iv_features:
                intent = new Intent();
                intent.setClass(mContext, MakeUpFeaturesActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Ends any refresh and removes the loading footer, then jumps to the last row. The dialog is
     * shown only while the fragment is attached, and the empty-network state only when there are
     * no rows.
     */
    @Override
    public void showNetError() {
        super.showNetError();
        mPTRListView.onRefreshComplete();
        try {
            resetRefreshState();
            mListView.setSelection(mListView.getCount()-1);
            if(isAdded()){
                BBGGlobalDialog.getInstance().showDialog(getActivity(),getResources().getString(R.string.network_link_error),null);
            }
        } catch (Exception ex) {
            BBGLogUtil.error(ex);
        }
        if (mainList == null || mainList.size() <= 0) {
            showEnmpty(R.string.errorNetwork, R.drawable.empty_network,true);
        }
    }

    private void resetRefreshState() {
        hideEnmpty();
        if (footLoadingLayout != null) {
            mListView.removeFooterView(footLoadingLayout);
        }
        mPTRListView.onRefreshComplete();
    }

    /**
     * Handles banner clicks. A seckill flag wins over any point type. Types "1" and "2" open the
     * web page with the ad name as title when it is longer than one character, "3" opens the
     * product detail by id without a bn, and "4" opens a search. Anything that is not an
     * AdvertResult is ignored.
     */
    AdvertRallBack advertRallBack = new AdvertRallBack() {
        @Override
        public void clickItem(Object ad, int position) {
            if(ad instanceof AdvertResult){
                BIUtils.collectEvent(getActivity(), "7.31.1."+position+".0.0");
                AdvertResult result = (AdvertResult)ad;

                if(result.secKill){
                    IntentUtils.intentSeckillProductDetailActivity(mContext,result.productId,result.activityId);
                }else if(result.pointType != null){
                    if("1".equals(result.pointType)){
                        if(result.adUrl != null && !"".equals(result.adUrl)){
                            String title = "专题";
                            if(result.adName != null && result.adName.length() > 1){
                                title = result.adName;
                            }
                            goToWebActivity(title, result.adUrl, result.isNav());
                        }
                    }else if("2".equals(result.pointType)){
                        if(result.adUrl != null && !"".equals(result.adUrl)){
                            String title = "专题";
                            if(result.adName != null && result.adName.length() > 1){
                                title = result.adName;
                            }
                            goToWebActivity(title, result.adUrl, result.isNav());
                        }
                    }else if("3".equals(result.pointType)){

                        if(result.productId != null && result.productId.length() > 0){
                            goToProductDetailActivity(result.productId,null);
                        }

                    }else if("4".equals(result.pointType)){

                        if(result.searchWords != null && !"".equals(result.searchWords)){
                            goToSearchListFilterActivity(result.searchWords);
                        }
                    }
                }

            }
        }
    };

    /**
     * Opens WebActivity with the title, url and isNav extras, started from mContext.
     */
    @Override
    public void goToWebActivity(String title, String url,boolean isNav) {
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("isNav",isNav);
        mContext.startActivity(intent);
    }

    /**
     * A null id or bn is left out of the bundle, not stored as null.
     */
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

    /**
     * Sends users who are not logged in to the login screen. Otherwise it adds one unit through a
     * new CartPresenter, whose result arrives at onAdd2CartSuccess or onAdd2CartFail.
     */
    @Override
    public void addToCart(String proId) {
        try {
            if (!UserInfoManager.getInstance().isLogin()) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }else{
                new CartPresenter(this).add2Cart(proId, 1);
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * Required by ICartView; this screen takes no action on these results.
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
        if(msg != null){
            try {
                showToast(msg);
            } catch (Exception e) {
                BBGLogUtil.error(e);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the rows and the adapter once the fragment itself is destroyed.
        super.onDestroy();
        if(mainList != null){
            mainList.clear();
        }

        if(mAdapter != null){
            mAdapter.destroy();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the rows here means mainList is empty when the tab becomes visible again, so
        // setUserVisibleHint fetches page 1 anew.
        if(mainList != null){
           mainList.clear();
        }
    }

    @Override
    public void onBuyNowSuccess(ResponseBean bean) {
        // Only an "OK" message opens checkout, with the buy type set to direct purchase.
        if (bean != null
                && bean.msg.equals("OK")) {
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

        // Uses the same login gate as addToCart and buys one unit through a new CartPresenter.
        try {
            if (!UserInfoManager.getInstance().isLogin()) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }else{
                new CartPresenter(this).buyNow(productId, 1);
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void enmptyRefreshOnClick(View v) {
        // Posts message 1, which shows progress and reloads page 1.
        mHandler.sendEmptyMessage(1);
        super.enmptyRefreshOnClick(v);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
