/*
 * Shows one status-filtered list of the user's orders in a pull-to-refresh list and sends list
 * gestures and row buttons to an OrderPresenter, whose IOrderView callbacks come back to this same
 * object. loadPage records the page number before the request goes out, so the success and failure
 * callbacks read mPageNo to decide whether to replace or append and when to roll the number back.
 * mOrders is the only copy the view keeps, and every change goes through showOrders, which hands
 * it to the adapter and switches the empty layout. Progress, toasts and error screens are
 * forwarded to the hosting Context when it implements IBaseView.
 */
package com.zalnovex.yhglobal.ui.widget.layout;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.OrderBean;
import com.zalnovex.yhglobal.manager.presenter.OrderPresenter;
import com.zalnovex.yhglobal.ui.activity.cart.CartActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.OrderDetailActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.adapter.OrderAdapter;
import com.zalnovex.yhglobal.ui.common.EmptyLayout;
import com.zalnovex.yhglobal.ui.iview.IOrderView;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 我的订单的一页（待付款 / 待发货 / 待收货 / 已收货 / 全部）：下拉刷新、上拉加载下一页的订单列表，没有订单时显示空提示。
 * The list loads on the first onResume and again whenever isNeedRefresh was set; an order deleted
 * in the order detail (isDeleteNeedRefresh + setOrderId) is dropped from every page on its resume.
 * Row buttons come back here: buyAgain opens the cart, cancelOrder deletes the order, confirmSign
 * confirms receipt and reloads.
 */
public class OrderFrameLayout extends FrameLayout implements IOrderView {

    /**
     * Rows asked for per request; sent as pageSize every time.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Static, so the deletion flag and id are shared by every page instance; each page checks them
     * in its own onResume and drops a matching order if it holds one.
     */
    public static boolean isDeleteNeedRefresh;
    private static long sDeletedOrderId;

    /**
     * Starts true so the first onResume loads page 1; onResume clears it, so later resumes skip
     * the reload unless a caller sets it again.
     */
    public boolean isNeedRefresh = true;

    private final int mType;
    private final PullToRefreshListView mListView;
    private final EmptyLayout mEmptyLayout;
    private final OrderAdapter mAdapter;
    private final OrderPresenter mPresenter;
    private final ArrayList<OrderBean.OrderData> mOrders = new ArrayList<OrderBean.OrderData>();
    /**
     * Page last requested, counted from 1. It is set before the answer arrives and stepped back
     * when a later page fails or comes back empty, so the next pull-up asks for that same page
     * again.
     */
    private int mPageNo = 1;
    /**
     * Order whose cancel or confirm request is in flight; cancelOrderSuccess removes it by id.
     * Only the latest action's order is kept.
     */
    private OrderBean.OrderData mPendingOrder;

    /** type is one of OrderActivity's TYPE_ codes. */
    public OrderFrameLayout(Context context, int type) {
        super(context);
        mType = type;
        mListView = new PullToRefreshListView(context);
        // BOTH lets pull-down reload page 1 and pull-up fetch mPageNo + 1.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEmptyLayout = new EmptyLayout(context);
        mEmptyLayout.setVisibility(GONE);
        mEmptyLayout.setRefreshBtnistener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage(1);
            }
        });
        // Added after the list, so as the later child of the FrameLayout it draws over the list
        // when shown.
        addView(mEmptyLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The adapter gets this view so its row buttons can call buyAgain, cancelOrder and
        // confirmSign here.
        mAdapter = new OrderAdapter(context, this);
        mListView.setAdapter(mAdapter);
        mPresenter = new OrderPresenter(this);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadPage(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadPage(mPageNo + 1);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are taken from the list and type-checked, so any position that does not
                // hold an OrderData opens nothing.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof OrderBean.OrderData) {
                    OrderBean.OrderData order = (OrderBean.OrderData) item;
                    Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                    intent.putExtra("orderId", order.orderId);
                    intent.putExtra("shopId", order.shopId);
                    getContext().startActivity(intent);
                }
            }
        });
    }

    public static void setOrderId(long orderId) {
        sDeletedOrderId = orderId;
    }

    /** The order statuses (viewStatus values) this page lists; "" lists all. */
    private String statusFilter() {
        switch (mType) {
            case 1:
                return "wait_pay";
            case 2:
                return "paid";
            case 3:
                return "finish_send_goods,finish_sign";
            case 5:
                return "ship_success";
            default:
                return "";
        }
    }

    /**
     * For mType 1 and page 2 this sends {"viewStatus":"wait_pay","pageNo":2,"pageSize":10}.
     * mPageNo is changed here, before the answer, and the callbacks depend on it.
     */
    private void loadPage(int pageNo) {
        JsonObject js = new JsonObject();
        js.addProperty("viewStatus", statusFilter());
        js.addProperty("pageNo", pageNo);
        js.addProperty("pageSize", PAGE_SIZE);
        mPageNo = pageNo;
        mPresenter.loadOrder(js.toString());
    }

    /**
     * Removal runs before the reload check, so a deleted order disappears at once even when no
     * reload follows; the adapter is resumed last.
     */
    public void onResume() {
        if (isDeleteNeedRefresh) {
            removeOrder(sDeletedOrderId);
        }
        if (isNeedRefresh) {
            isNeedRefresh = false;
            showProgress(false, "");
            loadPage(1);
        }
        mAdapter.resume();
    }

    public void onPause() {
        mAdapter.pause();
    }

    public void onDestroy() {
        mAdapter.destroy();
    }

    /**
     * Used for an empty result; loadOrderFailure fills the same layout with the network image and
     * true instead.
     */
    public void showEnmpty() {
        mEmptyLayout.setEnmpty("您还没有相关订单", R.drawable.empty_nodata, false);
        mEmptyLayout.show();
    }

    /**
     * The single place where the adapter gets the list and the empty layout is shown or hidden, so
     * the two never disagree.
     */
    private void showOrders() {
        mAdapter.setOrderData(mOrders);
        if (mOrders.isEmpty()) {
            showEnmpty();
        } else {
            mEmptyLayout.hide();
        }
    }

    /**
     * Removes only the first order with this id and then redraws; if no row matches, nothing is
     * changed or redrawn.
     */
    private void removeOrder(long orderId) {
        for (Iterator<OrderBean.OrderData> it = mOrders.iterator(); it.hasNext(); ) {
            if (it.next().orderId == orderId) {
                it.remove();
                showOrders();
                return;
            }
        }
    }

    public void buyAgain(String js) {
        showProgress(false, "");
        mPresenter.buyAgain(js);
    }

    /**
     * The order is kept so the success callback, which gets only a string id, can find the row to
     * remove.
     */
    public void cancelOrder(String js, OrderBean.OrderData order) {
        mPendingOrder = order;
        showProgress(false, "");
        mPresenter.cancelOrder(js);
    }

    public void confirmSign(String js, OrderBean.OrderData order) {
        mPendingOrder = order;
        showProgress(false, "");
        mPresenter.confirmSign(js);
    }

    // ---------------- IOrderView ----------------

    @Override
    public void loadOrderSuccess(OrderBean orderBean) {
        hideProgress();
        mListView.onRefreshComplete();
        if (mPageNo == 1) {
            mOrders.clear();
        }
        if (orderBean.data != null && orderBean.data.data != null) {
            mOrders.addAll(orderBean.data.data);
            if (orderBean.data.data.isEmpty() && mPageNo > 1) {
                mPageNo--;
            }
        }
        showOrders();
    }

    @Override
    public void loadOrderFailure(String message) {
        hideProgress();
        mListView.onRefreshComplete();
        if (mPageNo > 1) {
            mPageNo--;
            showToast(message);
        } else {
            mEmptyLayout.setEnmpty(message, R.drawable.empty_network, true);
            mEmptyLayout.show();
        }
    }

    @Override
    public void cancelOrderSuccess(String orderId) {
        hideProgress();
        if (mPendingOrder != null) {
            removeOrder(mPendingOrder.orderId);
        }
    }

    @Override
    public void cancelOrderFailure(String message) {
        hideProgress();
        showToast(message);
    }

    @Override
    public void buyAgainSuccess(String orderId) {
        hideProgress();
        getContext().startActivity(new Intent(getContext(), CartActivity.class));
    }

    @Override
    public void buyAgainFailure(String message) {
        hideProgress();
        showToast(message);
    }

    @Override
    public void confirmSignSuccess(String orderId) {
        hideProgress();
        loadPage(1);
    }

    @Override
    public void confirmSignFailure(String message) {
        hideProgress();
        showToast(message);
    }

    // ---------------- IBaseView: handed to the hosting screen ----------------

    private IBaseView host() {
        // Null when the Context is not an IBaseView, and then every forwarding method below does
        // nothing.
        return getContext() instanceof IBaseView ? (IBaseView) getContext() : null;
    }

    @Override
    public void showProgress(boolean flag, String message) {
        if (host() != null) host().showProgress(flag, message);
    }

    @Override
    public void hideProgress() {
        if (host() != null) host().hideProgress();
    }

    @Override
    public void showToast(int resId) {
        if (host() != null) host().showToast(resId);
    }

    @Override
    public void showToast(String msg) {
        if (host() != null) host().showToast(msg);
    }

    @Override
    public void showTMessage(String tMessage) {
        if (host() != null) host().showTMessage(tMessage);
    }

    @Override
    public void showNetError() {
        // The error callbacks also end any running refresh so the header or footer does not stay
        // out.
        mListView.onRefreshComplete();
        if (host() != null) host().showNetError();
    }

    @Override
    public void showParseError() {
        mListView.onRefreshComplete();
        if (host() != null) host().showParseError();
    }

    @Override
    public void tokenInvalid() {
        mListView.onRefreshComplete();
        if (host() != null) host().tokenInvalid();
    }
}
