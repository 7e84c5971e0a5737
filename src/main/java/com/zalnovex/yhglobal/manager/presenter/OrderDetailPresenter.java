/*
 * Turns the outcomes of order-detail network requests into calls on an IOrderDetailView. Each
 * public method hands a URL to an OrderDetailModelImpl together with an anonymous listener; the
 * model drives the listener, and the listener maps the result onto the view. Successful responses
 * follow one pattern: VerificationUtil classifies the bean, any tmessage is shown first, then a
 * missing token, a success or any other outcome selects the matching view callback. Transport
 * failures go to showNetError and parse failures to showParseError for every request. The
 * presenter holds no per-request state, so calls may be made in any order.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.OrderDetailBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.OrderShipSucessMarkBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.OrderTrackInfoBean;
import com.zalnovex.yhglobal.manager.listener.OrderDetailListener;
import com.zalnovex.yhglobal.manager.listener.OrderTrackInfoListener;
import com.zalnovex.yhglobal.manager.model.IOrderDetailModel;
import com.zalnovex.yhglobal.manager.model.impl.OrderDetailModelImpl;
import com.zalnovex.yhglobal.ui.iview.IOrderDetailView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;

/**
 * Each public method builds its own listener inline, so a change to the shared response pattern
 * has to be repeated in all seven.
 */
public class OrderDetailPresenter {

    private IOrderDetailView iOrderDetailView;
    /**
     * Created by the constructor rather than passed in, so every presenter talks to its own
     * OrderDetailModelImpl.
     */
    private IOrderDetailModel iOrderDetailModel;

    /**
     * The view is stored as given and called directly from every callback, so it receives all
     * results for the presenter's lifetime.
     */
    public OrderDetailPresenter(IOrderDetailView iOrderDetailView) {
        this.iOrderDetailView = iOrderDetailView;
        iOrderDetailModel = new OrderDetailModelImpl();
    }

    /**
     * Fetches order details from url; on a verified success the parsed bean itself goes to
     * getOrderDetailSuccess, while every non-success answer ends in getOrderDetailFailure.
     */
    public void getOrderDetail(String url) {

        iOrderDetailModel.getOrderDetail(url, new OrderDetailListener() {

            @Override
            public void onSuccess(OrderDetailBean orderDetailBean) {
                // The verdict is computed once and read below with tokenMiss tested before
                // success, so a response flagged with both counts as a token problem.
                ResponseBean rs = VerificationUtil.verificationResponse(orderDetailBean);
                // Any server message is shown before the outcome branch, so the user sees it on
                // success and failure alike; a null bean or null tmessage skips it.
                if (!Utils.isNull(orderDetailBean) && !Utils.isNull(orderDetailBean.tmessage)) {
                    iOrderDetailView.showTMessage(orderDetailBean.tmessage);
                }
                if (rs.tokenMiss) {
                    // The failure callback runs before tokenInvalid, so the view hears about the
                    // failed request first and about the lost token second.
                    iOrderDetailView.getOrderDetailFailure();
                    iOrderDetailView.tokenInvalid();
                } else if (rs.success) {
                    iOrderDetailView.getOrderDetailSuccess(orderDetailBean);
                } else {
                    iOrderDetailView.getOrderDetailFailure();
                }
            }

            @Override
            public void onFailure(String result) {
                // The error text in result is not forwarded; the view only learns that the request
                // failed.
                iOrderDetailView.showNetError();
            }

            @Override
            public void parseError() {
                iOrderDetailView.showParseError();
            }

            // Required by OrderDetailListener; this request does nothing here.
            @Override
            public void onMarkOrderShipSucessSuccess(OrderShipSucessMarkBean orderShipSucessMarkBean) {
                // 标记订单发货成功
            }

            @Override
            public void onMarkOrderShipSucessFailure(String result) {
                // 标记订单发货失败
            }

        });

    }

    /**
     * Same verification and branching as getOrderDetail, but with OrderTrackInfoListener, which
     * has no ship-mark callbacks, and the track-info success and failure view methods.
     */
    public void getOrderTrackInfo(String url) {

        iOrderDetailModel.getOrderTrackInfo(url, new OrderTrackInfoListener() {
            @Override
            public void onSuccess(OrderTrackInfoBean orderTrackInfoBean) {
                ResponseBean rs = VerificationUtil.verificationResponse(orderTrackInfoBean);
                if (!Utils.isNull(orderTrackInfoBean) && !Utils.isNull(orderTrackInfoBean.tmessage)) {
                    iOrderDetailView.showTMessage(orderTrackInfoBean.tmessage);
                }
                if (rs.tokenMiss) {
                    iOrderDetailView.getOrderTrackInfoFailure();
                    iOrderDetailView.tokenInvalid();
                } else if (rs.success) {
                    iOrderDetailView.getOrderTrackInfoSuccess(orderTrackInfoBean);
                } else {
                    iOrderDetailView.getOrderTrackInfoFailure();
                }
            }

            @Override
            public void parseError() {
                iOrderDetailView.showParseError();
            }

            @Override
            public void onFailure(String result) {
                iOrderDetailView.showNetError();
            }
        });

    }

    /**
     * Confirms the order at url; the view is told only whether confirmation succeeded, and the
     * returned bean is not passed on.
     */
    public void confirmOrder(String url) {

        iOrderDetailModel.confirmOrder(url, new OrderDetailListener() {

            @Override
            public void onSuccess(OrderDetailBean orderDetailBean) {
                ResponseBean rs = VerificationUtil.verificationResponse(orderDetailBean);
                if (!Utils.isNull(orderDetailBean) && !Utils.isNull(orderDetailBean.tmessage)) {
                    iOrderDetailView.showTMessage(orderDetailBean.tmessage);
                }
                if (rs.tokenMiss) {
                    iOrderDetailView.orderDetailConfirmFailure();
                    iOrderDetailView.tokenInvalid();
                } else if (rs.success) {
                    iOrderDetailView.orderDetailConfirmSuccess();
                } else {
                    iOrderDetailView.orderDetailConfirmFailure();
                }
            }

            @Override
            public void onFailure(String result) {
                iOrderDetailView.showNetError();
            }

            @Override
            public void parseError() {
                iOrderDetailView.showParseError();
            }

            @Override
            public void onMarkOrderShipSucessSuccess(OrderShipSucessMarkBean orderShipSucessMarkBean) {
                // 标记订单发货成功
            }

            @Override
            public void onMarkOrderShipSucessFailure(String result) {
                // 标记订单发货失败
            }

        });

    }

    /**
     * Cancels the order at url, reporting through orderCancelSuccess or orderCancelFailure;
     * nothing in the bean beyond tmessage is used.
     */
    public void cancelOrder(String url) {

        iOrderDetailModel.cancelOrder(url, new OrderDetailListener() {

            @Override
            public void onSuccess(OrderDetailBean orderDetailBean) {
                ResponseBean rs = VerificationUtil.verificationResponse(orderDetailBean);
                if (!Utils.isNull(orderDetailBean) && !Utils.isNull(orderDetailBean.tmessage)) {
                    iOrderDetailView.showTMessage(orderDetailBean.tmessage);
                }
                if (rs.tokenMiss) {
                    iOrderDetailView.orderCancelFailure();
                    iOrderDetailView.tokenInvalid();
                } else if (rs.success) {
                    iOrderDetailView.orderCancelSuccess();
                } else {
                    iOrderDetailView.orderCancelFailure();
                }
            }

            @Override
            public void onFailure(String result) {
                iOrderDetailView.showNetError();
            }

            @Override
            public void parseError() {
                iOrderDetailView.showParseError();
            }

            @Override
            public void onMarkOrderShipSucessSuccess(OrderShipSucessMarkBean orderShipSucessMarkBean) {
                // 标记订单发货成功
            }

            @Override
            public void onMarkOrderShipSucessFailure(String result) {
                // 标记订单发货失败
            }

        });

    }

    public void addToCart(String url) {

        iOrderDetailModel.addToCart(url, new OrderDetailListener() {

            @Override
            public void onSuccess(OrderDetailBean orderDetailBean) {
                ResponseBean rs = VerificationUtil.verificationResponse(orderDetailBean);
                if (!Utils.isNull(orderDetailBean) && !Utils.isNull(orderDetailBean.tmessage)) {
                    iOrderDetailView.showTMessage(orderDetailBean.tmessage);
                }
                if (rs.tokenMiss) {
                    // Both failure paths pass the bean's msg, so the view receives the server's
                    // explanation; the success callback carries no data.
                    iOrderDetailView.orderAddToCartFailure(orderDetailBean.msg);
                    iOrderDetailView.tokenInvalid();
                } else if (rs.success) {
                    iOrderDetailView.orderAddToCartSuccess();
                } else {
                    iOrderDetailView.orderAddToCartFailure(orderDetailBean.msg);
                }
            }

            @Override
            public void onFailure(String result) {
                iOrderDetailView.showNetError();
            }

            @Override
            public void parseError() {
                iOrderDetailView.showParseError();
            }

            @Override
            public void onMarkOrderShipSucessSuccess(OrderShipSucessMarkBean orderShipSucessMarkBean) {
                // 标记订单发货成功
            }

            @Override
            public void onMarkOrderShipSucessFailure(String result) {
                // 标记订单发货失败
            }

        });

    }

    /**
     * Deletes the order at url; the verdict is held in bean rather than rs but is read the same
     * way.
     */
    public void deleteOrder(String url) {

        iOrderDetailModel.deleteOrder(url, new OrderDetailListener() {

            @Override
            public void onSuccess(OrderDetailBean orderDetailBean) {
                ResponseBean bean = VerificationUtil.verificationResponse(orderDetailBean);
                if (!Utils.isNull(orderDetailBean) && !Utils.isNull(orderDetailBean.tmessage)) {
                    iOrderDetailView.showTMessage(orderDetailBean.tmessage);
                }
                if (bean.tokenMiss) {
                    iOrderDetailView.deleteOrderFailure();
                    iOrderDetailView.tokenInvalid();
                } else if (bean.success) {
                    iOrderDetailView.deleteOrderSuccess();
                } else {
                    iOrderDetailView.deleteOrderFailure();
                }
            }

            @Override
            public void onFailure(String result) {
                iOrderDetailView.showNetError();
            }

            @Override
            public void parseError() {
                iOrderDetailView.showParseError();
            }

            @Override
            public void onMarkOrderShipSucessSuccess(OrderShipSucessMarkBean orderShipSucessMarkBean) {
                // 标记订单发货成功
            }

            @Override
            public void onMarkOrderShipSucessFailure(String result) {
                // 标记订单发货失败
            }

        });

    }

    /**
     * 标记订单发货成功
     */
    public void markOrderShipSucess(String url) {

        // Marking an order shipped reports through onMarkOrderShipSucessSuccess and
        // onMarkOrderShipSucessFailure rather than onSuccess, so those callbacks carry the logic
        // here while onSuccess stays empty.
        iOrderDetailModel.markOrderShipSucess(url, new OrderDetailListener() {

            @Override
            public void onSuccess(OrderDetailBean orderDetailBean) {
            }

            @Override
            public void onMarkOrderShipSucessSuccess(OrderShipSucessMarkBean orderShipSucessMarkBean) {
                // Verdict for the ship-mark bean; tmessage display and the tokenMiss-first order
                // follow the same pattern as the other requests.
                ResponseBean rs = VerificationUtil.verificationResponse(orderShipSucessMarkBean);
                if (!Utils.isNull(orderShipSucessMarkBean) && !Utils.isNull(orderShipSucessMarkBean.tmessage)) {
                    iOrderDetailView.showTMessage(orderShipSucessMarkBean.tmessage);
                }
                if (rs.tokenMiss) {
                    iOrderDetailView.getOrderDetailFailure();
                    iOrderDetailView.tokenInvalid();
                } else if (rs.success) {
                    // On success the whole mark bean goes to the view, while the plain failure
                    // branch below passes only its msg text.
                    iOrderDetailView.markOrderShipSucessSuccess(orderShipSucessMarkBean);
                } else {
                    iOrderDetailView.markOrderShipSucessFailure(orderShipSucessMarkBean.msg);
                }
            }

            @Override
            public void onFailure(String result) {
                iOrderDetailView.showNetError();
            }

            @Override
            public void parseError() {
                iOrderDetailView.showParseError();
            }

            // The result string from the model is forwarded unchanged as the failure reason,
            // unlike onFailure, which drops it.
            @Override
            public void onMarkOrderShipSucessFailure(String result) {
                // 标记订单发货失败
                iOrderDetailView.markOrderShipSucessFailure(result);
            }
        });

    }

}
