/*
 * Shows a pageable, sortable and filterable product search list, with an optional brand banner, a
 * floating sort bar and a bottom cart bar that slide in and out as the user drags. Each query is
 * built from two sets of fields: the fixed criteria from the fragment arguments (keywords,
 * category, brand, shop, marketing, coupon, extra params) and the selections pushed in by the
 * child SearchFilterFragment through the setSel* setters. search and searchBroadcast turn these
 * into one JSON string for SearchListFilterPresenter, which answers through onSuccess/onFailure
 * and onFacetSuccess/onFacetFailure. curPageIndex, oldCurPageIndex and moreLoaded decide whether a
 * result replaces or extends goodsListData, and whether a failed page is rolled back.
 * CartPresenter handles add-to-cart, buy-now and the cart count shown in the bottom bar.
 */
package com.zalnovex.yhglobal.ui.fragment.finding;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.base.BaseFragment;
import com.zalnovex.yhglobal.manager.CartManager;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.cart.Cart;
import com.zalnovex.yhglobal.manager.bean.cart.SimplenessCart;
import com.zalnovex.yhglobal.manager.bean.goodslist.GoodsListBean;
import com.zalnovex.yhglobal.manager.bean.goodslist.GoodsListFacetBean;
import com.zalnovex.yhglobal.manager.presenter.CartPresenter;
import com.zalnovex.yhglobal.manager.presenter.SearchListFilterPresenter;
import com.zalnovex.yhglobal.ui.activity.SettleActivity;
import com.zalnovex.yhglobal.ui.activity.cart.CartActivity;
import com.zalnovex.yhglobal.ui.activity.finding.SearchListFilterActivity;
import com.zalnovex.yhglobal.ui.activity.product.SearchActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhglobal.ui.fragment.finding.adapter.GoodsListAdapter;
import com.zalnovex.yhglobal.ui.iview.ICartView;
import com.zalnovex.yhglobal.ui.iview.IClickToDetailView;
import com.zalnovex.yhglobal.ui.iview.ISearchListFilterView;
import com.zalnovex.yhglobal.ui.iview.IShowBottom;
import com.zalnovex.yhglobal.ui.iview.ISimplenessCartView;
import com.zalnovex.yhglobal.ui.widget.AutoLoadListView;
import com.zalnovex.yhglobal.ui.widget.PauseOnScrollListener;
import com.zalnovex.yhglobal.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshAutoLoadListView;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase;
import com.zalnovex.yhglobal.ui.widget.slidingmenu.SlidingMenu;
import com.zalnovex.yhglobal.utils.AnimitionUtils;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.zalnovex.yhglobal.utils.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the view for both the search presenter and the cart presenter, and as the click,
 * pull-to-refresh and auto-load-more listener for its own list, so most of its callbacks are
 * driven from outside the class.
 */
public class SearchListFilterFragment extends BaseFragment implements ISearchListFilterView, ICartView, ISimplenessCartView,
        View.OnClickListener, IClickToDetailView, PullToRefreshBase.OnRefreshListener2<AutoLoadListView>, IShowBottom, AutoLoadListView.loadMoreListener {

    /**
     * Kept across onCreateView calls, so the inflated layout and its child views survive when the
     * fragment's view is recreated.
     */
    private View rootView;
    private AutoLoadListView listView;
    private PullToRefreshAutoLoadListView pullToRefreshView;
    private ImageView titleBtnBack;
    private TextView titleBtnFilter;

    private TextView tvSearchText,tvAcName;
    private ImageView listAddToCart;

    private LinearLayout bottomAddtocartLayout;
    private TextView bottomAddtocartNum;
    private Button bottomAddtocartBtn;

    private RelativeLayout orderDefaultLayout, orderPriceLayout, orderSalesLayout;
    private ImageView orderDefaultPressLine, orderPricePressLine, orderSalesPressLine;
    private ImageView orderPricePressImage;
    private TextView orderDefault, orderPrice, orderSales;
    private LinearLayout orderLayout;

    private RelativeLayout orderHeadDefaultLayout, orderHeadPriceLayout, orderHeadSalesLayout;
    private ImageView orderHeadDefaultPressLine, orderHeadPricePressLine, orderHeadSalesPressLine;
    private ImageView orderHeadPricePressImage;
    private TextView orderHeadDefault, orderHeadPrice, orderHeadSales;
    private LinearLayout orderHeadLayout;

    private SlidingMenu rightMenu;
    private SearchFilterFragment searchFilterFragment;
    private GoodsListAdapter adapter;

    private SearchListFilterPresenter presenter;
    private CartPresenter cartPresenter;

    View viewGray;

    /**
     * One-based page number sent as pageIndex; setPageIndex moves it and onSuccess steps it back
     * when a later page comes back empty.
     */
    public int curPageIndex = 1;
    public int oldCurPageIndex;//记录当前页码，用于逻辑判断
    public String defKeyWords = "";
    public String defFCate = "";
    public String defBrandId = "";
    public String defShopId = "";
    public String defMarketingId = "";
    public String defParams = "";
    public boolean isBrands = false;
    /**
     * Result rows as returned in goodsGroup, one inner list per entry; refreshData clears or
     * appends to this list and then notifies the adapter that was given it in initPTRListView.
     */
    ArrayList<ArrayList<GoodsListBean.GoodsBean>> goodsListData = new ArrayList<ArrayList<GoodsListBean.GoodsBean>>();
    /**
     * Inflated only when isBrands is already true at initPTRListView time; it is null otherwise,
     * so the brand banner code checks it before removing it.
     */
    RelativeLayout headerBrand = null;
    LinearLayout header = null;

    /**
     * Three states for the price sort toggle; onClick moves between them so that repeated taps on
     * the price tab alternate the direction.
     */
    private static final int ORDER_PRICE_ASC = 100;
    private static final int ORDER_PRICE_DESC = 101;
    private static final int ORDER_PRICE_DEFAULT = 102;

    private int orderPriceType = ORDER_PRICE_DEFAULT;

    private boolean rightMenuIsOpen = false;

    /**
     * Touch tracking for the drag gesture: mLastY and y are the previous and current finger
     * positions, while time and mLastTime block new show/hide decisions until the 500 ms slide
     * animation has finished.
     */
    private float mLastY = 0;
    private float y = 0;
    private long mLastTime = 0;
    private long time = 0;

    /**
     * Values sent as sortFile and sortType in the query; ORDER_DEFAULT is also the starting
     * sortFile.
     */
    public final static String ORDER_NO = "";
    public final static String ORDER_ASC = "asc";
    public final static String ORDER_DESC = "desc";
    public final static String ORDER_COMMENT = "comment";
    public final static String ORDER_PRICE = "price";
    public final static String ORDER_SALECOUNT = "salecount";
    public final static String ORDER_UPTIME = "uptime";
    public static final String ORDER_DEFAULT = "default";

    /**
     * Page size sent with every normal query, and the count onSuccess compares against to decide
     * whether more pages may follow.
     */
    public static final int DEFAULT_PAGE_SIZE = 20;

    /**
     * Filter selections set by SearchFilterFragment; null strings and zero prices are left out of
     * the query, while the empty-string defaults for facetProps and facetSpec are still sent.
     */
    private String selBackCates;
    private String selBrandIds;
    private int selLeftPrice;
    private int selRightPrice;
    private boolean selHasStore;
    private String selFacetProps = "";
    private String selFacetSpec = "";
    private String selBackCate = "";
    private String selSortFile = ORDER_DEFAULT;
    private String selSortType = "";

    /**
     * Set by the "action_praise" broadcast; while it is true, onResume reloads every page loaded
     * so far instead of only the current one, and onSuccess clears it after handling a result.
     */
    private boolean hasPraiseORComments = false;
    private BroadcastReceiver receiver;
    /**
     * True when the next result should be appended to the list (load more), false when it should
     * replace it.
     */
    private boolean moreLoaded = false;
    /**
     * When false, the touch listener consumes every touch event on the list, so neither the list
     * nor the gesture logic sees them.
     */
    private boolean canTouchable = true;

    /**
     * Duration in ms of all four slide animations, also used as the lock-out time after a
     * show/hide in the touch and scroll handlers.
     */
    private static final int ANIMATION_TIME = 500;

    /**
     * Slide animations for the floating sort bar (top) and the cart bar (bottom), created in
     * initData before the first query.
     */
    private TranslateAnimation mShowAction;
    private TranslateAnimation mHiddenAction;
    private boolean isScrolling = false;
    private boolean isShow = true;
    private TranslateAnimation mBottomHiddenAction;
    private TranslateAnimation mBottomShowAction;
    private String defCouponCode;

    private TextView iv_header_brand_name;
    private ImageView iv_header_brand_bg;
    private ImageView iv_header_brand;
    private TextView tv_header_brand_info;
    private ImageView tv_header_brand_arrow;
    /**
     * Remembers the argument of the last search call so onSuccess knows whether to pass the
     * returned facets to the filter panel.
     */
    private boolean isRefreshFilterData;

    private LinearLayout ll_header_brand_info;
    private boolean hasMoreData = true;
    /**
     * Makes the brand description line check in initTitleBrandInfo run on the first layout pass
     * only.
     */
    private boolean isStartFirst = true;
    /**
     * List position of the blank header that holds the in-list sort bar: 0 normally, 1 when the
     * brand banner sits above it.
     */
    private int orderLayoutIndex = 0;

    /**
     * Registers for two app actions; only "action_praise" changes state, and the receiver is
     * unregistered in onDestroy, so onCreate and onDestroy must stay paired.
     */
    private void initBroadcast() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("action_praise")) {
                    hasPraiseORComments = true;
                }
                if (intent.getAction().equals("action_go_to_filterlist")) {

                }
            }
        };
        // 创建IntentFilter
        IntentFilter filter = new IntentFilter();

        // 指定BroadcastReceiver监听的Action
        filter.addAction("action_praise");
        filter.addAction("action_go_to_filterlist");

        // 注册BroadcastReceiver
        getActivity().registerReceiver(receiver, filter);
    }

    /**
     * Registers the broadcast receiver here rather than in onCreateView, so it lives for the whole
     * fragment lifetime and not just the view's.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBroadcast();

    }

    /**
     * Inflates the layout once; on later calls the cached view is detached from its previous
     * parent first, because a view cannot be added to a second parent while it still has one.
     */
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search_list, container, false);
        }

        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * On return to this screen, a pending praise broadcast triggers a reload of all loaded pages,
     * and a logged-in user's cart count is refreshed; cartPresenter is null until initPresenter
     * has run.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (hasPraiseORComments) {
            searchBroadcast();
        }
        if(UserInfoManager.getInstance().isLogin()&&cartPresenter!=null){
            cartPresenter.getSimplecartCart();
        }
    }

    /**
     * Starts a new keyword search: clears category, brand and extra params (shop, marketing and
     * coupon stay), resets the filter panel selections and asks for page 1 with a filter refresh.
     * searchFilterFragment must already exist, which initView ensures through initRightMenu.
     */
    public void refreshData(String keywords) {
        defKeyWords = keywords == null ? "" : keywords;
        defFCate = "";
        defBrandId = "";
        defParams = "";
        setPageIndex(true);
        moreLoaded = false;
        searchFilterFragment.resetSelData(true);
        showProgress();
        search(true);
    }

    /**
     * Undoes the registration made in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * Binds the floating sort bar and title views, then builds the side menu and the list;
     * initRightMenu must run before initPTRListView because it creates the filter fragment that
     * refreshData relies on.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleBtnFilter = (TextView) view.findViewById(R.id.search_list_title_filter);
        titleBtnBack = (ImageView) view.findViewById(R.id.search_list_title_back);
        tvSearchText = (TextView) view.findViewById(R.id.search_list_title_search);
        listAddToCart = (ImageView) view.findViewById(R.id.list_addtocart);

        bottomAddtocartLayout = (LinearLayout) view.findViewById(R.id.bottom_addtocart_layout);
        bottomAddtocartNum = (TextView) view.findViewById(R.id.bottom_addtocart_num);
        bottomAddtocartBtn = (Button) view.findViewById(R.id.bottom_addtocart_btn);

        tvAcName = (TextView) view.findViewById(R.id.tv_ac_title);

        viewGray = view.findViewById(R.id.view_gray);
        orderLayout = (LinearLayout) view.findViewById(R.id.order_layout);
        orderDefault = (TextView) view.findViewById(R.id.order_default);
        orderPrice = (TextView) view.findViewById(R.id.order_price);
        orderSales = (TextView) view.findViewById(R.id.order_sales);

        orderDefaultLayout = (RelativeLayout) view.findViewById(R.id.order_default_layout);
        orderPriceLayout = (RelativeLayout) view.findViewById(R.id.order_price_layout);
        orderSalesLayout = (RelativeLayout) view.findViewById(R.id.order_sales_layout);

        orderDefaultPressLine = (ImageView) view.findViewById(R.id.order_default_press_line);
        orderPricePressLine = (ImageView) view.findViewById(R.id.order_price_press_line);
        orderSalesPressLine = (ImageView) view.findViewById(R.id.order_sales_press_line);
        orderPricePressImage = (ImageView) view.findViewById(R.id.order_price_press_image);

        rightMenu = (SlidingMenu) view.findViewById(R.id.slidingmenulayout);
        initRightMenu();
        initPTRListView(view);
    }

    /**
     * Looks up the views inside the brand banner header so initTitleBrandInfo can fill them.
     */
    public void initListViewHeaderBrandLayout(RelativeLayout view) {
        ll_header_brand_info = (LinearLayout) view.findViewById(R.id.ll_header_brand_info);
        tv_header_brand_info = (TextView) view.findViewById(R.id.tv_header_brand_info);
        iv_header_brand = (ImageView) view.findViewById(R.id.iv_header_brand);
        tv_header_brand_arrow = (ImageView) view.findViewById(R.id.tv_header_brand_arrow);
        iv_header_brand_name = (TextView) view.findViewById(R.id.iv_header_brand_name);
        iv_header_brand_bg = (ImageView) view.findViewById(R.id.iv_header_brand_bg);
    }

    /**
     * Fills the brand banner and inserts it into the list the first time it is needed.
     */
    public void initTitleBrandInfo(GoodsListBean.Brand brand) {
        // Fewer than two headers means only the blank sort-bar header is present, so it is taken
        // out and re-added after the banner to keep the banner on top.
        if (listView.getHeaderViewsCount() < 2) {
            listView.removeHeaderView(header);
            listView.addHeaderView(headerBrand);
            listView.addHeaderView(header);
        }

        // The banner image is scaled to screen width at a 750:250 ratio; for example a 1080 px
        // wide screen gives a 360 px high image.
        ViewGroup.LayoutParams lp = iv_header_brand_bg.getLayoutParams();
        lp.width = getWindowWidth();
        lp.height = lp.width * 250 / 750;
        iv_header_brand_bg.setLayoutParams(lp);
        //大图
        ImageLoader.getInstance().displayImage(brand.brandAdImage, iv_header_brand_bg, MyApplication.getInstance().getOption());

        //logo
        ImageLoader.getInstance().displayImage(brand.brandLogoImage.imageUrl, iv_header_brand, MyApplication.getInstance().getOption());
        iv_header_brand_name.setText(brand.brandName);
        tv_header_brand_info.setText(brand.brandDesc);
        // Line count is only known after layout, so the check waits for a global layout pass: more
        // than two lines clamps the text to two and makes the block tappable with an arrow;
        // otherwise tapping is disabled and the arrow hidden while keeping its space.
        tv_header_brand_info.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (isStartFirst) {
                    isStartFirst = false;
                    if (tv_header_brand_info.getLineCount() > 2) {
                        tv_header_brand_info.setMaxLines(2);
                        ll_header_brand_info.setOnClickListener(SearchListFilterFragment.this);
                        tv_header_brand_arrow.setVisibility(View.VISIBLE);
                    } else {
                        ll_header_brand_info.setOnClickListener(null);
                        tv_header_brand_arrow.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

    }

    /**
     * Returns the width of the default display in pixels, used to size the brand banner.
     */
    public int getWindowWidth() {
        WindowManager manager;
        DisplayMetrics dm = new DisplayMetrics();
        manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        display.getMetrics(dm);
        int width = dm.widthPixels;
        return width;
    }

    /**
     * Binds the copy of the sort bar that lives inside the list's blank header; onClick updates
     * this copy and the floating one together so both show the same selection.
     */
    public void initListViewHeaderLayout(LinearLayout view) {
        orderHeadLayout = (LinearLayout) view.findViewById(R.id.order_layout);
        orderHeadDefault = (TextView) view.findViewById(R.id.order_default);
        orderHeadPrice = (TextView) view.findViewById(R.id.order_price);
        orderHeadSales = (TextView) view.findViewById(R.id.order_sales);

        orderHeadDefaultLayout = (RelativeLayout) view.findViewById(R.id.order_default_layout);
        orderHeadPriceLayout = (RelativeLayout) view.findViewById(R.id.order_price_layout);
        orderHeadSalesLayout = (RelativeLayout) view.findViewById(R.id.order_sales_layout);

        orderHeadDefaultPressLine = (ImageView) view.findViewById(R.id.order_default_press_line);
        orderHeadPricePressLine = (ImageView) view.findViewById(R.id.order_price_press_line);
        orderHeadSalesPressLine = (ImageView) view.findViewById(R.id.order_sales_press_line);
        orderHeadPricePressImage = (ImageView) view.findViewById(R.id.order_price_press_image);
    }

    /**
     * All buttons, both copies of each sort tab included, route to the single onClick switch.
     */
    @Override
    public void initListener() {
        titleBtnFilter.setOnClickListener(this);
        titleBtnBack.setOnClickListener(this);
        tvSearchText.setOnClickListener(this);

        listAddToCart.setOnClickListener(this);
        bottomAddtocartBtn.setOnClickListener(this);

        orderDefaultLayout.setOnClickListener(this);
        orderPriceLayout.setOnClickListener(this);
        orderSalesLayout.setOnClickListener(this);

        orderHeadDefaultLayout.setOnClickListener(this);
        orderHeadPriceLayout.setOnClickListener(this);
        orderHeadSalesLayout.setOnClickListener(this);
    }

    /**
     * Reads the launch arguments into the default criteria; a keyword already set, for example by
     * refreshData, is not overwritten, and each null argument leaves its field as it was.
     */
    @Override
    public void initData() {
        if (getArguments() != null) {
            if (defKeyWords.equals("")) {
                String keywords = getArguments().getString("keywords");
                if (keywords != null) {
                    defKeyWords = keywords;
                }
            }

            // A non-empty coupon code is sent with every query and replaces the search box in the
            // title with the coupon name.
            defCouponCode = getArguments().getString("couponCode");

            String catId = getArguments().getString("Category");
            if (catId != null) {
                defFCate = catId;
            }
            String brandId = getArguments().getString("brandIds");
            if (brandId != null) {
                defBrandId = brandId;
            }
            String params = getArguments().getString("params");
            if (params != null) {
                defParams = params;
            }
            String shopId = getArguments().getString("shopId");
            if (shopId != null) {
                defShopId = shopId;
            }
            String marketingId = getArguments().getString("marketingId");
            String marketingName = getArguments().getString("marketingName");

            // The marketing title replaces the search box only when both id and name were passed;
            // with the id alone nothing is stored.
            if (marketingId != null && marketingName != null) {
                defMarketingId = marketingId;
                tvSearchText.setVisibility(View.GONE);
                tvAcName.setVisibility(View.VISIBLE);
                tvAcName.setText(marketingName);
            }

            if (!TextUtils.isEmpty(defCouponCode)) {
                String couponName =  getArguments().getString("couponName");
                tvSearchText.setVisibility(View.GONE);
                tvAcName.setVisibility(View.VISIBLE);
                // Falls back to a fixed label when no coupon name was passed.
                tvAcName.setText(TextUtils.isEmpty(couponName)?"优惠券":couponName);
            }

        }

        // Uses the system-configured hint text for the search box when one exists; search later
        // replaces the hint with the current keywords.
        if(!Utils.isNull(Utils.getSystemParams("SEARCH_DIALOG_TXT"))){
            tvSearchText.setHint(Utils.getSystemParams("SEARCH_DIALOG_TXT"));
        }
        // Animations must exist before the first touch or scroll event can start them, so they are
        // built before the first query.
        setAnimation();
        setBottomAnimation();
        showProgress();
        search(true);
    }

    /**
     * Creates each presenter only once; the cart presenter also reports simple cart results back
     * to this fragment.
     */
    @Override
    public void initPresenter() {
        if (presenter == null) {
            presenter = new SearchListFilterPresenter(this);
        }
        if (cartPresenter == null) {
            cartPresenter = new CartPresenter(this);
            cartPresenter.SimplenessCartPresenter(this);
        }
    }

    /**
     * Configures the right-hand filter drawer: a gray overlay is shown while it is open, gesture
     * sliding is off so only toggle() opens it, and the menu stops at 20% of screen width from the
     * left edge (216 px on a 1080 px screen).
     */
    private void initRightMenu() {
        rightMenu.setMode(SlidingMenu.RIGHT);

        rightMenu.setOnOpenListener(new SlidingMenu.OnOpenListener() {
            @Override
            public void onOpen() {
                if (viewGray != null) {
                    viewGray.setVisibility(View.VISIBLE);
                }
                rightMenuIsOpen = true;
            }
        });
        rightMenu.setOnCloseListener(new SlidingMenu.OnCloseListener() {
            @Override
            public void onClose() {
                rightMenuIsOpen = false;
                if (viewGray != null) {
                    viewGray.setVisibility(View.GONE);
                }
            }
        });

        int screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
        rightMenu.setBehindOffset((int) (screenWidth * 0.2f));
        rightMenu.setFadeDegree(0.35f);
        rightMenu.setMenu(R.layout.layout_product_list_right_menu);
        rightMenu.setSlidingEnabled(false);
        initFilterFragment();
    }

    /**
     * Adds the filter panel as a child fragment once; it receives this fragment so its selections
     * come back through the setSel* setters and search.
     */
    private void initFilterFragment() {
        if (searchFilterFragment == null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            searchFilterFragment = SearchFilterFragment.getInstance(this);
            ft.replace(R.id.fl_right_menu, searchFilterFragment);
            ft.commit();
        }
    }

    /**
     * Sets up the pull-to-refresh list with auto load more, its headers, scroll and touch
     * handling, item clicks and the adapter.
     */
    @SuppressLint("InflateParams")
    private void initPTRListView(View view) {


        pullToRefreshView = (PullToRefreshAutoLoadListView) view.findViewById(R.id.search_list_view);
        // Only pull-from-start is enabled; further pages come from auto load more calling
        // onLoadMore instead of a pull from the end.
        pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshView.setScrollingWhileRefreshingEnabled(false);
        pullToRefreshView.setOnRefreshListener(this);
        listView = pullToRefreshView.getRefreshableView();
        listView.setVisibility(View.VISIBLE);
        listView.setVerticalScrollBarEnabled(false);
        listView.setHorizontalScrollBarEnabled(false);
        listView.enableAutoLoadMore(getActivity(), this);

        // The brand banner can only be created here, so setIsBrands(true) has to be called before
        // initView for a brand page to get a banner.
        if (isBrands && listView.getHeaderViewsCount() == 0) {//第一次刷新列表
            headerBrand = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.header_brands, null);
            initListViewHeaderBrandLayout(headerBrand);
        }
        header = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.header_blank, null);
        listView.addHeaderView(header);
        initListViewHeaderLayout(header);

        // Wraps the scroll listener so the Fresco image pipeline is told about scrolling, with the
        // inner listener handling the sort bar.
        listView.setOnScrollListener(new PauseOnScrollListener(Fresco.getImagePipeline(), false, true, new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Scrolling back to the row holding the in-list sort bar brings the floating copy
                // back, and locks the touch handler for one animation time.
                if (firstVisibleItem == orderLayoutIndex && !isShow) {
                    showOrderLayout();
                    isShow = true;
                    isScrolling = true;
                    mLastTime = time + ANIMATION_TIME;
                }

                if (totalItemCount > goodsListData.size() && firstVisibleItem + visibleItemCount == totalItemCount - 1 - orderLayoutIndex) {
                    if (hasMoreData) {

                    }
                }

                // Once the blank header is fully back at the top, the in-list sort bar is visible,
                // so the floating copy is hidden at once with any running animation cancelled.
                if (header.getTop() >= 0) {
                    orderLayout.clearAnimation();
                    orderLayout.setVisibility(View.GONE);
                }

            }
        }));
        // Drag-based show/hide of the cart bar and the floating sort bar, active only once the
        // blank header has scrolled off the top (header.getTop() < 0).
        listView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (canTouchable) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN://按下
                            mLastY = event.getY();
                            break;
                        case MotionEvent.ACTION_MOVE://移动
                            time = System.currentTimeMillis();
                            // While a show/hide animation is running, moves are ignored and mLastY
                            // is not updated, so the next decision compares against the position
                            // from before the lock.
                            if (isScrolling && mLastTime > time) {
                                break;
                            }
                            y = event.getY();
                            // A move of more than 30 px with y increasing shows the cart bar and,
                            // if hidden, the floating sort bar; a move of more than 30 px the
                            // other way hides them.
                            if (y - mLastY > 30 && header.getTop() < 0) {//上滑
                                showBottom();
                                if (!isShow) {
                                    showOrderLayout();
                                    isShow = true;
                                    isScrolling = true;
                                    mLastTime = time + ANIMATION_TIME;
                                }
                            } else if (y - mLastY < -30 && header.getTop() < 0) {//下滑
                                hideBottom();
                                try {
                                    // The sort bar is only hidden when there are more rows than
                                    // fit on screen, so a short list never loses it; the check
                                    // reads the adapter and is guarded by the catch.
                                    if (isShow && (listView.getLastVisiblePosition() - listView.getFirstVisiblePosition() + 1) < adapter.getCount()) {
                                        hideOrderLayout();
                                        isShow = false;
                                        isScrolling = true;
                                        mLastTime = time + ANIMATION_TIME;
                                    }
                                } catch (Exception e) {
                                    BBGLogUtil.error(e);
                                }
                            }
                            mLastY = y;
                            break;
                    }
                    // Returning false lets the list still scroll normally on the same events.
                    return false;
                } else {
                    return true;
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    GoodsListBean.GoodsBean goods = adapter.getItem(position);
                    // The analytics event id is built from the clicked position minus one and the
                    // product id.
                    BIUtils.collectEvent(mContext, "4.1.1." + (position - 1) + ".0." + goods.productId);
                    BIUtils.collectPage(mContext, "", "fightgroups");
                    if (goods != null) {
                        // Passes the row's image view and URL on so the host activity can use them
                        // when opening the detail screen.
                        toDetailActivity(goods.productId, parent, view.findViewById(R.id.iv_item_goods_image), goods.goodsImageUrl);
                    }

                } catch (Exception e1) {
                    BBGLogUtil.error(e1);
                }
            }
        });
        // The adapter gets this fragment for its cart and detail callbacks, and is bound to
        // goodsListData.
        adapter = new GoodsListAdapter(mContext);
        adapter.setInterf(this, this);
        adapter.setData(goodsListData);
        listView.setAdapter(adapter);
    }

    /**
     * Opens or closes the filter drawer; this is the only way to open it, since gesture sliding is
     * disabled.
     */
    @Override
    public void toggle() {
        if (rightMenu != null) {
            rightMenu.toggle();

        }
    }

    public boolean getMenuStatus() {
        return rightMenuIsOpen;
    }

    /**
     * Builds the query JSON from the default criteria, the filter selections, the current page and
     * the sort, then asks the presenter for results. Because JsonObject.addProperty replaces an
     * existing key, later entries win: a non-empty defBrandId replaces selBrandIds, and any key
     * from defParams replaces what was set before.
     */
    @Override
    public void search(boolean isRefreshFilterData) {
        tvSearchText.setHint(defKeyWords);
        this.isRefreshFilterData = isRefreshFilterData;
        JsonObject js = new JsonObject();
        js.addProperty("needBrand", isBrands);

        if (!TextUtils.isEmpty(defCouponCode)) {
            js.addProperty("couponCode", defCouponCode);
        }
        if (!defKeyWords.equals("")) {
            js.addProperty("keywords", defKeyWords);
        }
        if (!defShopId.equals("")) {
            js.addProperty("shopId", defShopId);
        }
        if (!defFCate.equals("")) {
            js.addProperty("fCate", defFCate);
        }
        if (selBackCates != null) {
            js.addProperty("backCates", selBackCates);
        }
        if (selBrandIds != null) {
            js.addProperty("brandIds", selBrandIds);
        }
        if (!defMarketingId.equals("")) {
            js.addProperty("umpId", defMarketingId);
        }
        if (!defBrandId.equals("")) {
            js.addProperty("brandIds", defBrandId);
        }
        if (selFacetProps != null) {
            js.addProperty("facetProps", selFacetProps);
        }
        if (selFacetSpec != null) {
            js.addProperty("facetSpec", selFacetSpec);
        }
        // The price range is sent only when at least one end is non-zero; for example a left price
        // of 100 with no right price sends leftPrice 100 and rightPrice 0.
        if (selLeftPrice != 0 || selRightPrice != 0) {
            js.addProperty("leftPrice", selLeftPrice);
            js.addProperty("rightPrice", selRightPrice);
        }

        js.addProperty("hasStore", selHasStore);
        if (selSelfSupport) {
            js.addProperty("shopType", "3");
        }

        js.addProperty("pageIndex", curPageIndex);
        js.addProperty("pageSize", DEFAULT_PAGE_SIZE);
        js.addProperty("sortFile", selSortFile);
        js.addProperty("sortType", selSortType);
        // defParams must be a JSON object whose "searchJson" array holds objects of string values;
        // their keys are renamed to the request names, and a keyword is URL-decoded as UTF-8
        // before being added. On a parse error the stack trace is printed and the request is still
        // sent with every key added up to that point.
        if (!defParams.equals("")) {
            try {
                JSONArray jsonObjs = new JSONObject(defParams).getJSONArray("searchJson");
                for (int i = 0; i < jsonObjs.length(); i++) {
                    JSONObject jsonObj = jsonObjs.getJSONObject(i);
                    Iterator<?> it = jsonObj.keys();
                    while (it.hasNext()) {
                        String key = it.next().toString();
                        String value = jsonObj.getString(key);
                        if (key != null && "brandFilter".equals(key)) {
                            key = "brandIds";
                        } else if (key != null && "shopDomain".equals(key)) {
                            key = "shopByName";
                        } else if (key != null && "frontCategory".equals(key)) {
                            key = "fCate";
                        } else if (key != null && "shopIds".equals(key)) {
                            key = "shopId";
                        } else if (key != null && "keyword".equals(key)) {
                            key = "keywords";
                            value = URLDecoder.decode(value, "UTF-8");
                        }
                        js.addProperty(key, value);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        presenter.getData(js.toString());
    }

    /**
     * Reloads every page loaded so far in one request, used after a praise broadcast: pageIndex is
     * 1 and pageSize is curPageIndex × 20, so after three pages it asks for 60 rows. The filter
     * criteria are built as in search, and moreLoaded is cleared so the result replaces the list.
     */
    public void searchBroadcast() {
        moreLoaded = false;
        JsonObject js = new JsonObject();
        js.addProperty("needBrand", isBrands);
        if (!TextUtils.isEmpty(defCouponCode)) {
            js.addProperty("couponCode", defCouponCode);
        }
        if (!defKeyWords.equals("")) {
            js.addProperty("keywords", defKeyWords);
        }
        if (!defShopId.equals("")) {
            js.addProperty("shopId", defShopId);
        }
        if (!defFCate.equals("")) {
            js.addProperty("fCate", defFCate);
        }
        if (selBackCates != null) {
            js.addProperty("backCates", selBackCates);
        }
        if (selBrandIds != null) {
            js.addProperty("brandIds", selBrandIds);
        }
        if (!defMarketingId.equals("")) {
            js.addProperty("umpId", defMarketingId);
        }
        if (!defBrandId.equals("")) {
            js.addProperty("brandIds", defBrandId);
        }
        if (selFacetProps != null) {
            js.addProperty("facetProps", selFacetProps);
        }
        if (selFacetSpec != null) {
            js.addProperty("facetSpec", selFacetSpec);
        }
        if (selLeftPrice != 0 || selRightPrice != 0) {
            js.addProperty("leftPrice", selLeftPrice);
            js.addProperty("rightPrice", selRightPrice);
        }

        js.addProperty("hasStore", selHasStore);
        if (selSelfSupport) {
            js.addProperty("shopType", "3");
        }

        js.addProperty("pageIndex", 1);
        js.addProperty("pageSize", curPageIndex * DEFAULT_PAGE_SIZE);
        js.addProperty("sortFile", selSortFile);
        js.addProperty("sortType", selSortType);
        if (!defParams.equals("")) {
            try {
                JSONArray jsonObjs = new JSONObject(defParams).getJSONArray("searchJson");
                for (int i = 0; i < jsonObjs.length(); i++) {
                    JSONObject jsonObj = jsonObjs.getJSONObject(i);
                    Iterator<?> it = jsonObj.keys();
                    while (it.hasNext()) {
                        String key = it.next().toString();
                        String value = jsonObj.getString(key);
                        if (key != null && "brandFilter".equals(key)) {
                            key = "brandIds";
                        } else if (key != null && "shopDomain".equals(key)) {
                            key = "shopByName";
                        } else if (key != null && "frontCategory".equals(key)) {
                            key = "fCate";
                        } else if (key != null && "shopIds".equals(key)) {
                            key = "shopId";
                        } else if (key != null && "keyword".equals(key)) {
                            // The keyword value from defParams is added here as given, with no URL
                            // decoding step.
                            key = "keywords";
                        }
                        js.addProperty(key, value);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        presenter.getData(js.toString());
    }


    /**
     * Handles a product list result: ends the refresh spinner, shows or removes the brand banner,
     * then replaces or extends the list and updates the load-more state. Any exception is logged,
     * so a malformed result leaves the screen as it was.
     */
    @Override
    public void onSuccess(GoodsListBean data) {
        try {
            hideProgress();
            if (pullToRefreshView != null) {
                pullToRefreshView.onRefreshComplete();
            }
            // The banner is shown only on a brand page and only when image, description, logo URL
            // and name are all non-empty; otherwise an existing banner is removed.
            if (isBrands && data != null && data.data != null && data.data.brand != null && data.data.brand.brandAdImage != null && !data.data.brand.brandAdImage.equals("")
                    && data.data.brand.brandDesc != null && !data.data.brand.brandDesc.equals("")
                    && data.data.brand.brandLogoImage != null && data.data.brand.brandLogoImage.imageUrl != null && !data.data.brand.brandLogoImage.imageUrl.equals("")
                    && data.data.brand.brandName != null && !data.data.brand.brandName.equals("")) {

                initTitleBrandInfo(data.data.brand);


            } else {
                if (headerBrand != null) {
                    listView.removeHeaderView(headerBrand);
                }
            }

            if (data != null && data.data != null && data.data.goodsGroup != null) {
                if (data.data.wordErrorTips != null && data.data.wordErrorTips.length() > 0) {
                    showToast(data.data.wordErrorTips);
                }

                // An empty page after the first means the end was reached: the page number steps
                // back (for example from 3 to 2) so a later load more asks for the same page
                // again, and the list is left unchanged.
                if (data.data.goodsGroup.size() == 0 && curPageIndex > 1) {
                    curPageIndex--;
                    onLoadMoreFinish();
                    return;
                }
                refreshData(data.data.goodsGroup, hasPraiseORComments);
                // The filter panel gets the returned facets only when the request asked for them;
                // sort changes, load more and pull-to-refresh keep the current panel contents.
                if (searchFilterFragment != null && isRefreshFilterData) {
                    searchFilterFragment.refreshData(data.data.facet);
                } else {
                    isRefreshFilterData = false;
                }


                // A full page of DEFAULT_PAGE_SIZE entries means more may follow, so auto load
                // more stays enabled; a shorter page ends it.
                if (data.data.goodsGroup.size() == DEFAULT_PAGE_SIZE) {
                    onLoadMoreSuccessWithMore();
                } else {
                    onLoadMoreFinish();
                }

            } else {
                // With no usable data, the empty state is shown on the first page or when the list
                // holds nothing; on later pages only load more is ended and the existing rows
                // stay.
                if ((adapter != null && adapter.getCount() == 0) || curPageIndex == 1) {
                    showEnmpty("抱歉，没有找到相关商品...", R.drawable.empty_nofinding, false);
                } else {
                    onLoadMoreFinish();
                }
            }

            hasPraiseORComments = false;

        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * Restores the page number saved by setPageIndex so the failed page is not counted, then
     * offers a retry. Retry re-applies the page step for load more, refreshes the filter panel
     * only if it has no data yet, and repeats the full reload when a praise broadcast was pending.
     */
    @Override
    public void onFailure(String result) {
        try {
            hideProgress();
            if (pullToRefreshView != null) {
                pullToRefreshView.onRefreshComplete();
            }
            if (oldCurPageIndex > 0) {
                curPageIndex = oldCurPageIndex;
            }
            BBGGlobalDialog.getInstance().showDialog(mContext, "网络不给力，请重试！", "重试", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgress();
                    if (!hasPraiseORComments) {
                        if (moreLoaded) {
                            setPageIndex(false);
                        }
                        search(searchFilterFragment == null || !searchFilterFragment.hasData());
                    } else {
                        searchBroadcast();
                    }
                }
            });
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * Facet-only result for the filter panel; selBackCate is cleared once the request has
     * succeeded so it is not reused.
     */
    @Override
    public void onFacetSuccess(GoodsListFacetBean data) {
        try {
            hideProgress();
            selBackCate = "";
            if (searchFilterFragment != null) {
                searchFilterFragment.refreshData(data.data);
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }

    }

    /**
     * Retry repeats the facet request with the back category saved by searchFacet.
     */
    @Override
    public void onFacetFailure(String result) {
        try {
            hideProgress();
            BBGGlobalDialog.getInstance().showDialog(mContext, "网络不给力，请重试！", "重试", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchFacet(selBackCate);
                }
            });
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
     * The cart bar count shows totalType from the response; the update broadcast lets other
     * screens refresh their cart state.
     */
    @Override
    public void onAdd2CartSuccess(SimplenessCart resp) {
        changeBottomNum(String.valueOf(resp.data.totalType));
        try {
            CartManager.getInstance(getActivity()).sendUpdateCartBroadCast(resp);//发送加入购物车广播
            showToast(R.string.add_cart_success);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onAdd2CartFail(String msg) {
        try {
            showToast(msg);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onSimplecartSuccess(SimplenessCart cart) {
        changeBottomNum(String.valueOf(cart.data.totalType));
    }

    /**
     * Goes to the settle screen in direct-buy mode only when the response message is "OK";
     * otherwise only the progress indicator is hidden.
     */
    @Override
    public void onBuyNowSuccess(ResponseBean bean) {
        hideProgress();
        if (bean != null && bean.msg.equals("OK")) {
            Intent intent = new Intent(getActivity(), SettleActivity.class);
            intent.putExtra(SettleActivity.BUY_TYPE, "direct");
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onBuyNowFail(String msg) {
        hideProgress();
        showToast(msg);
    }

    /**
     * Opens the search screen carrying over the current keywords and shop so the new search can
     * start from them.
     */
    @Override
    public void toSearchActivity() {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        if (defKeyWords != null) {
            intent.putExtra("keywords", defKeyWords);
        }
        if (defShopId != null) {
            intent.putExtra("shopId", defShopId);
        }
        startActivity(intent);
        getActivity().overridePendingTransition(com.zalnovex.yhglobal.R.anim.activity_goodslist_open, com.zalnovex.yhglobal.R.anim.activity_goodslist_close);
    }

    /**
     * The host activity must be a SearchListFilterActivity, since the call is forwarded there
     * through a cast.
     */
    @Override
    public void toDetailActivity(String productId, View parent, View v, String imgUrl) {
        ((SearchListFilterActivity) getActivity()).toDetailActivity(productId, parent, v, imgUrl);
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void finish() {
        getActivity().finish();
    }

    /**
     * Not logged in opens login; otherwise one unit is added only when marketable is "1" and stock
     * parses to a positive number. A non-numeric stock count throws and is only logged.
     */
    @Override
    public void addToCart(String productId, String marketable, String storeCount) {
        try {
            if (!UserInfoManager.getInstance().isLogin()) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else if (marketable != null && marketable.equals("1") && storeCount != null && Integer.valueOf(storeCount) > 0) {
                cartPresenter.add2Cart(productId, 1);
            } else {
                showToast(R.string.count_or_marketable);
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * Logged-in users buy one unit directly; the progress indicator is hidden again by the buy-now
     * callbacks or by the catch.
     */
    @Override
    public void buyNow(String productId, String type) {
        try {
            if (!UserInfoManager.getInstance().isLogin()) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                showProgress();
                cartPresenter.buyNow(productId, 1);
            }
        } catch (Exception e) {
            hideProgress();
            BBGLogUtil.error(e);
        }
    }

    /**
     * Saves the current page in oldCurPageIndex before changing it so onFailure can roll back; for
     * example on page 2, a call with false moves to 3 and keeps 2.
     */
    @Override
    public void setPageIndex(boolean isFirstPage) {
        oldCurPageIndex = curPageIndex;
        if (isFirstPage) {
            curPageIndex = 1;
        } else {
            curPageIndex = curPageIndex + 1;
        }

    }

    /**
     * Stores the sort and reloads without refreshing the filter panel; callers set the page index
     * and moreLoaded first so the result replaces the list from page 1.
     */
    @Override
    public void setSort(String sortFile, String sortType) {
        try {
            selSortFile = sortFile;
            selSortType = sortType;
            showProgress();
            search(false);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }

    }

    @Override
    public void setSelBackCates(String backCates) {
        try {
            selBackCates = backCates;
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void setSelBrandIds(String brandIds) {
        try {
            selBrandIds = brandIds;
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }


    /**
     * Empty strings mean no bound and store 0. A non-numeric value throws before its field is
     * assigned and the error is only logged, so that field and any that follow keep their earlier
     * values.
     */
    @Override
    public void setSelPrice(String leftPrice, String rightPrice) {
        try {
            if (!leftPrice.equals("")) {
                selLeftPrice = Integer.valueOf(leftPrice);
            } else {
                selLeftPrice = 0;
            }
            if (!rightPrice.equals("")) {
                selRightPrice = Integer.valueOf(rightPrice);
            } else {
                selRightPrice = 0;
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void setSelHasStore(boolean hasStore) {
        try {
            selHasStore = hasStore;
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }

    }

    /**
     * When true, the query adds shopType "3".
     */
    private boolean selSelfSupport;
    @Override
    public void setSelSelfSupport(boolean selfSupport) {
        selSelfSupport = selfSupport;
    }

    /**
     * Requests facet data for the filter panel using the last keywords and category plus an
     * optional back category. Setting oldCurPageIndex to 0 keeps a later onFailure from rolling
     * the page back until setPageIndex records a new value.
     */
    @Override
    public void searchFacet(String backCate) {
        oldCurPageIndex = 0;
        showProgress();

        JsonObject js = new JsonObject();
        if (!defKeyWords.equals("")) {
            js.addProperty("lastKWs", defKeyWords);
        }
        if (!defFCate.equals("")) {
            js.addProperty("lastFCate", defFCate);
        }
        if (backCate != null && !backCate.equals("")) {
            selBackCate = backCate;
            js.addProperty("backCate", backCate);
        }
        presenter.getFacetData(js.toString());
    }

    @Override
    public void setSelFacetProps(String params) {
        selFacetProps = params;
    }

    @Override
    public void setSelFacetSpec(String params) {
        selFacetSpec = params;
    }

    /**
     * Shows the shared progress indicator with no message.
     */
    @Override
    public void showProgress() {
        showProgress(false, "");
    }

    @Override
    public void onTimeoutFail(String msg) {

    }

    /**
     * The sort bar slides by its own full height: down from above to show and up out of view to
     * hide.
     */
    private void setAnimation() {
        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        mShowAction.setDuration(ANIMATION_TIME);
        mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        mHiddenAction.setDuration(ANIMATION_TIME);
    }

    /**
     * Replaces the list on a fresh load or appends on load more, then notifies the adapter. On a
     * fresh load outside a praise reload, the adapter is set again with a layout animation, which
     * also returns the list to the top; a praise reload skips this to keep the scroll position.
     */
    private void refreshData(ArrayList<ArrayList<GoodsListBean.GoodsBean>> data, boolean hasPraiseORComments) {
        if (data == null) {
            data = new ArrayList<ArrayList<GoodsListBean.GoodsBean>>();
        }
        if (!moreLoaded) {
            goodsListData.clear();
        }
        goodsListData.addAll(data);
        adapter.notifyDataSetChanged();
        if (!moreLoaded && !hasPraiseORComments) {
            listView.setAdapter(adapter);
            listView.setLayoutAnimation(AnimitionUtils.getListAnim());
        }

        // An empty list after merging shows the empty state; any rows re-enable the filter button.
        if (goodsListData.size() == 0) {
            showEnmpty("抱歉，没有找到相关商品...", R.drawable.empty_nofinding, false);
        } else {
            titleBtnFilter.setClickable(true);
            hideEnmpty();
        }

    }

    /**
     * Single click handler for the title, both copies of the sort tabs, the cart buttons and the
     * brand description.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_list_title_back:
                getActivity().onBackPressed();
                break;
            case R.id.search_list_title_filter:
                toggle();
                break;
            case R.id.search_list_title_search:
                toSearchActivity();
                break;
            // Each sort tab first clears moreLoaded and sets page 1 so the sorted result replaces
            // the list; both copies of the tab bar get the same colors, underline and price arrow.
            case R.id.order_default_layout:
                moreLoaded = false;
                orderDefault.setTextColor(mContext.getResources().getColor(R.color.red_f));
                orderHeadDefault.setTextColor(mContext.getResources().getColor(R.color.red_f));
                orderPrice.setTextColor(mContext.getResources().getColor(R.color.color_6));
                orderHeadPrice.setTextColor(mContext.getResources().getColor(R.color.color_6));
                orderSales.setTextColor(mContext.getResources().getColor(R.color.color_6));
                orderHeadSales.setTextColor(mContext.getResources().getColor(R.color.color_6));
                orderDefaultPressLine.setVisibility(View.VISIBLE);
                orderHeadDefaultPressLine.setVisibility(View.VISIBLE);
                orderPricePressLine.setVisibility(View.INVISIBLE);
                orderHeadPricePressLine.setVisibility(View.INVISIBLE);
                orderSalesPressLine.setVisibility(View.INVISIBLE);
                orderHeadSalesPressLine.setVisibility(View.INVISIBLE);
                orderPricePressImage.setImageResource(R.drawable.order_price_default);
                orderHeadPricePressImage.setImageResource(R.drawable.order_price_default);
                orderPriceType = ORDER_PRICE_DEFAULT;

                setPageIndex(true);
                setSort(ORDER_DEFAULT, "");
                break;
            case R.id.order_price_layout:
                moreLoaded = false;
                orderDefault.setTextColor(mContext.getResources().getColor(R.color.color_6));
                orderHeadDefault.setTextColor(mContext.getResources().getColor(R.color.color_6));
                orderPrice.setTextColor(mContext.getResources().getColor(R.color.red_f));
                orderHeadPrice.setTextColor(mContext.getResources().getColor(R.color.red_f));
                orderSales.setTextColor(mContext.getResources().getColor(R.color.color_6));
                orderHeadSales.setTextColor(mContext.getResources().getColor(R.color.color_6));
                orderDefaultPressLine.setVisibility(View.INVISIBLE);
                orderHeadDefaultPressLine.setVisibility(View.INVISIBLE);
                orderPricePressLine.setVisibility(View.VISIBLE);
                orderHeadPricePressLine.setVisibility(View.VISIBLE);
                orderSalesPressLine.setVisibility(View.INVISIBLE);
                orderHeadSalesPressLine.setVisibility(View.INVISIBLE);

                // Price sort toggles direction: from the default or descending state it sorts
                // ascending, and from ascending it sorts descending.
                switch (orderPriceType) {
                    case ORDER_PRICE_ASC:

                        orderPricePressImage.setImageResource(R.drawable.order_price_desc);
                        orderHeadPricePressImage.setImageResource(R.drawable.order_price_desc);
                        orderPriceType = ORDER_PRICE_DESC;

                        setPageIndex(true);
                        setSort(ORDER_PRICE, ORDER_DESC);
                        break;
                    case ORDER_PRICE_DESC:
                        orderPricePressImage.setImageResource(R.drawable.order_price_asc);
                        orderHeadPricePressImage.setImageResource(R.drawable.order_price_asc);
                        orderPriceType = ORDER_PRICE_ASC;

                        setPageIndex(true);
                        setSort(ORDER_PRICE, ORDER_ASC);
                        break;
                    case ORDER_PRICE_DEFAULT:
                        orderPricePressImage.setImageResource(R.drawable.order_price_asc);
                        orderHeadPricePressImage.setImageResource(R.drawable.order_price_asc);
                        orderPriceType = ORDER_PRICE_ASC;

                        setPageIndex(true);
                        setSort(ORDER_PRICE, ORDER_ASC);
                        break;
                    default:
                        break;
                }

                break;
            // Sales sort is always descending and resets the price toggle, so the next price tap
            // starts ascending.
            case R.id.order_sales_layout:
                moreLoaded = false;
                orderDefault.setTextColor(mContext.getResources().getColor(R.color.color_6));
                orderHeadDefault.setTextColor(mContext.getResources().getColor(R.color.color_6));
                orderPrice.setTextColor(mContext.getResources().getColor(R.color.color_6));
                orderHeadPrice.setTextColor(mContext.getResources().getColor(R.color.color_6));
                orderSales.setTextColor(mContext.getResources().getColor(R.color.red_f));
                orderHeadSales.setTextColor(mContext.getResources().getColor(R.color.red_f));
                orderDefaultPressLine.setVisibility(View.INVISIBLE);
                orderHeadDefaultPressLine.setVisibility(View.INVISIBLE);
                orderPricePressLine.setVisibility(View.INVISIBLE);
                orderHeadPricePressLine.setVisibility(View.INVISIBLE);
                orderSalesPressLine.setVisibility(View.VISIBLE);
                orderHeadSalesPressLine.setVisibility(View.VISIBLE);
                orderPricePressImage.setImageResource(R.drawable.order_price_default);
                orderHeadPricePressImage.setImageResource(R.drawable.order_price_default);
                orderPriceType = ORDER_PRICE_DEFAULT;

                setPageIndex(true);
                setSort(ORDER_SALECOUNT, ORDER_DESC);
                break;
            // Both cart buttons open the cart, or login with requestCode 106 when the user is not
            // logged in.
            case R.id.list_addtocart:
            case R.id.bottom_addtocart_btn:
                if(!UserInfoManager.getInstance().isLogin()) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("requestCode", 106);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getActivity(), CartActivity.class);
                    startActivity(intent);
                }
                break;
            // Expands the brand description to all lines or collapses it back to two, swapping the
            // arrow image to match.
            case R.id.ll_header_brand_info:
                if (2 == tv_header_brand_info.getMaxLines()) {
                    tv_header_brand_info.setMaxLines(Integer.MAX_VALUE);
                    tv_header_brand_info.requestLayout();
                    tv_header_brand_arrow.setImageResource(R.drawable.filter_category_group_up);
                } else {
                    tv_header_brand_info.setMaxLines(2);
                    tv_header_brand_info.requestLayout();
                    tv_header_brand_arrow.setImageResource(R.drawable.filter_category_group_down);
                }
                break;
        }
    }

    /**
     * Pull-down reloads page 1 with the current criteria, replacing the list while keeping the
     * filter panel as it is.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<AutoLoadListView> refreshView) {
        setPageIndex(true);
        moreLoaded = false;
        search(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<AutoLoadListView> refreshView) {

    }

    /**
     * Lets the filter panel or presenter set whether the next result is appended.
     */
    @Override
    public void setIsMoreLoaded(boolean moreLoaded) {
        this.moreLoaded = moreLoaded;
    }

    /**
     * Shows the cart bar with the slide-up animation only when it is not already visible, so
     * repeated calls do not restart the animation.
     */
    @Override
    public void showBottom() {
        if (bottomAddtocartLayout.getVisibility() != View.VISIBLE) {
            bottomAddtocartLayout.startAnimation(mBottomShowAction);
            bottomAddtocartLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the bar keeps its space in the layout while hidden.
     */
    private void hideBottom() {
        if (bottomAddtocartLayout.getVisibility() == View.VISIBLE) {
            bottomAddtocartLayout.startAnimation(mBottomHiddenAction);
            bottomAddtocartLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Starts the show animation only when the sort bar is not already visible.
     */
    private void showOrderLayout() {
        if (orderLayout.getVisibility() != View.VISIBLE) {
            orderLayout.startAnimation(mShowAction);
            orderLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides with GONE, so the sort bar gives up its space.
     */
    private void hideOrderLayout() {
        if (orderLayout.getVisibility() != View.GONE) {
            orderLayout.startAnimation(mHiddenAction);
            orderLayout.setVisibility(View.GONE);
        }
    }

    private void changeBottomNum(String num) {
        bottomAddtocartNum.setText(num);
    }

    /**
     * The cart bar slides by its own full height: up from below to show and down out of view to
     * hide.
     */
    private void setBottomAnimation() {
        mBottomShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        mBottomShowAction.setDuration(ANIMATION_TIME);
        mBottomHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        mBottomHiddenAction.setDuration(ANIMATION_TIME);
    }

    /**
     * Called by auto load more: moves to the next page and marks the result to be appended;
     * onFailure rolls the page back if the request fails.
     */
    @Override
    public void onLoadMore() {
        setPageIndex(false);
        moreLoaded = true;
        search(false);
    }

    @Override
    public void onLoadMoreFinish() {
        listView.loadMoreOnFinish();
    }

    @Override
    public void onLoadMoreFail() {
        listView.loadMoreOnFail();
    }

    @Override
    public void onLoadMoreSuccessWithMore() {
        listView.loadMoreOnSuccessWithMore();
    }

    /**
     * Must be called before initView: it decides whether a brand banner header is created and
     * places the in-list sort bar at position 1 instead of 0.
     */
    public void setIsBrands(boolean isBrands) {
        this.isBrands = isBrands;
        if (isBrands) {
            orderLayoutIndex = 1;
        } else {
            orderLayoutIndex = 0;
        }
    }
}
