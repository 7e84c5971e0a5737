/*
 * Shows goods search results in a pull-to-refresh list, with a sort bar (default, price and
 * sales), title buttons and a bottom cart bar. Loading is handed to the ISearchListFilterView
 * passed to getInstance: the fragment sets the page and sort, then calls search, and each page of
 * results comes back through refreshData. The moreLoaded flag decides whether that page replaces
 * the list or is appended to it. Vertical drags on the list slide the sort bar and bottom bar in
 * and out, with a 500 ms guard while the sort bar animates. A blank header sits at list position
 * 0, so list positions are one ahead of goodsListData indexes.
 */
package com.zalnovex.yhglobal.ui.fragment.finding;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.base.BaseFragment;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.manager.bean.goodslist.GoodsListBean;
import com.zalnovex.yhglobal.ui.activity.cart.CartActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhglobal.ui.fragment.finding.adapter.GoodsListAdapter;
import com.zalnovex.yhglobal.ui.iview.ISearchListFilterView;
import com.zalnovex.yhglobal.ui.iview.IShowBottom;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshListView;
import com.zalnovex.yhglobal.utils.AnimitionUtils;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 搜索列表的页面
 */
public class SearchListFragment extends BaseFragment implements IShowBottom, View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Handed to the adapter in initPTRListView; refreshData clears or appends to this same list
     * object and then calls notifyDataSetChanged.
     */
    ArrayList<GoodsListBean.GoodsBean> goodsListData = new ArrayList<GoodsListBean.GoodsBean>();
    private GoodsListAdapter adapter;
    private ListView listView;
    private PullToRefreshListView pullToRefreshView;
    /**
     * Host callback, assigned only in getInstance; clicks, refreshes and the adapter all call it,
     * so a fragment built any other way has no host.
     */
    private ISearchListFilterView interf;
    /**
     * Kept after the first inflation so onCreateView returns the same view tree each time.
     */
    private View rootView;
    /** 列表加载更多 */
    private boolean moreLoaded = false;
    /** 每页的数据 */
    public int defPageSize = 20;
    /** 当前是第几页 */
    public int curPageIndex = 1;
    /** 筛选模块 */
    private Button titleBtnFilter;
    /** 搜索模块 */
    private TextView titleBtnToSearch;
    private ImageView titleBtnBack;
    /** 列表页添加购物车 */
    private ImageView listAddToCart;
    /** 排序模块 */
    private RelativeLayout orderDefaultLayout, orderPriceLayout, orderSalesLayout;
    private ImageView orderDefaultPressLine, orderPricePressLine, orderSoldPressLine, orderPricePressImage;
    private TextView orderDefault, orderPrice, orderSales;
    /** 底部模块 */
    private LinearLayout bottomAddtocartLayout, orderLayout;
    private TextView bottomAddtocartNum;
    private Button bottomAddtocartBtn;
    /** 价格箭头方向 */
    private static final int ORDER_PRICE_ASC = 100;
    private static final int ORDER_PRICE_DESC = 101;
    private static final int ORDER_PRICE_DEFAULT = 102;
    /**
     * mLastY is the Y of the previous touch event, time is the moment of the latest move, and
     * mLastTime is the moment until which moves are ignored after a sort-bar animation starts.
     */
    private float mLastY = 0;
    private float y = 0;
    private long mLastTime = 0;
    private long time = 0;
    /**
     * Set whenever a sort-bar animation starts; together with mLastTime it makes moves skip during
     * the animation.
     */
    private boolean isScrolling = false;
    /**
     * Whether the sort bar is currently shown, so each show or hide animation runs only once per
     * change.
     */
    private boolean isShow = true;
    private TranslateAnimation mShowAction;
    private TranslateAnimation mHiddenAction;
    private TranslateAnimation mBottomShowAction;
    private TranslateAnimation mBottomHiddenAction;
    /**
     * Latest nonzero first visible position; because of the header, a value above 1 means the list
     * has moved past its first goods row.
     */
    private int mCusItemIndex = 0;
    private boolean hasMoreData = true;//是否还有数据
    /**
     * When false, the touch listener consumes every event so the list cannot be dragged.
     */
    private boolean canTouchable = true;//禁止滑动标志
    private int orderPriceType = ORDER_PRICE_DEFAULT;

    /**
     * The show animation slides the view from one full height above its place down to it, and hide
     * does the reverse; both last 500 ms, the same span as the move guard.
     */
    public void setAnimation() {
        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0f);

        mShowAction.setDuration(500);
        mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1.0f);
        mHiddenAction.setDuration(500);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        getEnmptyLayout(contentView);
        titleBtnFilter = (Button) contentView.findViewById(R.id.search_list_title_filter);
        titleBtnFilter.setOnClickListener(this);
        titleBtnBack = (ImageView) contentView.findViewById(R.id.search_list_title_back);
        titleBtnBack.setOnClickListener(this);
        titleBtnToSearch = (TextView) contentView.findViewById(R.id.search_list_title_search);
        titleBtnToSearch.setOnClickListener(this);
        listAddToCart = (ImageView) contentView.findViewById(R.id.list_addtocart);
        listAddToCart.setOnClickListener(this);
        bottomAddtocartLayout = (LinearLayout) contentView.findViewById(R.id.bottom_addtocart_layout);
        bottomAddtocartNum = (TextView) contentView.findViewById(R.id.bottom_addtocart_num);
        bottomAddtocartBtn = (Button) contentView.findViewById(R.id.bottom_addtocart_btn);
        bottomAddtocartBtn.setOnClickListener(this);
        orderLayout = (LinearLayout) contentView.findViewById(R.id.order_layout);
        // Kept hidden until refreshData receives a non-empty list.
        orderLayout.setVisibility(View.INVISIBLE);
        setAnimation();
        setBottomAnimation();
        orderDefault = (TextView) contentView.findViewById(R.id.order_default);
        orderPrice = (TextView) contentView.findViewById(R.id.order_price);
        orderSales = (TextView) contentView.findViewById(R.id.order_sales);

        orderDefaultLayout = (RelativeLayout) contentView.findViewById(R.id.order_default_layout);
        orderDefaultLayout.setOnClickListener(this);// 默认

        orderPriceLayout = (RelativeLayout) contentView.findViewById(R.id.order_price_layout);
        orderPriceLayout.setOnClickListener(this);// 价格

        orderSalesLayout = (RelativeLayout) contentView.findViewById(R.id.order_sales_layout);// 销量
        orderSalesLayout.setOnClickListener(this);

        orderDefaultPressLine = (ImageView) contentView.findViewById(R.id.order_default_press_line);
        orderPricePressLine = (ImageView) contentView.findViewById(R.id.order_price_press_line);
        orderSoldPressLine = (ImageView) contentView.findViewById(R.id.order_sales_press_line);
        orderPricePressImage = (ImageView) contentView.findViewById(R.id.order_price_press_image);
        // initPTRListView creates the adapter, so refreshData and setListViewEnable only work
        // after this has run.
        initData();
        initPTRListView(contentView);
    }

    public void initData() {

    }

    /**
     * On a fresh load (moreLoaded false) the list is replaced and curPageIndex reset to 1; on a
     * load-more page the items are appended and curPageIndex goes up by one. For example, after
     * page 1 a pull-up asks the host for page 2 and sets moreLoaded, and this call then appends
     * the page and sets curPageIndex to 2.
     */
    public void refreshData(ArrayList<GoodsListBean.GoodsBean> currentLoadedData, boolean isFromScanActivity) {
        // A null page counts as empty, so a fresh load with no data shows the empty state.
        if (currentLoadedData == null)
            currentLoadedData = new ArrayList<>();
        if (!moreLoaded) {// 下拉刷新的时候的数据
            goodsListData.clear();
            curPageIndex = 1;
        } else {
            curPageIndex++;
        }
        goodsListData.addAll(currentLoadedData);
        adapter.notifyDataSetChanged();
        // Only a fresh load that isn't marked as coming from the scan screen jumps back to the top
        // and replays the list animation.
        if (!moreLoaded && !isFromScanActivity) {
            listView.setSelection(0);
            listView.setLayoutAnimation(AnimitionUtils.getListAnim());
        }
        // Tests the whole list, not this page, so an empty load-more page keeps the rows already
        // shown.
        if (goodsListData.size() == 0) {
            showEnmpty("抱歉，没有找到相关商品...", R.drawable.empty_nofinding, false);
        } else {
            // Results exist, so the filter button, sort bar and list are switched on.
            titleBtnFilter.setTextColor(mContext.getResources().getColor(R.color.red_f));
            titleBtnFilter.setClickable(true);
            orderLayout.setVisibility(View.VISIBLE);
            listView.setEnabled(true);
            hideEnmpty();
        }
    }

    /**
     * The only place interf is set; create the fragment through this method.
     */
    public static SearchListFragment getInstance(ISearchListFilterView interf) {
        SearchListFragment listFragment = new SearchListFragment();
        listFragment.interf = interf;
        return listFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_search_list, container, false);
        }
        // A view can have only one parent, so the reused root is detached from its old container
        // before it is returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * 初始化ListView
     * 
     * @param view 根布局的view
     */
    private void initPTRListView(View view) {
        pullToRefreshView = (PullToRefreshListView) view.findViewById(R.id.search_list_view);
        // BOTH allows pull-down, which goes to onPullDownToRefresh, and pull-up, which goes to
        // onPullUpToRefresh.
        pullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshView.setLayoutAnimation(AnimitionUtils.getListAnim());
        pullToRefreshView.setScrollingWhileRefreshingEnabled(true);
        pullToRefreshView.setOnRefreshListener(this);
        listView = pullToRefreshView.getRefreshableView();
        listView.setVisibility(View.VISIBLE);
        listView.setVerticalScrollBarEnabled(false);
        listView.setHorizontalScrollBarEnabled(false);
        // Adding the header only when none exists keeps exactly one, so the position-minus-one
        // mapping in the click listener holds.
        if (listView.getHeaderViewsCount() == 0) {
            LinearLayout header = (LinearLayout) LayoutInflater.from(mContext).inflate(
                    R.layout.header_blank, null);
            listView.addHeaderView(header);
        }
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // While flinging or dragging the adapter is told the list is scrolling; once idle,
                // images still pending in the visible rows are loaded here.
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        adapter.setScrollState(false);
                        int count = view.getChildCount();
                        int totalcount = view.getFirstVisiblePosition();
                        // Child 0 is skipped when the first visible position is 0 or 1, and
                        // included once the list has scrolled further.
                        int k = 1;
                        if (totalcount > 1)
                            k = 0;
                        // 停止滑动后加载尚未显示的图片，标记为"1"表示已加载
                        for (int i = k; i < count; i++) {
                            ImageView mImageView = (ImageView) view.getChildAt(i).findViewById(R.id.iv_item_goods_image);
                            // Each row image view must carry a tag: its image URL while pending,
                            // or "1" once this loop has started loading it.
                            if (!(mImageView.getTag().equals("1"))) {
                                String imageUrl = mImageView.getTag().toString();
                                ImageLoader.getInstance().displayImage(imageUrl, mImageView,
                                        MyApplication.getInstance().getOption());
                                mImageView.setTag("1");
                            }
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        adapter.setScrollState(true);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        adapter.setScrollState(true);
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // Back at the top, the sort bar is always brought back and the move guard is
                // armed. The guard end uses the time of the last move, not the current time.
                if (firstVisibleItem == 0) {
                    if (isShow == false) {
                        orderLayout.startAnimation(mShowAction);
                        orderLayout.setVisibility(View.VISIBLE);
                        isShow = true;
                        isScrolling = true;
                        mLastTime = time + 500;
                    }

                }
                if (firstVisibleItem > 0)
                    mCusItemIndex = firstVisibleItem;
                if ((firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0)
                        && hasMoreData) {
                }
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                }
            }
        });
        listView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the list neither scrolls nor reacts to it.
                if (!canTouchable) {
                    return true;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mLastY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Moves are compared with the previous event using a 30 px threshold. For
                        // example, with mLastY 200, a move to 240 (+40) counts as downward and
                        // shows both bars, and a move to 165 (-35) counts as upward and hides
                        // them.
                        time = System.currentTimeMillis();
                        // 排序栏动画进行中时忽略移动
                        if (isScrolling && mLastTime > time) {
                            // ignore move
                        } else {
                            y = event.getY();
                            // firstItem因预留了上方位置index从1开始
                            if (mCusItemIndex > 1) {

                                // 纵向移动 >30,为向下,可以显示控制菜单
                                if (y - mLastY > 30) {
                                    // 向下
                                    Log.i("--->", "向下");
                                    showBottom();
                                    if (isShow == false) {
                                        orderLayout.startAnimation(mShowAction);
                                        orderLayout.setVisibility(View.VISIBLE);
                                        isShow = true;
                                        isScrolling = true;
                                        mLastTime = time + 500;
                                    }
                                }
                                // 纵向移动 > 30，为向上，可以隐藏控制菜单下部菜单条
                                else if (y - mLastY < -30) {
                                    // 向上
                                    Log.i("--->", "向上");
                                    hideBottom();
                                    if (isShow == true) {
                                        orderLayout.startAnimation(mHiddenAction);
                                        orderLayout.setVisibility(View.GONE);
                                        isShow = false;
                                        isScrolling = true;
                                        mLastTime = time + 500;
                                    }
                                }
                            }
                            // Updated on every move that gets past the guard, so the 30 px is
                            // measured between successive move events, not from the finger-down
                            // point.
                            mLastY = y;
                        }
                        break;
                    default:
                        break;
                }
                // Returning false lets the list go on handling the gesture and scroll.
                return false;
            }

        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List position 0 is the blank header and is ignored; position 3, for example,
                // opens goodsListData index 2.
                if (goodsListData != null && goodsListData.size() > position - 1 && position >= 1) {
                    // Errors raised by the host while opening the detail screen are logged and the
                    // click does nothing more.
                    try {
                        interf.toDetailActivity(goodsListData.get(position - 1).productId, parent,
                                view.findViewById(R.id.iv_item_goods_image), goodsListData.get(position - 1).goodsImageUrl);
                    } catch (Exception e) {
                        BBGLogUtil.error(e);
                    }
                }
            }
        });
        // The adapter is given the host callback and this fragment, and it draws its rows from
        // goodsListData.
        adapter = new GoodsListAdapter(mContext);
        adapter.setInterf(interf, this);
        adapter.setData(goodsListData);
        listView.setAdapter(adapter);
    }


    /**
     * Turns touch and click handling on or off together; the data set is refreshed so the adapter
     * redraws its rows with the new click state.
     */
    public void setListViewEnable(boolean b) {
        canTouchable = b;
        adapter.setClickEnabled(b);
        adapter.notifyDataSetChanged();
        orderLayout.setEnabled(b);
        listAddToCart.setEnabled(b);
    }

    /** 通知Pull组键完成数据加载 */
    public void setRefreshHide() {
        // The null check allows this to be called before initView has created the pull view.
        if (pullToRefreshView != null)
            pullToRefreshView.onRefreshComplete();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_list_title_back:
                interf.finish();
                break;
            case R.id.search_list_title_filter:
                interf.toggle();
                break;
            case R.id.search_list_title_search:
                interf.toSearchActivity();
                break;

            case R.id.order_default_layout:
                // Each sort choice clears moreLoaded and resets the host page to 1, so the next
                // refreshData replaces the list.
                moreLoaded = false;
                orderDefault.setTextColor(mContext.getResources().getColor(R.color.red_f));
                orderPrice.setTextColor(mContext.getResources().getColor(R.color.color_6));
                orderSales.setTextColor(mContext.getResources().getColor(R.color.color_6));
                orderDefaultPressLine.setVisibility(View.VISIBLE);
                orderPricePressLine.setVisibility(View.INVISIBLE);
                orderSoldPressLine.setVisibility(View.INVISIBLE);
                orderPricePressImage.setImageResource(R.drawable.order_price_default);// 默认箭头
                orderPriceType = ORDER_PRICE_DEFAULT;// 默认类型
                interf.setPageIndex(1);// 页码重置为一
                interf.setSort("default", "");
                break;
            case R.id.order_price_layout:
                moreLoaded = false;
                orderDefault.setTextColor(mContext.getResources().getColor(R.color.color_6));
                orderPrice.setTextColor(mContext.getResources().getColor(R.color.red_f));
                orderSales.setTextColor(mContext.getResources().getColor(R.color.color_6));
                orderDefaultPressLine.setVisibility(View.INVISIBLE);
                orderPricePressLine.setVisibility(View.VISIBLE);
                orderSoldPressLine.setVisibility(View.INVISIBLE);

                interf.setPageIndex(1);// 页码重置为一
                // The arrow and the sort direction sent to the host follow orderPriceType; a first
                // tap sorts ascending and later taps flip the direction.
                switch (orderPriceType) {
                case ORDER_PRICE_ASC:
                    orderPricePressImage.setImageResource(R.drawable.order_price_desc);// 降序
                    orderPriceType = ORDER_PRICE_DESC;
                    interf.setSort("price", "desc");
                    break;
                case ORDER_PRICE_DESC:
                    orderPricePressImage.setImageResource(R.drawable.order_price_asc);// 升序
                    orderPriceType = ORDER_PRICE_ASC;
                    interf.setSort("price", "asc");
                    break;
                case ORDER_PRICE_DEFAULT:
                    orderPricePressImage.setImageResource(R.drawable.order_price_asc);// 升序
                    orderPriceType = ORDER_PRICE_ASC;
                    // The page index is also reset here.
                    interf.setPageIndex(1);// 页码重置为一
                    interf.setSort("price", "asc");
                    break;
                }
                break;
            case R.id.order_sales_layout:
                moreLoaded = false;
                orderDefault.setTextColor(mContext.getResources().getColor(R.color.color_6));
                orderPrice.setTextColor(mContext.getResources().getColor(R.color.color_6));
                orderSales.setTextColor(mContext.getResources().getColor(R.color.red_f));
                orderDefaultPressLine.setVisibility(View.INVISIBLE);
                orderPricePressLine.setVisibility(View.INVISIBLE);
                orderSoldPressLine.setVisibility(View.VISIBLE);
                orderPricePressImage.setImageResource(R.drawable.order_price_default);// 默认箭头
                orderPriceType = ORDER_PRICE_DEFAULT;// 默认类型
                interf.setPageIndex(1);// 页码重置为一
                interf.setSort("salecount", "desc");
                break;
            case R.id.bottom_addtocart_btn:
            case R.id.list_addtocart:
                // Logged-out users go to LoginActivity with a requestCode extra of 106; logged-in
                // users go to the cart.
                if (!UserInfoManager.getInstance().isLogin()) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("requestCode", 106);
                    startActivity(intent);
                } else {
                    Intent intentGoToCart = new Intent(getActivity(), CartActivity.class);
                    startActivity(intentGoToCart);
                }

                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down always asks for page 1 and marks the next result as a replacement.
        interf.setPageIndex(1);
        moreLoaded = false;
        interf.search(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Asks for the page after the last one received; curPageIndex only moves in refreshData,
        // so a load that never returns data is followed by a request for the same page again.
        interf.setPageIndex(curPageIndex + 1);
        moreLoaded = true;
        interf.search(false);
    }

    /**
     * Lets the host set whether the next refreshData appends (true) or replaces (false).
     */
    public void setIsMoreLoaded(boolean moreLoad) {
        moreLoaded = moreLoad;
    }

    @Override
    public void showBottom() {
        // Checking visibility first stops the slide from restarting while the bar is already
        // shown.
        if (bottomAddtocartLayout.getVisibility() != View.VISIBLE) {
            bottomAddtocartLayout.startAnimation(mBottomShowAction);
            bottomAddtocartLayout.setVisibility(View.VISIBLE);

        }
    }

    public void hideBottom() {
        if (bottomAddtocartLayout.getVisibility() == View.VISIBLE) {
            bottomAddtocartLayout.startAnimation(mBottomHiddenAction);
            // INVISIBLE keeps the bar's space in the layout, whereas the sort bar is hidden with
            // GONE.
            bottomAddtocartLayout.setVisibility(View.INVISIBLE);

        }
    }

    public void changeBottomNum(String s) {
        bottomAddtocartNum.setText(s);
    }

    /**
     * The bottom bar slides in from one full height below its place and back down again, 500 ms
     * each way, the opposite direction to the sort bar.
     */
    public void setBottomAnimation() {
        mBottomShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0f);

        mBottomShowAction.setDuration(500);
        mBottomHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1);
        mBottomHiddenAction.setDuration(500);
    }
}
