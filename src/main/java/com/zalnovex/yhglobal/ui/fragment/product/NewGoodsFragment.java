/*
 * Shows a paged list of new products with pull-to-refresh, loads pages through NewGoodsPresenter,
 * and adds or buys items through CartPresenter. initData requests page 1. Scrolling near the end
 * or pulling up moves pageNo forward and requests the next page. The goods callbacks then clear
 * isLoadingData and remove the loading footer, and on failure they step pageNo back. Page 1
 * replaces productArray and later pages append to it, while a bottom cart bar slides with the drag
 * direction and a tapped row opens ProductDetailFragment over this one.
 */
package com.zalnovex.yhglobal.ui.fragment.product;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseFragment;
import com.zalnovex.yhglobal.manager.CartManager;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.cart.Cart;
import com.zalnovex.yhglobal.manager.bean.cart.SimplenessCart;
import com.zalnovex.yhglobal.manager.bean.goodslist.NewGoodsListBean;
import com.zalnovex.yhglobal.manager.bean.homepage.HomeRecommedProductBean;
import com.zalnovex.yhglobal.manager.presenter.CartPresenter;
import com.zalnovex.yhglobal.manager.presenter.NewGoodsPresenter;
import com.zalnovex.yhglobal.ui.activity.SettleActivity;
import com.zalnovex.yhglobal.ui.activity.cart.CartActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhglobal.ui.adapter.NewGoodsListAdapter;
import com.zalnovex.yhglobal.ui.iview.ICartView;
import com.zalnovex.yhglobal.ui.iview.INewGoodsView;
import com.zalnovex.yhglobal.ui.iview.ISimplenessCartView;
import com.zalnovex.yhglobal.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshListView;
import com.zalnovex.yhglobal.utils.AnimitionUtils;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.zalnovex.yhglobal.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

/**
 * Serves as the view for three presenter interfaces and as the list's refresh listener, so every
 * network callback below works on the same pageNo, isLoadingData and footer state.
 */
public class NewGoodsFragment extends BaseFragment implements View.OnClickListener, INewGoodsView, ICartView, ISimplenessCartView, PullToRefreshBase.OnRefreshListener2<ListView> {
    private PullToRefreshListView PTRListView;
    private LinearLayout bottomAddtocartLayout;
    private static final int ANIMATION_TIME = 500;
    private TextView bottomCartNumber;
    private TranslateAnimation mBottomShowAction;
    private TranslateAnimation mBottomHiddenAction;
    private float mLastY = 0;
    private float y = 0;
    private NewGoodsPresenter mNewGoodsPresenter;
    /**
     * 1-based index of the last requested page; raised before each next-page request and lowered
     * again when that request fails or returns no items.
     */
    private int pageNo = 1;
    private boolean hasMoreData = true;
    private NewGoodsListAdapter newGoodsListAdapter;
    private ListView listView;
    private LinearLayout footLoadingLayout;
    /**
     * True while a scroll-triggered page request is pending, which keeps onScroll from issuing
     * another.
     */
    private boolean isLoadingData = false;
    private View rootView;
    /**
     * Page 1 replaces this with the response's own list, and later pages are appended to that same
     * list before the adapter is refreshed.
     */
    private ArrayList<HomeRecommedProductBean> productArray;

    /**
     * Cleared when a later page comes back empty, which stops scroll loading until the next usable
     * response sets it again.
     */
    private boolean hasMorePage = true;
    private CartPresenter cartPresenter;
    /**
     * Kept so the retry button in the add-to-cart failure dialog can resend the same product.
     */
    private String lastAddProductId;
    private String PRODUCTDETAIL_FRAGMENT = "productDetailFragment";
    /**
     * Message code shared by setPullToRefreshMode and mHandler to change the list mode after a
     * delay.
     */
    private static final int SET_PULL_TO_REFRESH_LIST_MODE = 2101;


    @Override
    public void initView(View view, Bundle savedInstanceState) {
        setTitle("新品推荐", R.drawable.titile_bar_left_icon, R.color.white, R.color.color_3);
        setBottomAnimation();
        PTRListView = (PullToRefreshListView) view.findViewById(R.id.list_new_goods);
        // Starts with pull-down only; pull-up becomes available after onPullDownToRefresh switches
        // the mode to BOTH.
        PTRListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        PTRListView.setScrollingWhileRefreshingEnabled(false);
        PTRListView.setOnRefreshListener(this);
        listView = PTRListView.getRefreshableView();
        bottomAddtocartLayout = (LinearLayout) view.findViewById(R.id.mobile_bottom_addtocart_layout);
        bottomCartNumber = (TextView) view.findViewById(R.id.bottom_addtocart_num);
        newGoodsListAdapter = new NewGoodsListAdapter(getActivity(), this);
        // Relies on footLoadingLayout already inflated by onCreateView; adding the footer before
        // setAdapter lets the ListView wrap the adapter so the footer can be added and removed
        // later on older platform versions, and removing it at once keeps it hidden until a next
        // page loads.
        listView.addFooterView(footLoadingLayout);
        listView.setAdapter(newGoodsListAdapter);
        listView.removeFooterView(footLoadingLayout);
        listView.setVisibility(View.VISIBLE);
        listView.setVerticalScrollBarEnabled(false);
        listView.setHorizontalScrollBarEnabled(false);
        view.findViewById(R.id.bottom_addtocart_btn).setOnClickListener(this);

        PTRListView.setOnRefreshListener(this);
        PTRListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any exception while reading the row or opening the detail is logged instead of
                // reaching the click dispatch.
                try {
                    HomeRecommedProductBean goods = newGoodsListAdapter.getItem(position);
                    if (goods != null) {
                        // The row's image view is passed so the detail screen can start its expand
                        // effect from that image's position.
                        toDetailActivity(goods.product_id, parent,
                                view.findViewById(R.id.iv_item_exclusive_image),
                                goods.productImageUrl);
                    }
                } catch (Exception e) {
                    BBGLogUtil.error(e);
                }
            }
        });
        // PauseOnScrollListener pauses image loading while scrolling and flinging and forwards
        // scroll events to the wrapped listener below.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // 接近列表底部时加载下一页
                if (hasMorePage && firstVisibleItem + visibleItemCount == totalItemCount - 1 && !isLoadingData) {
                    // The enclosing test matches only when exactly one item lies past the last
                    // visible row, e.g. first 10 plus visible 10 equals 21 minus 1; because it is
                    // an equality, a fling that jumps past that position starts no load.
                    if (hasMoreData && totalItemCount > 0) {
                        // Prevents attaching the footer twice if it is still in the list.
                        if (listView.getFooterViewsCount() == 0) {
                            listView.addFooterView(footLoadingLayout);
                        }
                        // The flag is cleared only in getNewGoodsViewSuccess,
                        // getNewGoodsViewFailure or showNetError, so one request is in flight at a time.
                        isLoadingData = true;
                        // pageNo moves forward before the request; the failure paths step it back.
                        pageNo++;
                        mNewGoodsPresenter.getNewGoods(pageNo);
                    }
                }

            }
        }));
    }

    @Override
    public void initPresenter() {
        mNewGoodsPresenter = new NewGoodsPresenter(this);
        cartPresenter = new CartPresenter(this);
        // Registers this fragment for quick-cart results and fetches the cart at once so
        // onSimplecartSuccess can fill in the bottom cart count.
        cartPresenter.SimplenessCartPresenter(this);
        cartPresenter.getSimplecartCart();

    }

    @Override
    public void initData() {
        // The progress shown here is hidden by whichever goods callback arrives first.
        showProgress(true, "");
        mNewGoodsPresenter.getNewGoods(pageNo);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        BIUtils.collectPage(this.getActivity(), "2.2", "new");
        // The inflated root is kept and detached from any earlier parent before being returned, so
        // its views and their state are reused each time onCreateView runs again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_new_goods, container, false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        //小视图
        footLoadingLayout = (LinearLayout) inflater.inflate(R.layout.listview_onloading_foot, null);

        return rootView;
    }

    /**
     * 跳转到商品详情界面
     *
     * @param productId 商品Id
     * @param parent    所在的ListView
     * @param v         点击的View
     * @param imgUrl    商品大图片地址
     */
    private void toDetailActivity(String productId, AdapterView<?> parent, View v, String imgUrl) {
        //获取到点击View在窗口的坐标，以便跳转到商别详情时设置扩散效果
        int[] loaction = new int[2];
        // Window coordinates of the clicked image give the start point and width of the effect,
        // and the list's window top and width bound it.
        v.getLocationInWindow(loaction);
        int startX = loaction[0];
        int startY = loaction[1];
        int viewWidth = v.getWidth();

        int[] parentLocation = new int[2];
        parent.getLocationInWindow(parentLocation);
        int height = parentLocation[1];
        int width = parent.getWidth();

        ProductDetailFragment productDetailFragment = new ProductDetailFragment();
        productDetailFragment.init(productId, imgUrl, startX, startY, height, viewWidth, width);
        // The detail is added over R.id.layout_content and this fragment hidden rather than
        // replaced, so popping the back stack entry named PRODUCTDETAIL_FRAGMENT shows the list
        // again with its state intact.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        //Fragment 添加进来
        ft.add(R.id.layout_content, productDetailFragment, PRODUCTDETAIL_FRAGMENT);
        ft.addToBackStack(PRODUCTDETAIL_FRAGMENT);
        ft.show(productDetailFragment);
        ft.hide(this);
        // commitAllowingStateLoss does not throw once the activity state has been saved, but the
        // transaction can then be lost if that state is restored.
        ft.commitAllowingStateLoss();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_addtocart_btn:
                // Signed-out users are sent to login, signed-in users to the cart.
                if (!UserInfoManager.getInstance().isLogin()) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), CartActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    private void showEmpty() {

        showEnmpty("一大波新品即将上架，敬请期待...", R.drawable.no_mobile_activity, false);
    }

    private void refreshUpdate() {
        // Formats the current moment as an abbreviated date and time for the last-updated label.
        String label = DateUtils.formatDateTime(
                mContext.getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        PTRListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Ends the refresh animation straight away, regardless of when the page request finishes.
        PTRListView.onRefreshComplete();
    }

    /******
     * 底部按钮上移动画
     *****/
    private void showBottom() {
        // Checking visibility first means repeated drags in the same direction start the animation
        // only once.
        if (bottomAddtocartLayout.getVisibility() != View.VISIBLE) {
            bottomAddtocartLayout.startAnimation(mBottomShowAction);
            bottomAddtocartLayout.setVisibility(View.VISIBLE);
        }
    }

    /******
     * 底部按钮掩藏动画
     *****/
    private void hideBottom() {
        if (bottomAddtocartLayout.getVisibility() == View.VISIBLE) {
            bottomAddtocartLayout.startAnimation(mBottomHiddenAction);
            bottomAddtocartLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void setListViewOnTouchListener() {
        // mLastY is set only on ACTION_DOWN, so each move is compared with the first touch point:
        // down at 100 then a move to 135 gives 35, above 30, and shows the bar, while a move to 60
        // gives -40 and hides it.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mLastY = event.getY(); //按下的时候获取Y坐标
                        break;

                    case MotionEvent.ACTION_MOVE:
                        y = event.getY();
                        if (y - mLastY > 30) {
                            showBottom();
                        } else if (y - mLastY < -30) {
                            hideBottom();
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        break;
                }
                // Returning false leaves the event to the list, so scrolling and item clicks still
                // work.
                return false;
            }
        });
    }

    private void setBottomAnimation() {
        //一个控件由完全显示到隐藏，将Y轴上的距离+1  （1-0）为滑动高度
        mBottomShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        mBottomShowAction.setDuration(ANIMATION_TIME);
        // Hiding runs the reverse path, from in place to one own height down; both animations last
        // ANIMATION_TIME ms.
        mBottomHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        mBottomHiddenAction.setDuration(ANIMATION_TIME);
    }

    /**
     * 设置加载模式
     *
     * @param mode 加载模式
     */
    private void setPullToRefreshMode(PullToRefreshBase.Mode mode) {
        // The mode change is posted through mHandler with a 1000 ms delay instead of being applied
        // directly.
        Message msg = new Message();
        msg.what = NewGoodsFragment.SET_PULL_TO_REFRESH_LIST_MODE;
        msg.obj = mode;
        mHandler.sendMessageDelayed(msg, 1000);
    }

    /**
     * A Handler made with no arguments runs handleMessage on the Looper of the thread that
     * constructs the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_PULL_TO_REFRESH_LIST_MODE:
                    // msg.obj carries the Mode passed to setPullToRefreshMode.
                    PTRListView.setMode((PullToRefreshBase.Mode) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    public void showNetError() {
        hideProgress();
        super.showNetError();
        // A goods load that failed on the network is undone as in getNewGoodsViewFailure.
        PTRListView.onRefreshComplete();
        isLoadingData = false;
        // pageNo never goes below 1, so a failed first page stays page 1.
        if (pageNo > 1) {
            pageNo--;
        }
        if (footLoadingLayout != null) {
            listView.removeFooterView(footLoadingLayout);
        }
    }
    @Override
    public void addToCart(String productId, String mTarketable, String storeCount) {
        if (!UserInfoManager.getInstance().isLogin()) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
        } else {
            // mTarketable must equal "true" and storeCount must parse above 0; otherwise a toast
            // is shown and nothing is sent.
            if (mTarketable == null || !mTarketable.equals("true") || storeCount == null || Integer.valueOf(storeCount) <= 0) {
                showToast(R.string.count_or_marketable);
            } else {
                showProgress(true, "");
                lastAddProductId = productId;
                // Each add uses a fresh CartPresenter bound to this fragment, and its result
                // arrives in onAdd2CartSuccess or onAdd2CartFail.
                new CartPresenter(this).add2Cart(productId, 1);
            }
        }

    }

    @Override
    public void onCartSuccess(final Cart cart) {

    }

    @Override
    public void onCartFail(String msg) {
    }


    @Override
    public void onAdd2CartSuccess(SimplenessCart resp) {
        hideProgress();
        // Broadcasts the updated cart, then sets the bottom count to the number of item types.
        CartManager.getInstance(mContext).sendUpdateCartBroadCast(resp);
        showToast(R.string.add_cart_success);
        if(resp != null && resp.data != null){
            bottomCartNumber.setText(String.valueOf(resp.data.totalType));
        }
    }

    @Override
    public void onAdd2CartFail(String msg) {
        hideProgress();
        // A failure offers a retry dialog rather than only a message.
        BBGGlobalDialog.getInstance().showDialog(mContext, "网络不给力，请重试！", "重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows progress and adds the same product to the cart again.
                showProgress(true, "");
                new CartPresenter(NewGoodsFragment.this).add2Cart(lastAddProductId, 1);
            }
        });
    }


    @Override
    public void onTimeoutFail(String msg) {

    }

    @Override
    public void onSimplecartSuccess(SimplenessCart cart) {
        if(cart != null && cart.data!=null){
            bottomCartNumber.setText(String.valueOf(cart.data.totalType));
        }
    }

    @Override
    public void getNewGoodsViewSuccess(NewGoodsListBean data) {
        // Cleanup runs first, so progress, the refresh header, the loading flag and the footer are
        // reset whether or not the data is usable.
        hideProgress();
        PTRListView.onRefreshComplete();
        isLoadingData = false;
        if (footLoadingLayout != null) {
            listView.removeFooterView(footLoadingLayout);
        }
        // A null response or product list shows the empty state and turns off pull-up while
        // leaving the current list contents unchanged.
        if (Utils.isNull(data) || Utils.isNull(data.productsArray)) {
            showEmpty();
            setPullToRefreshMode(PullToRefreshBase.Mode.PULL_FROM_START);
            return;
        }

        // Any usable response turns scroll loading back on, and an empty later page below clears
        // it again.
        hasMorePage = true;
        // The empty state appears only for an empty first page, so later empty pages never hide
        // items already shown.
        if (pageNo == 1 && data.productsArray.size() == 0) {
            showEmpty();
        } else {
            hideEnmpty();
        }
        // setOnTouchListener replaces any earlier listener, so installing it on every success
        // still leaves just one.
        setListViewOnTouchListener();

        if (pageNo == 1) {
            productArray = data.productsArray;
            newGoodsListAdapter.setData(productArray);
            newGoodsListAdapter.notifyDataSetChanged();
            listView.setLayoutAnimation(AnimitionUtils.getListAnim());
        } else {
            if (data.productsArray.size() > 0) {
                productArray.addAll(data.productsArray);
                newGoodsListAdapter.setData(productArray);
                newGoodsListAdapter.notifyDataSetChanged();
            } else {
                // 标记，不能再加载更多图片了
                hasMorePage = false;
                // Undoes the increment that asked for this empty page, so the next request asks
                // for the same page number again.
                pageNo--;
                showToast(R.string.refresh_last);
            }
        }
        // A page with any count other than 20 is taken as the last, and pull-up is switched off
        // after the delay; e.g. 13 items on page 3 leave only pull-down.
        if(data.productsArray.size() != 20) {
            setPullToRefreshMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    @Override
    public void getNewGoodsViewFailure(String result) {
        hideProgress();
        PTRListView.onRefreshComplete();
        showToast(result);
        isLoadingData = false;
        // Stepping back means the failed page is requested again next time, while page 1 stays 1.
        if (pageNo > 1) {
            pageNo--;
        }
        if (footLoadingLayout != null) {
            listView.removeFooterView(footLoadingLayout);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down restarts at page 1, whose success replaces productArray, and switches to BOTH
        // so pull-up can load further pages.
        pageNo = 1;
        mNewGoodsPresenter.getNewGoods(pageNo);
        PTRListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshUpdate();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The pre-increment requests the page after the last one, and a failure steps it back.
        mNewGoodsPresenter.getNewGoods(++pageNo);
    }


    @Override
    public void onBuyNowSuccess(ResponseBean bean) {
          // Only a response whose msg is exactly "OK" opens checkout with the direct-buy type.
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
            if (!UserInfoManager.getInstance().isLogin()) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                this.startActivity(intent);
            } else {
                // Buys a quantity of 1, and the result arrives in onBuyNowSuccess or onBuyNowFail.
                new CartPresenter(this).buyNow(productId,1);
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }
}
