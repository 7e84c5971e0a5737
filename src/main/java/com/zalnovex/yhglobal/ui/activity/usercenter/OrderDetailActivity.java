/*
 * Shows the detail screen for one order and lets the user act on it. orderId comes from the
 * launching intent, and every onResume asks OrderDetailPresenter for the detail.
 * getOrderDetailSuccess fills the views, picks the status label and bottom button labels, then
 * always requests tracking, whose callbacks switch between the track list and the plain delivery
 * text. Button clicks choose their action by reading the current button label, so the labels set
 * on load also act as the action state. A Handler runs a one-second countdown for unpaid orders
 * and relays cancel reasons. Each action goes through the presenter and comes back through a view
 * callback that toasts, broadcasts "action_refresh_order" and usually reloads.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.Config;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.eventbus.UpdatePersonMsg;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.manager.bean.RedPacketBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.GoodsBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.OrderDetailBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.OrderShipSucessMarkBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.OrderTrackInfoBean;
import com.zalnovex.yhglobal.manager.presenter.OrderDetailPresenter;
import com.zalnovex.yhglobal.ui.activity.cart.CartActivity;
import com.zalnovex.yhglobal.ui.activity.product.ProductDetailActivity;
import com.zalnovex.yhglobal.ui.activity.settlement.MyPayActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.adapter.OrderTrackAdapter;
import com.zalnovex.yhglobal.ui.common.HeaderLayout;
import com.zalnovex.yhglobal.ui.iview.IOrderDetailView;
import com.zalnovex.yhglobal.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhglobal.ui.widget.layout.OrderFrameLayout;
import com.zalnovex.yhglobal.ui.widget.orderStatus.OrderStatusView;
import com.zalnovex.yhglobal.ui.widget.popwindow.SelectDeliveryPopupWindow;
import com.zalnovex.yhglobal.ui.widget.scroll.ListViewForSrcollView;
import com.zalnovex.yhglobal.ui.widget.wheel.CancelReasonPickerView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.DateUtils;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.zalnovex.yhglobal.utils.ShareUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.TimeZone;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity implements IOrderDetailView, View.OnClickListener {

    /**
     * Message code for one countdown tick. The handler reposts it every 1000 ms while an unpaid
     * order is shown, and removes it on cancel-like statuses and in onDestroy.
     */
    private static final int TIME_COUNT = 10101;
    /**
     * Request code for child screens (after-sale, comment). On return, onActivityResult posts
     * UpdatePersonMsg, broadcasts "action_refresh_order" and reloads the detail, whatever
     * resultCode comes back.
     */
    public static final int AFTER_REFRESH = 10102;
    private HeaderLayout mHeaderLayout;
    // 截单
    private View mCancelTipsView;
    // 滚动
    private ScrollView scrollView;
    // 订单产品展示ListView
    private ListViewForSrcollView listView;
    // 物流跟踪ListView
    private ListViewForSrcollView trackListView;
    // 展开、折叠箭头
    private ImageView mTrackArrowView;
    // 时间
    private TextView orderSecondCount;
    // 产品明细列表
    private ArrayList<OrderDetailBean.OrderItems> dataList = new ArrayList<OrderDetailBean.OrderItems>();
    // 物流跟踪列表
    private ArrayList<OrderTrackInfoBean.TrackInfo> trackInfoData = new ArrayList<OrderTrackInfoBean.TrackInfo>();
    // 订单状态
    private OrderStatusView orderStatus;
    // 订单号
    private TextView orderNumber;
    /**
     * Clicking copies the displayed order number text, including its "订单号：" prefix, not the bare
     * id.
     */
    private View copyOrderId;
    // 收货地址,收货人,电话,配送信息
    private TextView deliveryAddress, deliveryPerson, deliveryPhone, deliveryInfo;
    // 支付方式
    private TextView paymentType;
    // 产品总价
    private TextView productTotalPay;
    // 购物车优惠信息布局
    private LinearLayout orderPmtItemLayout;
    // 订单优惠单独显示的
    private TextView orderPmtInfo;
    // 快递费用
    private TextView expressFee;
    // 关税
    private TextView tariffTotal;
    // 订单促销金额
    private TextView orderPmtTotal;
    // 支付优惠金额
    private TextView payPmtTotal;
    // 应付金额
    private TextView payTotal;
    // 订单状态
    private String orderDetailStatus;
    // 底部是申请退货按钮
    private Button btnBottomApplySale;
    /**
     * Shown only when the last detail had a non-empty waybillId. Clicking copies trachNum.
     */
    private View btnTrachNumber;
    /**
     * Waybill id from the latest detail response. It is cleared and reassigned on each successful
     * load.
     */
    private String trachNum;
    /**
     * splitType from the latest successful detail response.
     */
    private String mSplitType;

    // listView明细适配器
    private OrderDetailItemAdapter adapter;
    // listView订单跟踪适配器
    private OrderTrackAdapter trackAdapter;
    // 门店名称
    private TextView shopName;
    /**
     * Built by concatenating the long extra, so a missing extra gives "0". deleteOrderSuccess
     * parses it back with Long.parseLong.
     */
    private String orderId;
    /**
     * Last successful detail response, null until the first one arrives. The click handlers, the
     * countdown tick and orderCancelSuccess all read it.
     */
    private OrderDetailBean orderDetailBean;
    // 取消原因对话框
    private CancelReasonPickerView pickerView;
    // 图片加载器
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    /**
     * Created in initPresenter, which runs at the end of initView. Every network request and every
     * result callback on this screen goes through it.
     */
    private OrderDetailPresenter orderDetailPresenter;
    // 底部取消订单,去付款按钮
    private Button buttonUp, buttonDown;
    // 红包分享按钮
    private ImageView ivRedPacketShare;

    /**
     * Localized button labels, cached in initView. onClick compares button text against these to
     * decide the action, so they must match what getOrderDetailSuccess writes.
     */
    private String buyAgain, cancleOrder, delOrder;
    //判断是否小于右边
    private boolean isRight = true;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_order_detail);
        // getLongExtra falls back to 0, so the request is then sent with orderId "0".
        orderId = "" + getIntent().getLongExtra("orderId", 0);
    }

    @Override
    public void initView() {
        // Cached before any click can happen, because onClick compares the trimmed button text
        // with these strings.
        buyAgain = getString(R.string.buy_again);
        cancleOrder = getString(R.string.cancle_order);
        delOrder = getString(R.string.delete_order);
        // 自定义标题
        mHeaderLayout = getTitleBar();
        mHeaderLayout.setTitleBarBackgroundColor(getResources().getColor(R.color.white));
        mHeaderLayout.setRightTextColor(getResources().getColor(R.color.color_6));
        mHeaderLayout.setLeftListener(this);
        mHeaderLayout.setTitleTextColor(getResources().getColor(R.color.black_333));
        // The right-hand text opens customer service. Both header clicks go to onClick through
        // this activity as the listener.
        mHeaderLayout.setTitleBar("订单详情", R.drawable.titile_bar_left_icon, "联系客服");
        mHeaderLayout.setRightListener(this);

        // 截单
        mCancelTipsView = this.findViewById(R.id.cancel_tips);
        scrollView = (ScrollView) this.findViewById(R.id.sv_order_detail);
        listView = (ListViewForSrcollView) this.findViewById(R.id.orderItemList);
        trackListView = (ListViewForSrcollView) this.findViewById(R.id.orderTrackList);
        mTrackArrowView = (ImageView) this.findViewById(R.id.track_arrow);
        // Four fixed cancel reasons go to the picker together with the handler. The handler's
        // message 10001 carries a reason string into cancelOrder.
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add("太贵了！");
        arrayList.add("重复下单了！");
        arrayList.add("收货地址填错了！");
        arrayList.add("其他原因");
        pickerView = new CancelReasonPickerView(this, arrayList, handler);
        adapter = new OrderDetailItemAdapter();
        // The adapter starts on the empty trackInfoData list. getOrderTrackInfoSuccess later swaps
        // in the response tracks with setData.
        trackAdapter = new OrderTrackAdapter(this, trackInfoData);
        listView.setAdapter(adapter);
        trackListView.setAdapter(trackAdapter);
        trackListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a tap on the first track row toggles expand or collapse; taps on other rows
                // do nothing. The arrow icon is refreshed after the toggle.
                if (position == 0) {
                    trackAdapter.setExpand(!trackAdapter.isExpand());
                    updateTrackExpandStatus();
                }
            }
        });
        // Sets the arrow state before any track data has arrived.
        updateTrackExpandStatus();
        listView.setOnItemClickListener(listViewItemListener);

        orderStatus = (OrderStatusView) this.findViewById(R.id.orderStatus);
        orderNumber = (TextView) this.findViewById(R.id.orderNumber);
        copyOrderId = findViewById(R.id.copy_order_number);
        deliveryAddress = (TextView) this.findViewById(R.id.deliveryAddress);
        deliveryPerson = (TextView) this.findViewById(R.id.deliveryPerson);
        deliveryPhone = (TextView) this.findViewById(R.id.deliveryPhone);
        deliveryInfo = (TextView) this.findViewById(R.id.deliveryInfo);
        shopName = (TextView) this.findViewById(R.id.shopName);
        paymentType = (TextView) this.findViewById(R.id.paymentType);
        orderPmtInfo = (TextView) findViewById(R.id.orderPmtInfo);
        productTotalPay = (TextView) this.findViewById(R.id.productTotalPay);
        expressFee = (TextView) this.findViewById(R.id.expressFee);
        tariffTotal = (TextView) this.findViewById(R.id.tariff_total);
        orderPmtTotal = (TextView) this.findViewById(R.id.orderPmtTotal);
        payPmtTotal = (TextView) this.findViewById(R.id.payPmtTotal);
        payTotal = (TextView) this.findViewById(R.id.payTotal);
        buttonUp = (Button) this.findViewById(R.id.btnBottomUp);
        buttonDown = (Button) this.findViewById(R.id.btnBottomDown);
        btnBottomApplySale = (Button) this.findViewById(R.id.btnBottomApplySale);
        btnTrachNumber = findViewById(R.id.copy_trach_number);
        orderSecondCount = (TextView) findViewById(R.id.second_count);
        ivRedPacketShare = (ImageView) this.findViewById(R.id.iv_red_packet_share);
        btnTrachNumber.setOnClickListener(this);
        buttonUp.setOnClickListener(this);
        buttonDown.setOnClickListener(this);
        btnBottomApplySale.setOnClickListener(this);
        copyOrderId.setOnClickListener(this);
        orderPmtItemLayout = (LinearLayout) this.findViewById(R.id.orderPmtItemLayout);

        // Runs last, so the presenter exists only after all views are bound.
        initPresenter();
    }

    /**
     * 展开跟踪
     */
    private void updateTrackExpandStatus() {
        // The arrow appears only when there is more than one track entry. With 1 entry it is gone;
        // with 3 entries it shows the up icon when expanded and the down icon when collapsed.
        if (trackAdapter.getDataSise() > 1) {
            mTrackArrowView.setVisibility(View.VISIBLE);
            mTrackArrowView.setImageResource(trackAdapter.isExpand() ? R.drawable.filter_category_group_up : R.drawable.filter_category_group_down);
        } else {
            mTrackArrowView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initPresenter() {
        orderDetailPresenter = new OrderDetailPresenter(this);
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail() {
        // The progress shown here is hidden in getOrderDetailSuccess or getOrderDetailFailure.
        // shopId is read from the intent again on each call and defaults to 0.
        showProgress(false, "");
        JsonObject js = new JsonObject();
        js.addProperty("orderId", orderId);
        js.addProperty("shopId", getIntent().getLongExtra("shopId", 0));
        orderDetailPresenter.getOrderDetail(js.toString());
    }


    /**
     * 获取订单物流轨迹
     */
    private void getOrderTrackInfo() {
        // Needs only orderId. It is requested after every detail response, including one with no
        // data.
        JsonObject js = new JsonObject();
        js.addProperty("orderId", orderId);
        orderDetailPresenter.getOrderTrackInfo(js.toString());
    }

    /**
     * 确认收货
     */
    private void confirmOrder() {
        // Reached only from the confirm-receipt dialog. The result arrives in
        // orderDetailConfirmSuccess or orderDetailConfirmFailure.
        JsonObject js = new JsonObject();
        js.addProperty("orderId", orderId);
        orderDetailPresenter.confirmOrder(js.toString());
    }


    /**
     * 取消订单
     *
     * @param reason 理由
     */
    private void cancelOrder(String reason) {

        // reason is the string taken from message 10001 in the handler. On success,
        // orderCancelSuccess reloads the detail.
        JsonObject js = new JsonObject();
        js.addProperty("orderId", orderId);
        js.addProperty("cancelReason", reason);
        orderDetailPresenter.cancelOrder(js.toString());
    }

    /**
     * 再次购买
     */
    private void addToCart() {
        // Adds the whole order again. On success orderAddToCartSuccess opens the cart and closes
        // this screen.
        JsonObject js = new JsonObject();
        js.addProperty("orderId", orderId);
        orderDetailPresenter.addToCart(js.toString());
    }

    @Override
    public void getOrderDetailSuccess(OrderDetailBean orderDetailBean) {
        // The whole body sits in one try; any exception is only logged, which can leave the views
        // half updated from this response.
        try {
            hideProgress();
            // Fills the screen only when data and orderItems are both present; otherwise the empty
            // state is shown instead.
            if (orderDetailBean != null && orderDetailBean.data != null && orderDetailBean.data.orderItems != null) {
                // Cleared first so the previous order's waybill never survives this response.
                trachNum = null;
                trachNum = orderDetailBean.data.waybillId;
                mSplitType = orderDetailBean.data.splitType;
                // Hidden for every status; only the "canceling" branch shows it again.
                mCancelTipsView.setVisibility(View.GONE);
                if (Utils.isEmpty(trachNum)) {
                    btnTrachNumber.setVisibility(View.GONE);
                } else {
                    btnTrachNumber.setVisibility(View.VISIBLE);
                }
                hideEnmpty();
                this.orderDetailBean = orderDetailBean;
                if (orderDetailBean.data.allowReturn) {
                    // 申请售后按钮显示
                    btnBottomApplySale.setVisibility(View.VISIBLE);
                } else {
                    btnBottomApplySale.setVisibility(View.GONE);
                }
                // 订单状态
                if ("wait_pay".equals(orderDetailBean.data.viewStatus)) {
                    orderStatus.setOrderStatus("待付款");
                    //倒计时handler
                    handler.removeMessages(TIME_COUNT);
                    handler.sendEmptyMessage(TIME_COUNT);
                    orderSecondCount.setVisibility(View.VISIBLE);
                } else if ("paid".equals(orderDetailBean.data.viewStatus)) {
                    orderStatus.setOrderStatus("待发货");
                    orderDetailStatus = "待发货";
                } else if ("finish_send_goods".equals(orderDetailBean.data.viewStatus) || "wait_self_take".equals(orderDetailBean.data.viewStatus) || "finish_sign".equals(orderDetailBean.data.viewStatus)) {
                    // 运送中
                    orderStatus.setOrderStatus("待收货");
                    orderDetailStatus = "待收货";
                } else if ("ship_success".equals(orderDetailBean.data.viewStatus)) {
                    orderStatus.setOrderStatus("已收货");
                    orderDetailStatus = "已收货";
                } else if ("trade_success".equals(orderDetailBean.data.viewStatus)) {
                    orderStatus.setOrderStatus("已完成");
                    orderDetailStatus = "已完成";
                } else if ("canceled".equals(orderDetailBean.data.viewStatus)) {
                    orderStatus.setOrderStatus("已取消");
                    orderDetailStatus = "已取消";
                    // A canceled order stops the countdown and hides the timer text.
                    handler.removeMessages(TIME_COUNT);
                    orderSecondCount.setVisibility(View.GONE);
                } else if ("reject_sign".equals(orderDetailBean.data.viewStatus) || "ship_failed".equals(orderDetailBean.data.viewStatus)) {
                    orderStatus.setOrderStatus("配送失败");
                } else if ("canceling".equals(orderDetailBean.data.viewStatus)) {
                    orderStatus.setOrderStatus("取消中");
                    mCancelTipsView.setVisibility(View.VISIBLE);
                    handler.removeMessages(TIME_COUNT);
                    orderSecondCount.setVisibility(View.GONE);
                } else if ("trade_failed".equals(orderDetailBean.data.viewStatus)) {
                    orderStatus.setOrderStatus("交易失败");
                    handler.removeMessages(TIME_COUNT);
                    orderSecondCount.setVisibility(View.GONE);
                }

                // 订单号
                orderNumber.setText("订单号：" + orderDetailBean.data.orderId);
                // 收货地址
                deliveryAddress.setText(orderDetailBean.data.shipAddr);
                // 收货人
                deliveryPerson.setText(Utils.isNull(orderDetailBean.data.realName) ? orderDetailBean.data.shipName : orderDetailBean.data.realName);
                // 收货人电话
                deliveryPhone.setText(orderDetailBean.data.shipMobile);
                // 门店
                if ("待付款".equals(orderDetailStatus) && ("2".equals(orderDetailBean.data.splitType))) {
                    shopName.setText("云猴全球购");
                } else {
                    shopName.setText(orderDetailBean.data.shopName);
                }

                // 支付方式
                if (!Utils.isEmpty(orderDetailBean.data.paymentName)) {
                    paymentType.setText(orderDetailBean.data.paymentName);
                } else {
                    paymentType.setText("无");
                }
                // 购物车优惠信息
                isRight = true;
                if (orderDetailBean.data.orderPmtList == null || orderDetailBean.data.orderPmtList.size() == 0) {
                    orderPmtInfo.setText("");
                    orderPmtItemLayout.setVisibility(View.GONE);
                } else {
                    orderPmtItemLayout.setVisibility(View.VISIBLE);
                    // Clearing first keeps a reload from stacking duplicate promotion lines.
                    orderPmtItemLayout.removeAllViews();
                    int size = orderDetailBean.data.orderPmtList.size();
                    for (int i = 0; i < size; i++) {
                        final TextView textView = new TextView(this);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        textView.setLayoutParams(lp);
                        textView.setTextColor(getResources().getColor(R.color.gray_666));
                        textView.setText(orderDetailBean.data.orderPmtList.get(i).ad.trim());
                        textView.setGravity(Gravity.RIGHT);
                        orderPmtItemLayout.addView(textView);
                        final Paint paint = textView.getPaint();
                        // Width is known only after layout, so the check runs in a layout listener
                        // rather than right after addView. Left alignment is not reverted for the
                        // rest of this response.
                        textView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                            @Override
                            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                final int ivw = textView.getWidth();
                                final int strw = (int) paint.measureText(textView.getText().toString());
                                if (ivw < strw) {
                                    isRight = false;
                                }
                                if (!isRight){
                                    for (int j = 0;j < orderPmtItemLayout.getChildCount();j ++){
                                        TextView temp = (TextView)orderPmtItemLayout.getChildAt(j);
                                        temp.setGravity(Gravity.LEFT);
                                    }
                                }
                            }
                        });
                    }
                }

                // 产品总价
                productTotalPay.setText("¥" + FormatUtil.changeF2Y(orderDetailBean.data.totalProductAmount));
                // 快递费用
                expressFee.setText("¥" + FormatUtil.changeF2Y(orderDetailBean.data.expressFee));
                // 关税
                tariffTotal.setText("¥" + FormatUtil.changeF2Y(orderDetailBean.data.taxTotalAmount));
                // 订单促销金额
                orderPmtTotal.setText("-¥" + FormatUtil.changeF2Y(orderDetailBean.data.orderPromotionAmount));
                // 支付优惠金额
                payPmtTotal.setText("-¥" + FormatUtil.changeF2Y(orderDetailBean.data.totalDeductAmount));
                // 应付金额
                payTotal.setText("¥" + FormatUtil.changeF2Y(orderDetailBean.data.totalRealPrice));

                // The reference is replaced, not copied into. The adapter reads dataList directly,
                // so the notify is enough to redraw the list.
                dataList = orderDetailBean.data.orderItems;
                adapter.notifyDataSetChanged();

                // 订单状态
                if ("wait_pay".equals(orderDetailBean.data.viewStatus)) {
                    buttonUp.setVisibility(View.VISIBLE);
                    buttonUp.setText("去付款");
                    if (orderDetailBean.data.allowCancel) {
                        buttonDown.setVisibility(View.VISIBLE);
                        buttonDown.setText(R.string.cancle_order);
                    }
                } else if ("finish_sign".equals(orderDetailBean.data.viewStatus) || "finish_send_goods".equals(orderDetailBean.data.viewStatus)) {
                    buttonUp.setVisibility(View.VISIBLE);
                    buttonUp.setText("确认收货");
                    buttonDown.setVisibility(View.VISIBLE);
                    buttonDown.setText(R.string.buy_again);
                } else if ("canceled".equals(orderDetailBean.data.viewStatus) || "trade_success".equals(orderDetailBean.data.viewStatus)) {
                    buttonUp.setText(R.string.buy_again);
                    buttonUp.setVisibility(View.VISIBLE);
                    if (orderDetailBean.data.allowDelete) {
                        buttonDown.setText(R.string.delete_order);
                        buttonDown.setVisibility(View.VISIBLE);
                    } else {
                        buttonDown.setVisibility(View.GONE);
                    }
                } else if ("ship_success".equals(orderDetailBean.data.viewStatus)) {
                    buttonUp.setText(R.string.show_order);
                    buttonUp.setVisibility(View.VISIBLE);
                    buttonDown.setText(R.string.buy_again);
                    buttonDown.setVisibility(View.VISIBLE);
                } else if ("paid".equals(orderDetailBean.data.viewStatus)) {
                    if (orderDetailBean.data.allowCancel) {
                        buttonDown.setVisibility(View.VISIBLE);
                        buttonDown.setText(R.string.cancle_order);
                    }
                    buttonUp.setVisibility(View.VISIBLE);
                    buttonUp.setText(R.string.buy_again);
                } else {
                    buttonDown.setVisibility(View.GONE);
                    buttonUp.setVisibility(View.VISIBLE);
                    buttonUp.setText(R.string.buy_again);
                }
                // Shows or hides the share icon for this response's red packet.
                setRedPacketData(orderDetailBean.data.globalRedPacket);
            } else {
                // Also shown when the response has data but no orderItems.
                showEnmpty("获取详情失败", R.drawable.empty_order_detail, false);
            }

            // Called after both branches, so tracking is requested even when no detail was shown.
            getOrderTrackInfo();

        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void getOrderDetailFailure() {
        try {
            hideProgress();
            showEnmpty("获取详情失败", R.drawable.empty_order_detail, false);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void getOrderTrackInfoSuccess(OrderTrackInfoBean orderTrackInfoBean) {
        try {
            // Both tracking outcomes scroll back to the top of the page.
            scrollView.smoothScrollTo(0, 0);
            if (orderTrackInfoBean != null && orderTrackInfoBean.data != null) {
                trackListView.setVisibility(View.VISIBLE);
                mTrackArrowView.setVisibility(View.VISIBLE);
                deliveryInfo.setVisibility(View.GONE);
                // The arrow is made visible first; updateTrackExpandStatus then hides it again
                // when there is one entry or none.
                trackAdapter.setData(orderTrackInfoBean.data.tracks);
                trackAdapter.notifyDataSetChanged();
                updateTrackExpandStatus();
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void getOrderTrackInfoFailure() {
        try {
            scrollView.smoothScrollTo(0, 0);
            // Without tracking data, the plain delivery text takes the place of the track list and
            // arrow.
            mTrackArrowView.setVisibility(View.GONE);
            trackListView.setVisibility(View.GONE);
            deliveryInfo.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_titlebar_left:
                finish();
                break;
            case R.id.btnBottomUp: //  确认 支付
                // The action is chosen by the trimmed label. A changed label in
                // getOrderDetailSuccess or in the string resources must change here too. The
                // show-order label is compared ignoring case.
                String btnUpText = buttonUp.getText().toString().trim();
                if ("确认收货".equals(btnUpText)) {
                    showDeleteAddressAlert();
                } else if ("去付款".equals(btnUpText)) {
                    Intent intentPay = new Intent(this, MyPayActivity.class);
                    ArrayList<String> list = new ArrayList<String>();
                    // If the detail has not loaded yet, MyPayActivity receives an empty id list.
                    if(orderDetailBean !=null && orderDetailBean.data !=null) {
                        list.add(orderDetailBean.data.orderId + "");
                    }
                    intentPay.putExtra("orderIds", list);
                    startActivity(intentPay);
                } else if (buyAgain.equals(btnUpText)) {
                    addToCart();
                } else if (getString(R.string.show_order).equalsIgnoreCase(btnUpText)) {
                    // Opened with AFTER_REFRESH, so the detail reloads when the user comes back.
                    Intent intent = new Intent(this, NotCommentActivity.class);
                    startActivityForResult(intent, AFTER_REFRESH);
                }
                break;
            case R.id.btnBottomDown://  取消
                String btnDownText = buttonDown.getText().toString().trim();
                // buy-again re-adds to the cart, cancel opens the reason picker, and delete asks
                // for confirmation before calling deleteOrder.
                if (buyAgain.equals(btnDownText)) {
                    addToCart();
                } else if (cancleOrder.equals(btnDownText)) {
                    pickerView.show();
                } else if (delOrder.equalsIgnoreCase(btnDownText)) {
                    BBGGlobalDialog.getInstance().showDialog(this, getString(R.string.dialog_deleteorder_msg),
                            getString(R.string.comfirm), new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    deleteOrder();
                                }
                            });
                }
                break;
            case R.id.btnBottomApplySale:
                // For the awaiting-receipt label the user first picks a delivery outcome in
                // SelectDeliveryPopupWindow (request 450). Any other status goes straight to
                // after-sale with isDelivery true.
                if ("待收货".equals(orderDetailStatus)) {
                    startActivityForResult(new Intent(this, SelectDeliveryPopupWindow.class), 450);
                } else {
                    hideProgress();
                    startActivityForResult(new Intent(this, ApplyAfterSaleActivity.class).putExtra("isDelivery", true).putExtra("orderId", orderId), AFTER_REFRESH);
                }

                break;
            case R.id.copy_order_number:
                String orderNumber = this.orderNumber.getText().toString();
                if (!Utils.isEmpty(orderNumber)) {
                    Utils.copy(orderNumber, this);
                    showToast(R.string.copy_success);
                } else {
                    showToast("返回数据出错，请稍后尝试");
                }
                break;
            case R.id.copy_trach_number:
                if (!Utils.isEmpty(trachNum)) {
                    Utils.copy(trachNum, this);
                    showToast(R.string.copy_success);
                } else {
                    showToast("返回数据出错，请稍后尝试");
                }
                break;
            case R.id.ib_titlebar_right:
                //联系客服
                if (!Utils.isEmpty(orderId) && orderDetailBean != null && orderDetailBean.data != null) {
                    YSFUserInfo userInfo = new YSFUserInfo();
                    userInfo.userId = UserInfoManager.getInstance().getMemberId() + "";
                    userInfo.data = "[{key:orderId, value:" + orderDetailBean.data.orderId + "}]";
                    Unicorn.setUserInfo(userInfo);// 设置客服用户信息
                    String title = "云猴客服";
                    ConsultSource source = new ConsultSource(orderDetailBean.data.qiyuGoodUrl, "订单详情页", "订单id：" + orderDetailBean.data.orderId);
                    Unicorn.openServiceActivity(this, title, source);// 开始咨询
                }
                break;
            default:
                break;
        }
    }

    /*
        订单商品列表item点击事件
     */
    private AdapterView.OnItemClickListener listViewItemListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(OrderDetailActivity.this, ProductDetailActivity.class);
            // Guards against a stale position and a null productId before opening the product
            // page.
            if (dataList != null && position < dataList.size() && !Utils.isNull(dataList.get(position).productId)) {
                intent.putExtra("key_product_id", dataList.get(position).productId + "");
                startActivity(intent);
            }
        }
    };

    /**
     * Every method reads the dataList field at call time, so replacing that field and calling
     * notify is all a refresh needs.
     */
    private class OrderDetailItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Standard view recycling: the holder is built once per inflated row and reused
            // through the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(OrderDetailActivity.this, R.layout.layout_order_detail_item, null);
                holder.initViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.goodsName.setText(dataList.get(position).name);
            holder.goodsNumber.setText("x" + dataList.get(position).buyNum);
            // The tax line appears only when the item has a taxAmount.
            if (dataList.get(position).taxAmount != null) {
                holder.itemTraiff.setVisibility(View.VISIBLE);
                holder.itemTraiff.setText("税费 ¥" + FormatUtil.changeF2Y(dataList.get(position).taxAmount));
            } else {
                holder.itemTraiff.setVisibility(View.GONE);
            }
            holder.goodsSpec.setText(dataList.get(position).specText);
            holder.goodsPrice.setText("¥" + FormatUtil.changeF2Y(dataList.get(position).unCrossedPrice));
            // When crossedPrice is positive, the market price view gets the strike-through paint
            // flag and the formatted price.
            if (dataList.get(position).crossedPrice == null || dataList.get(position).crossedPrice <= 0) {
                holder.mktPrice.setVisibility(View.GONE);
            } else {
                holder.mktPrice.setVisibility(View.GONE);
                holder.mktPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.mktPrice.setText("¥" + FormatUtil.changeF2Y(dataList.get(position).crossedPrice));
            }
            // Loaded with the app-wide display options from MyApplication.
            mImageLoader.displayImage(dataList.get(position).imageUrl, holder.itemGoodsImage, MyApplication.getInstance().getOption());

            // 订单类型(product 产品)
            if ("product".equals(dataList.get(position).itemType)) {
                holder.itemGoodsGift.setVisibility(View.GONE);
            } else {
                holder.itemGoodsGift.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }

    /**
     * Caches the row's child views so getView skips repeated findViewById calls.
     */
    private class ViewHolder {
        /**
         * 产品名字
         */
        private TextView goodsName = null;
        /**
         * 税费
         */
        private TextView itemTraiff;
        /**
         * 产品数量
         */
        private TextView goodsNumber = null;
        /**
         * 产品规格
         */
        private TextView goodsSpec = null;
        /**
         * 产品价格
         */
        private TextView goodsPrice = null;
        /**
         * 市场价
         */
        private TextView mktPrice = null;
        /**
         * 商品图片
         */
        private ImageView itemGoodsImage = null;
        /**
         * Shown for items whose itemType is not "product".
         */
        private ImageView itemGoodsGift = null;

        /**
         * 初始化ViewHolder
         */
        public void initViewHolder(View view) {
            goodsName = (TextView) view.findViewById(R.id.item_goods_name);
            goodsNumber = (TextView) view.findViewById(R.id.item_goods_number);
            goodsSpec = (TextView) view.findViewById(R.id.item_goods_spec);
            goodsPrice = (TextView) view.findViewById(R.id.item_goods_price);
            mktPrice = (TextView) view.findViewById(R.id.item_mkt_price);
            itemTraiff = (TextView) view.findViewById(R.id.item_traiff);
            itemGoodsImage = (ImageView) view.findViewById(R.id.item_goods_image);
            itemGoodsGift = (ImageView) view.findViewById(R.id.item_goods_gift);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 450: resultCode 1 marks the order as shipped with progress shown, then
        // markOrderShipSucessSuccess opens after-sale with isDelivery true. resultCode 2 opens
        // after-sale with isDelivery false. Any other result does nothing.
        switch (requestCode) {
            case 450:
                if (resultCode == 1) {
                    showProgress(true, "");
                    JsonObject obj = new JsonObject();
                    obj.addProperty("orderId", orderId);
                    orderDetailPresenter.markOrderShipSucess(obj.toString());
                } else if (resultCode == 2) {
                    startActivityForResult(new Intent(this, ApplyAfterSaleActivity.class).putExtra("isDelivery", false).putExtra("orderId", orderId), AFTER_REFRESH);
                }
                break;
            // Refreshes the profile through EventBus and the order list through the broadcast,
            // then reloads this screen.
            case AFTER_REFRESH:
                EventBus.getDefault().post(new UpdatePersonMsg());
                Intent intent = new Intent("action_refresh_order");
                sendBroadcast(intent);
                getOrderDetail();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /****
     * 弹出确认收货对话框
     */
    private void showDeleteAddressAlert() {
        // confirmOrder runs only when the user taps the dialog's confirm button.
        BBGGlobalDialog.getInstance().showDialog(this, "确定已收到货了吗？", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmOrder();
            }
        });
    }

    /**
     * 倒计时handler
     */
    private Handler handler = new Handler() {

        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                // obj must be the reason String; it is cast and passed straight to cancelOrder.
                case 10001:
                    cancelOrder((String) msg.obj);
                    break;
                case TIME_COUNT:
                    // Skips the tick while finish is true, so no further tick is scheduled.
                    if (!finish) {
                        // Remaining time comes from the order's creation time and cancel timeout.
                        // A negative value stops reposting and reloads the detail; if the order is
                        // still unpaid, the wait_pay branch restarts the countdown.
                        long time = DateUtils.transferCountDown(orderDetailBean.data.orderCreateTime, orderDetailBean.data.orderCancelTimeout);
                        if (time < 0) {
                            getOrderDetail();
                        } else {
                            // 这里时区判定一定要要GMT+0不然会8小时问题
                            TimeZone previousTz = TimeZone.getDefault();
                            // The default zone is forced to GMT+0 so the duration formats as
                            // elapsed time with no zone offset. Example: 3,725,000 ms shows as
                            // 01:02:05.
                            TimeZone tz = TimeZone.getTimeZone("GMT+0");
                            TimeZone.setDefault(tz);
                            try {
                                orderSecondCount.setText(DateUtils.transferLongToDate("HH:mm:ss", time) + "后取消");
                            } finally {
                                // The default zone is then restored to whatever it was before.
                                TimeZone.setDefault(previousTz);
                            }
                            // Schedules the next tick; the chain stops when time goes negative or
                            // the message is removed.
                            handler.sendEmptyMessageDelayed(TIME_COUNT, 1000);
                        }
                    }

                    break;
            }
        }
    };

    /**
     * 当前页面销毁控制
     */
    boolean finish = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /**
         * 销毁handler
         */
        handler.removeMessages(TIME_COUNT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from the pay screen, so the status and
        // buttons reflect any payment made there.
        getOrderDetail();
    }

    public static final String ORDER_HAS_PRARENT = "1";
    public static final String ORDER_PRARENT = "2";

    @Override
    public void orderDetailConfirmSuccess() {
        try {
            // Builds a goods list from dataList for the receipt-success screen, with isShowOrder
            // false on each item. This screen is not reloaded here, but onResume reloads it on
            // return.
            Intent intentShowGoodsOrder = new Intent(this, ReceivingGoodsSucceedActivity.class);

            int size = dataList.size();
            ArrayList<GoodsBean> dataArray = new ArrayList<GoodsBean>();
            GoodsBean item;
            for (int i = 0; i < size; i++) {
                item = new GoodsBean();
                item.goodsId = "" + dataList.get(i).goodsId;
                item.productId = "" + dataList.get(i).productId;
                item.productName = dataList.get(i).name;
                item.productImg = dataList.get(i).imageUrl;
                item.isShowOrder = false;
                dataArray.add(item);
            }
            intentShowGoodsOrder.putExtra("goods_data_for_show_order", dataArray);

            startActivity(intentShowGoodsOrder);
            showToast(R.string.oper_success);
            Intent intent = new Intent("action_refresh_order");
            sendBroadcast(intent);

        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void orderDetailConfirmFailure() {
        try {
            showToast(R.string.oper_fail);

        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void orderCancelSuccess() {
        try {
            // The toast depends on the status before the reload: for "wait_pay" the order is
            // reported as canceled, otherwise as a cancel request awaiting review.
            if ("wait_pay".equals(orderDetailBean.data.viewStatus)) {
                showToast("订单取消成功");
            } else {
                showToast("申请取消成功，等待系统审核");
            }

            // Refreshes the profile and the order list, then reloads this screen to show the new
            // status and buttons.
            EventBus.getDefault().post(new UpdatePersonMsg());
            Intent intent = new Intent("action_refresh_order");
            sendBroadcast(intent);
            getOrderDetail();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void orderCancelFailure() {
        try {
            showToast(R.string.order_cancel_fail);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void orderAddToCartSuccess() {
        try {
            // Opens the cart and closes this screen.
            Intent intent = new Intent(this, CartActivity.class);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void orderAddToCartFailure(String msg) {
        try {
            showToast(msg);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * 删除订单
     */
    public void deleteOrder() {
        // Called only after the delete confirmation dialog. The result arrives in
        // deleteOrderSuccess or deleteOrderFailure.
        JsonObject obj = new JsonObject();
        obj.addProperty("orderId", orderId);
        orderDetailPresenter.deleteOrder(obj.toString());
    }

    @Override
    public void deleteOrderSuccess() {
        showToast(R.string.delete_order_success);
        // Sets the static refresh flag and order id on OrderFrameLayout before closing this
        // screen.
        OrderFrameLayout.isDeleteNeedRefresh = true;
        OrderFrameLayout.setOrderId(Long.parseLong(orderId));
        finish();
    }

    @Override
    public void deleteOrderFailure() {
        showToast(R.string.delete_order_failure);
    }

    @Override
    public void markOrderShipSucessSuccess(OrderShipSucessMarkBean orderShipSucessMarkBean) {
        // Follows the resultCode 1 path from onActivityResult: after the order is marked shipped,
        // the after-sale screen opens with isDelivery true.
        hideProgress();
        startActivityForResult(new Intent(this, ApplyAfterSaleActivity.class).putExtra("isDelivery", true).putExtra("orderId", orderId), AFTER_REFRESH);
    }

    @Override
    public void markOrderShipSucessFailure(String msg) {
        hideProgress();
        showToast(msg);
    }

    /**
     * 红包分享
     */
    private void setRedPacketData(final RedPacketBean.Data packetBean) {
        // The icon shows only when the packet and its shareUrl are both present. Otherwise it is
        // hidden and its listener cleared, so a tap cannot share a packet from an earlier
        // response.
        if (!Utils.isNull(packetBean) && !Utils.isNull(packetBean.shareUrl)) {
            ivRedPacketShare.setVisibility(View.VISIBLE);
            ivRedPacketShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMImage urlImage = new UMImage(OrderDetailActivity.this, R.drawable.golbal_logo);
                    String s;
                    if (packetBean.shareUrl.startsWith("http://")) {
                        s = packetBean.shareUrl;
                    } else {
                        s = "http://" + packetBean.shareUrl;
                    }
                    // Shares to the platforms in Config.packetDisplaylist with the bundled logo.
                    // The listener methods are empty, so share results are not handled.
                    ShareUtil.share(Config.packetDisplaylist, OrderDetailActivity.this, packetBean.shareContent,
                            packetBean.shareTitle, s, urlImage,
                            new UMShareListener() {
                                @Override
                                public void onResult(SHARE_MEDIA share_media) {

                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                }
                            });
                }
            });
        } else {
            ivRedPacketShare.setVisibility(View.GONE);
            ivRedPacketShare.setOnClickListener(null);
        }
    }


}
