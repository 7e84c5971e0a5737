/*
 * Shows the shopping cart in a pull-to-refresh list, loads it through CartPresenter and reacts to
 * the presenter's callbacks. The screen switches between three states: the cart list with a
 * checkout bar, a network-error empty view, and an empty-cart view with recommended goods.
 * onResume, pull-to-refresh and each retry action go through isNewWork, which either shows the
 * error view or sends a fetch through onClickUpdate. onClickUpdate dispatches selection, fetch,
 * remove and debounced quantity updates to the presenter, and onCartSuccess or onCartFail then
 * rebuild the list, footer, title and select-all state. An empty cart triggers a recommended-goods
 * request, and that request's callbacks fill the empty view.
 */
package com.zalnovex.yhglobal.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.base.BaseFragment;
import com.zalnovex.yhglobal.manager.CartManager;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.cart.Cart;
import com.zalnovex.yhglobal.manager.bean.cart.HotGoodsData;
import com.zalnovex.yhglobal.manager.bean.cart.SimplenessCart;
import com.zalnovex.yhglobal.manager.presenter.CartPresenter;
import com.zalnovex.yhglobal.ui.activity.SettleActivity;
import com.zalnovex.yhglobal.ui.adapter.CartAdapter;
import com.zalnovex.yhglobal.ui.common.EmptyLayout;
import com.zalnovex.yhglobal.ui.iview.ICartView;
import com.zalnovex.yhglobal.ui.iview.IRecommandCartGoodsView;
import com.zalnovex.yhglobal.ui.iview.ISimplenessCartView;
import com.zalnovex.yhglobal.ui.widget.ads.CartRecommandView;
import com.zalnovex.yhglobal.ui.widget.ads.ViewManager;
import com.zalnovex.yhglobal.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshListView;
import com.zalnovex.yhglobal.utils.AnimitionUtils;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.zalnovex.yhglobal.utils.DensityUtil;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.tencent.open.utils.Util;

import java.util.List;

/**
 * Description：购物车fragment
 */
public class CartFragment extends BaseFragment implements CartAdapter.OnClickUpdateListener, CartAdapter.OnClearInvalidProductListener, ICartView, ISimplenessCartView,
        PullToRefreshBase.OnRefreshListener<ListView>, View.OnClickListener, IRecommandCartGoodsView {

    private PullToRefreshListView mPullToRefreshListView;
    private CartAdapter mCartAdapter;
    private ListView mListView;
    /**
     * What-code for debounced quantity-update messages; only CartUpdateHandler reads it, and only
     * onClickUpdate posts or removes it.
     */
    private final static int CARTUPDATEMESSAGE = 0x65;
    /**
     * Product id of the last queued quantity update, starting at 0; a new update for the same id
     * cancels the pending message, so only the latest quantity is sent.
     */
    private long OldProductId = 0; //前一个productId
    private TextView mCheckBoxTextV, mTotalPriceTextV;
    private CartPresenter mCartPresenter;
    /**
     * isAllSelected mirrors the cart.data.selected flag of the last cart load and decides whether
     * select-all sends every id or an empty list; isThreadRun blocks further select-all taps until
     * onCartSuccess or onCartFail resets it.
     */
    private boolean isAllSelected = false, isThreadRun = false;
    private Button mCommitBut, btnDel;
    private CheckBox btnSelAll;
    private LinearLayout mLayoutRecommand, mLayoutRecommandGoods, bottomPayLayout, cartPriceView;
    private LinearLayout mBottomLayout;
    private ScrollView mLayoutCartEmpty;
    private ViewStub mStubCartEnmpty;
    private View rootView;
    private ViewStub mStubEnmpty;
    /**
     * Runs queued quantity updates once their delay has passed; the no-argument constructor ties
     * the handler to the Looper of the thread that creates the fragment.
     */
    private Handler CartUpdateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CARTUPDATEMESSAGE:
                    // Progress is shown only when the delayed message fires, not on every quantity
                    // tap.
                    showProgress(true, "");
                    Bundle CartUpdate = msg.getData();
                    // The Bundle keys must match the ones written in the update branch of
                    // onClickUpdate.
                    mCartPresenter.onIncreaseAndDecrease(CartUpdate.getString("params"), CartUpdate.getLong("productId"), CartUpdate.getInt("quantity"));
                    break;
            }
        }
    };
    /**
     * Container of the empty-cart view; only initEmpty assigns it, so it stays null until a stub
     * has been inflated.
     */
    RelativeLayout mEmptyCartLayout;
    /**
     * Number of recommended goods requested when the cart has no data.
     */
    private int HOT_COUNT = 12;

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // The title starts in normal mode with the right button labelled edit; rightTitleOnClick
        // toggles from this state.
        setTitle(getResources().getString(R.string.cartFragmentTitle), R.drawable.titile_bar_left_icon,
                getResources().getString(R.string.edit), R.color.white, R.color.black, R.color.color_6);
        mPullToRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.cartListView);
        mPullToRefreshListView.setLayoutAnimation(AnimitionUtils.getListAnim());
        // Scrolling stays enabled during a refresh, and onClickUpdate skips its own progress
        // dialog while a refresh is running.
        mPullToRefreshListView.setScrollingWhileRefreshingEnabled(true);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setVisibility(View.VISIBLE);
        mBottomLayout = (LinearLayout) rootView.findViewById(R.id.cartBootomLayout);
        mLayoutCartEmpty = (ScrollView) rootView.findViewById(R.id.layout_cart_empty);
        mLayoutRecommand = (LinearLayout) rootView.findViewById(R.id.layout_recommand);
        mLayoutRecommandGoods = (LinearLayout) rootView.findViewById(R.id.layout_recommand_goods);
        cartPriceView = (LinearLayout) rootView.findViewById(R.id.cart_price_view);

        mCheckBoxTextV = (TextView) rootView.findViewById(R.id.cartSelectedText);
        mTotalPriceTextV = (TextView) rootView.findViewById(R.id.cartBootomText);
        mCommitBut = (Button) rootView.findViewById(R.id.cartBootomButCommit);
        bottomPayLayout = (LinearLayout) rootView.findViewById(R.id.cart_layout_pay);
        btnDel = (Button) rootView.findViewById(R.id.cart_btn_del);
        btnSelAll = (CheckBox) rootView.findViewById(R.id.cart_btn_sel_all);

        btnDel.setOnClickListener(this);
        btnSelAll.setOnClickListener(this);
        mCommitBut.setOnClickListener(this);
        // The adapter is created and assigned inline, so mCartAdapter is set before the two
        // listeners below are registered on it.
        mListView.setAdapter(mCartAdapter = new CartAdapter(getActivity()));
        mCartAdapter.setOnClickUpdateListener(this);
        mCartAdapter.setClearInvalidProductListener(this);
    }

    /**
     * With no network, shows the error view with a refresh button and hides the cart views;
     * otherwise requests a full cart fetch. Called from onResume, pull-to-refresh, the empty-view
     * retry and the timeout dialog.
     */
    private void isNewWork(){
        if (!Util.checkNetWork(getActivity())) {   //没有网
            // isEmpty false gives the centred, nearly full-height sizing in setEmptyParam; the
            // refresh button leads back here through enmptyRefreshOnClick.
            showEnmpty(getActivity().getResources().getString(R.string.network_link_error),
                    R.drawable.empty_nodata, true, false);
            //隐藏购物车
            mEmptyCartLayout.setVisibility(View.GONE);
            mBottomLayout.setVisibility(View.GONE);
            showNetError();
        } else {
            // Null param and product id and a quantity of -1 are passed because the get branch of
            // onClickUpdate reads none of them.
            onClickUpdate(null, null, -1, "zalnovex.mobile.global.trade.cart.get.new");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the cart on every resume, so changes made on other screens show up.
        isNewWork();
    }

    @Override
    public void initPresenter() {
        // The guard keeps a single presenter, which also serves the simple-cart and
        // recommended-goods views implemented by this fragment.
        if (mCartPresenter == null) {
            mCartPresenter = new CartPresenter(this);
            mCartPresenter.SimplenessCartPresenter(this);
            mCartPresenter.RecommandCartGoodsPresenter(this);
        }
    }

    @Override
    public boolean leftTitleOnClick(View view) {
        // The title's left button closes the host activity instead of popping the fragment.
        getActivity().finish();
        return true;
    }

    @Override
    public void rightTitleOnClick(View rightView) {
        // Visibility of the delete button is the edit-mode flag: if it is visible, this tap
        // returns to normal mode with price and checkout; otherwise it enters edit mode and shows
        // delete only.
        if (btnDel.getVisibility() == View.VISIBLE) {
            setTitle(getResources().getString(R.string.cartFragmentTitle), R.drawable.titile_bar_left_icon,
                    getResources().getString(R.string.edit), R.color.white, R.color.black, R.color.color_6);
            btnDel.setVisibility(View.GONE);
            mCommitBut.setVisibility(View.VISIBLE);
            cartPriceView.setVisibility(View.VISIBLE);
        } else {
            setTitle(getResources().getString(R.string.cartFragmentTitle), R.drawable.titile_bar_left_icon,
                    "完成", R.color.white, R.color.black, R.color.color_6);
            btnDel.setVisibility(View.VISIBLE);
            cartPriceView.setVisibility(View.GONE);
            mCommitBut.setVisibility(View.GONE);
        }
        super.rightTitleOnClick(rightView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BIUtils.collectEvent(getActivity(), "3.1.1.1.15.0");
        BIUtils.collectPage(getActivity(), "2.6", "cart");
        // rootView is cached across view recreation; it is detached from any previous parent
        // below, because a view that still has a parent cannot be added to another one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_cart, container, false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onClickUpdate(String param, Long productId, int mQuantity, String url) {
        if (mCartPresenter == null) {
            return;
        }
        if (url.equals("zalnovex.mobile.global.trade.cart.check.new")) { // 点击产品结算
            showProgress(true, "");
            // Remembers the toggled product, so onCartFail can have the adapter revert that
            // selection through updateSelecterProductId.
            mProductId = productId;
            mCartPresenter.selectedCart(param);
        } else if (url.equals("zalnovex.mobile.global.trade.cart.get.new")) { // 获取购物车
            // During pull-to-refresh the list already shows its own indicator.
            if (!mPullToRefreshListView.isRefreshing()) {
                showProgress(true, "");
            }
            mCartPresenter.getCart();
        } else if (url.equals("zalnovex.mobile.global.trade.cart.remove.new")) { // 删除产品
            showProgress(true, "");
            mCartPresenter.deleteCartProduct(param);
            // The broadcast is sent as soon as the delete request is issued, not after it
            // succeeds.
            CartManager.getInstance(getActivity()).sendInitCartBroadCast();
        } else if (url.equals("zalnovex.mobile.global.trade.cart.update.new")) { // 更新数量
            // productId must be non-null here, since it is unboxed for this comparison and for
            // putLong. Example: taps on product 42 at 0 ms and 200 ms; the second tap removes the
            // first message, so one request carrying the final quantity fires at about 500 ms.
            if (OldProductId == productId) {
                CartUpdateHandler.removeMessages(CARTUPDATEMESSAGE);
            }
            OldProductId = productId;
            Message CateMessage = new Message();
            CateMessage.what = CARTUPDATEMESSAGE;
            Bundle CartUpdata = new Bundle();
            CartUpdata.putString("params", param);
            CartUpdata.putLong("productId", productId);
            CartUpdata.putInt("quantity", mQuantity);
            CateMessage.setData(CartUpdata);
            // A message for a different product is not cancelled, so updates for two products can
            // be pending at the same time.
            CartUpdateHandler.sendMessageDelayed(CateMessage, 300);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.enmpty_btn: //空态页跳转主页
                toMainPage();
                break;
            case R.id.cart_btn_sel_all: //全选按钮
                // A select-all tap is ignored while an earlier selection request is still pending.
                if (!isThreadRun) {  //不在点击状态
                    // When not everything is selected, params becomes every product id from the
                    // adapter; otherwise this empty list is sent after the adapter's
                    // selectedProductIdList call.
                    String params = "[]";
                    List<Long> list = mCartAdapter.getProductIdList();
                    if (!isAllSelected) {
                        params = mCartAdapter.getStringBuffer(list);
                        list.clear();
                    } else {
                        mCartAdapter.selectedProductIdList();
                    }
                    isThreadRun = true;
                    onClickUpdate(params, null, -1, "zalnovex.mobile.global.trade.cart.check.new");
                }
                break;
            case R.id.cartBootomButCommit:  //去结算
                // canCommit is set by setBootomLayout; when it is false, the list scrolls to the
                // adapter's getFirstOutIndex row instead of opening checkout.
                if (canCommit) {
                    Intent intent = new Intent(getActivity(), SettleActivity.class);
                    intent.putExtra(SettleActivity.BUY_TYPE, "normal");
                    getActivity().startActivity(intent);
                } else {
                    mListView.setSelection(mCartAdapter.getFirstOutIndex());
                }

                break;
            case R.id.cart_btn_del:
                // Deleting with nothing selected shows a toast and stops before the dialog
                // appears.
                if (mCartAdapter != null && mCartAdapter.getSelecterSize() <= 0) {
                    showToast("至少选择一件商品");
                    return;
                }
                showDelAllDialog();

                break;
        }
    }

    /**
     * On confirm, the ids of the adapter's disabled products are serialised and sent as a remove;
     * the adapter triggers this dialog through onClearInvalidProduct.
     */
    private void showDelDisableDialog() {
        BBGGlobalDialog.getInstance().showDialog(getActivity(), "是否清空所有失效商品？", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Long> curSelectedIds = mCartAdapter.getDisableProductIdList();
                String param = mCartAdapter.getStringBuffer(curSelectedIds);
                curSelectedIds.clear();
                onClickUpdate(param, null, -1, "zalnovex.mobile.global.trade.cart.remove.new");
            }
        });
    }


    /**
     * On confirm, the currently selected product ids are serialised and sent as a remove request
     * through onClickUpdate.
     */
    private void showDelAllDialog() {
        BBGGlobalDialog.getInstance().showDialog(getActivity(), "是否删除所选商品", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Long> curSelectedIds = mCartAdapter.getSelecterProductIdList();
                String param = mCartAdapter.getStringBuffer(curSelectedIds);
                curSelectedIds.clear();
                onClickUpdate(param, null, -1, "zalnovex.mobile.global.trade.cart.remove.new");
            }
        });
    }

    private void hideEditLayout() {

    }

    private void showEditLayout() {

    }

    @Override
    public void enmptyRefreshOnClick(View v) {
        //重新刷新一次。
        isNewWork();
    }


    @Override
    public void onCartSuccess(Cart cart) {
        // The select-all guard is cleared first, so later taps work even if the update below
        // throws.
        isThreadRun = false;
        // Any exception during the update is logged and swallowed, which can leave the UI partly
        // updated.
        try {
            mPullToRefreshListView.onRefreshComplete();
            // Every cart load also refreshes the simple cart, and onSimplecartSuccess broadcasts
            // that result.
            mCartPresenter.getSimplecartCart();

            // With null data, the adapter is cleared, recommended goods are requested, and the
            // footer and right button are hidden; the empty view is built later in
            // onRecommandGoodsSuccess or onRecommandGoodsFail.
            if (cart.data == null) { // 购物车无商品
                hideProgress();
                if (mCartAdapter != null) {
                    mCartAdapter.update(null);
                }
                if (isAdded())
                    getResources().getString(R.string.cartEmptyList);
                mCartPresenter.getRecommandGoodsCart(HOT_COUNT);
                //隐藏底部
                mBottomLayout.setVisibility(View.GONE);
                //隐藏右上角按钮
                hideRightButton();
            } else {
                //拿到了商品数据，如果是空态，移除空态
                if (mLayoutCartEmpty.getVisibility() == View.VISIBLE) {
                    mLayoutCartEmpty.setVisibility(View.GONE);
                }
                //显示右上角按钮
                showRightButton();
                // Keeps the title label in step with the current edit mode after a reload.
                if (btnDel.getVisibility() == View.VISIBLE) {
                    setTitle(getResources().getString(R.string.cartFragmentTitle), R.drawable.titile_bar_left_icon,
                            "完成", R.color.white, R.color.black, R.color.color_6);
                } else {
                    setTitle(getResources().getString(R.string.cartFragmentTitle), R.drawable.titile_bar_left_icon,
                            getResources().getString(R.string.edit), R.color.white, R.color.black, R.color.color_6);
                }
                if (mCartAdapter != null) {
                    mCartAdapter.update(cart);
                }

                // Data with zero groups shows the empty-cart view without recommendations and
                // hides the footer.
                if (cart.data.groups.size() > 0) {   //购物车新里面有东西
                    hideEnmpty();
                    //显示底部
                    mBottomLayout.setVisibility(View.VISIBLE);
                    // totalType fills both the selected count and the checkout label; for example,
                    // a totalType of 3 makes the label end in (3).
                    mCheckBoxTextV.setText(String.format("%d", cart.data.totalType));
                    mCommitBut.setText("结算(" + cart.data.totalType + ")");

                    // Button styling and canCommit follow the adapter's selection, so
                    // mCartAdapter.update must run before this call.
                    setBootomLayout();

                    Long totalRealPrice = cart.data.totalRealPrice;

                    // A null total is shown as zero before FormatUtil.changeF2Y formats it.
                    if (totalRealPrice == null) {
                        totalRealPrice = 0L;
                    }
                    mTotalPriceTextV.setText("¥" + FormatUtil.changeF2Y(totalRealPrice));
                } else {
                    initEmpty();
                    setEmptyParam(false);
                    // initEmpty must run before these lines because it assigns mEmptyLayout and
                    // mEmptyCartLayout.
                    mEmptyCartLayout.setVisibility(View.VISIBLE);
                    ((View) mEmptyCartLayout.findViewById(R.id.enmpty_btn)).setOnClickListener(this);

                    super.hideEnmpty();
                    mBottomLayout.setVisibility(View.GONE);
                }

                hideProgress();
                // selected equal to 1 is read as everything selected, and isAllSelected then makes
                // the next select-all tap send an empty list.
                if (cart != null && cart.data != null
                        && cart.data.selected == 1) {
                    isAllSelected = true;
                    btnSelAll.setChecked(true);
                } else {
                    btnSelAll.setChecked(false);
                    isAllSelected = false;
                }
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * 底部结算状态
     */
    boolean canCommit = true;

    /**
     * Applies enabled styling and sets canCommit true only when at least one product is selected
     * and the adapter reports no exceeded limit; otherwise both buttons get disabled styling. The
     * delete tap checks the selection count on its own.
     */
    public void setBootomLayout() {
        if (mCartAdapter != null) {
            int size = mCartAdapter.getSelecterSize();
            if (size > 0 && !mCartAdapter.isExceedLimit()) {
                mCommitBut.setBackgroundResource(R.drawable.btn_circular_shape);
                mCommitBut.setTextColor(getResources().getColor(R.color.white));
                //显示可点击
                btnDel.setBackgroundResource(R.drawable.btn_circular_shape);
                btnDel.setTextColor(getResources().getColor(R.color.white));
                canCommit = true;
            } else {
                mCommitBut.setBackgroundResource(R.drawable.selector_btn_addtocart);
                mCommitBut.setTextColor(getResources().getColor(R.color.color_faa9bf));
                //显示不可点击
                btnDel.setBackgroundResource(R.drawable.selector_btn_addtocart);
                btnDel.setTextColor(getResources().getColor(R.color.color_faa9bf));
                canCommit = false;
            }
        }
    }

    @Override
    public void onCartFail(String msg) {
        // Clears the select-all guard so the user can retry after a failure.
        isThreadRun = false;
        try {

            mPullToRefreshListView.onRefreshComplete();
            if (mCartAdapter != null) {
                // Reverts the product toggled by the last check request; mProductId is null when
                // the request came from select-all.
                mCartAdapter.updateSelecterProductId(mProductId);
            }

            hideProgress();
            //显示错误页面
            if (mListView.getCount() <= 0) {
                String text = "";
                if (isAdded())
                    text = getActivity().getResources().getString(R.string.network_link_error);
                showEnmpty(text, R.drawable.empty_nodata, false, false);
                // The initEmpty call inside showEnmpty has already assigned mEmptyCartLayout at
                // this point.
                mEmptyCartLayout.setVisibility(View.GONE);
            } else {
                hideEnmpty();
            }
            // A toast with the network text is shown only when msg is null or empty; a non-empty
            // msg is not shown.
            if (msg == null || "".equals(msg)) {
                try {
                    msg = getResources().getString(R.string.network_link_error);
                } catch (Exception e) {
                    BBGLogUtil.error(e);
                    // If the resources lookup throws, the error is logged and the method returns
                    // without a toast.
                    return;
                }
                showToast(msg);
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onRecommandGoodsSuccess(HotGoodsData goods) {
        hideProgress();
        //展示空态
        if (mLayoutCartEmpty.getVisibility() == View.GONE) {
            mLayoutCartEmpty.setVisibility(View.VISIBLE);
        }
        if (goods != null && goods.data != null && !goods.data.isEmpty()) {
            try {
                initEmpty();
                setEmptyParam(true);
                mEmptyCartLayout.setVisibility(View.VISIBLE);
                super.hideEnmpty();
                ((View) mEmptyCartLayout.findViewById(R.id.enmpty_btn)).setOnClickListener(this);
                mLayoutRecommand.setVisibility(View.VISIBLE);
                mLayoutRecommandGoods.removeAllViews();
                // The recommendation view is built once and refreshed on later loads; its view is
                // re-added after removeAllViews.
                if (mRecommandView == null) {
                    mRecommandView = new CartRecommandView(getActivity(), goods.data, 1f);
                } else {
                    mRecommandView.refreshData(goods.data);
                }
                mLayoutRecommandGoods.addView(mRecommandView.getView());
            } catch (Exception e) {
                BBGLogUtil.error(e);
            }
        } else {
            mLayoutRecommand.setVisibility(View.GONE);
            initEmpty();
            setEmptyParam(false);
            mEmptyCartLayout.setVisibility(View.VISIBLE);
            super.hideEnmpty();
            ((View) mEmptyCartLayout.findViewById(R.id.enmpty_btn)).setOnClickListener(this);
        }
    }

    @Override
    public void onRecommandGoodsFail(String msg) {
        hideProgress();
        mLayoutRecommand.setVisibility(View.GONE);
        showEnmpty(msg, R.drawable.cart_enmpty, false, false);
        mEmptyCartLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAdd2CartSuccess(SimplenessCart resp) {

    }

    @Override
    public void onAdd2CartFail(String resp) {

    }

    private CartRecommandView mRecommandView;
    private Long mProductId = null;

    @Override
    public void onRefresh(PullToRefreshBase<ListView> view) {

        isNewWork();
    }

    @Override
    public void onTimeoutFail(String resp) {
        try {
            if (mContext != null) {
                BBGGlobalDialog.getInstance().showDialog(mContext, mContext.getResources().getString(R.string.network_link_error), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        isNewWork();
                    }
                });
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onBuyNowSuccess(ResponseBean responseBean) {

    }

    @Override
    public void onBuyNowFail(String msg) {

    }

    /**
     * Makes sure the empty views are inflated and sized before delegating to the three-argument
     * showEnmpty; isEmpty true selects the half-height bottom layout.
     */
    protected void showEnmpty(CharSequence showTxt, int imgRes, boolean isShowRereshBtn, boolean isEmpty) {
        initEmpty();
        setEmptyParam(isEmpty);
        showEnmpty(showTxt, imgRes, isShowRereshBtn);
    }

    /**
     * The cast requires the empty layout's parent to use LinearLayout params. isEmpty true gives
     * full width and half the display height at the bottom; for example, a 1920 px display gives
     * 960 px.
     */
    private void setEmptyParam(boolean isEmpty) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mEmptyLayout.getLayoutParams();
        if (isEmpty) {
            if (params == null) {
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MyApplication.displayHeight / 2);
            } else {
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                params.height = MyApplication.displayHeight / 2;
            }
            params.gravity = Gravity.BOTTOM;
        } else {
            if (params == null) {
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            } else {
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                // Existing params get the display height minus 80 dp; for example, 1920 px at
                // density 3 gives 1920 - 240 = 1680 px. Newly created params use MATCH_PARENT
                // instead.
                params.height = MyApplication.displayHeight - DensityUtil.dip2px(getActivity(), 80);
            }
            params.gravity = Gravity.CENTER;
        }
        mEmptyLayout.setLayoutParams(params);
        mEmptyLayout.setEnmptyBackground(R.color.white);
        //加入这个百分比 ，自适应尺寸
        mEmptyLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //只监听一次布局
                mEmptyLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //拿到empty的子View。来进行setFrameLayoutParams2()方法百分比修改
                View view = mEmptyLayout.getChildAt(0);
                // The first child is resized to the empty layout's width as measured after layout,
                // which is why this waits for a layout pass.
                ViewManager.setFrameLayoutParams2(view, mEmptyLayout.getWidth(), FrameLayout.LayoutParams.MATCH_PARENT);
            }
        });
    }


    /**
     * Inflates each of the two stubs once; they are looked up in the activity's view hierarchy,
     * and the null checks prevent a second inflate of the same stub.
     */
    private void initEmpty() {
        if (mStubEnmpty == null) {
            mStubEnmpty = (ViewStub) getActivity().findViewById(R.id.stub_enmpty);
            mEmptyLayout = (EmptyLayout) (mStubEnmpty.inflate().findViewById(R.id.enmpty_layout));
            // The custom empty content is inflated without a parent and handed to the EmptyLayout.
            View mView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_cart_empty, null);
            mEmptyLayout.setCustomEnmpty(mView);
        }

        if (mStubCartEnmpty == null) {
            mStubCartEnmpty = (ViewStub) getActivity().findViewById(R.id.stub_enmpty_cart);
            mEmptyCartLayout = (RelativeLayout) mStubCartEnmpty.inflate().findViewById(R.id.enmpty_cart_layout_bg);
        }

    }

    @Override
    protected void showEnmpty(CharSequence showTxt, int imgRes, boolean isShowRereshBtn) {
        super.showEnmpty(showTxt, imgRes, isShowRereshBtn);
    }

    @Override
    public void onSimplecartSuccess(SimplenessCart cart) {
        try {
            // Passes the refreshed simple cart to other listeners through CartManager's broadcast,
            // and logs any failure.
            CartManager.getInstance(getActivity()).sendUpdateCartBroadCast(cart);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onClearInvalidProduct() {
        showDelDisableDialog();
    }
}
