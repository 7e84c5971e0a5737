/*
 * Loads three things for a payment screen and reports each to one view: pay info for a set of
 * orders, the payment methods and a payment announcement. All three requests go through the
 * OrderPayInfoModelImpl created in the constructor, each with its own anonymous
 * OrderPayInfoListener. That listener type has callbacks for all three requests, and each instance
 * fills in only the pair for its own request, plus parseError. Parsed replies are handled the same
 * way each time: show any tmessage, then check for a missing token before success, and otherwise
 * report failure with the reply's msg.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.pay.OrderPayInfoBean;
import com.zalnovex.yhglobal.manager.bean.pay.PayAnnouncementBean;
import com.zalnovex.yhglobal.manager.bean.pay.PaymentsBean;
import com.zalnovex.yhglobal.manager.listener.OrderPayInfoListener;
import com.zalnovex.yhglobal.manager.model.IOrderPayInfoModel;
import com.zalnovex.yhglobal.manager.model.impl.OrderPayInfoModelImpl;
import com.zalnovex.yhglobal.ui.iview.IOrderPayInfoView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;
import com.google.gson.JsonObject;

public class OrderPayInfoPresenter {
    private IOrderPayInfoView mIOrderPayInfoView;
    private IOrderPayInfoModel mOrderPayInfoModel;

    public OrderPayInfoPresenter(IOrderPayInfoView iOrderPayInfoView) {
        this.mIOrderPayInfoView = iOrderPayInfoView;
        this.mOrderPayInfoModel = new OrderPayInfoModelImpl();
    }

    /**
     * The request body is built from the two arguments, e.g. orderIds "A1" and paymentMethod 2
     * give {"orderIds":"A1","paymentMethod":2}.
     */
    public void getOrderPayInfo(String orderIds, Long paymentMethod){
        JsonObject js = new JsonObject();
        js.addProperty("orderIds",orderIds);
        js.addProperty("paymentMethod",paymentMethod);
        mOrderPayInfoModel.getOrderPayInfo(js.toString(),new OrderPayInfoListener() {
            @Override
            public void onOrderPayInfoSuccess(OrderPayInfoBean result) {
                ResponseBean resp = VerificationUtil.verificationResponse(result);
                if(!Utils.isNull(result)&&  !Utils.isNull(result.tmessage))
                {
                    mIOrderPayInfoView.showTMessage(result.tmessage);
                }
                // tokenMiss is checked before success, so an expired session is reported even if
                // the reply is also marked successful.
                if(resp.tokenMiss){
                    mIOrderPayInfoView.tokenInvalid();
                }else if (resp.success){
                    // Only the data payload reaches the view, not the whole bean. On a parsed
                    // failure, the failure text is the reply's msg, or null when the reply itself
                    // is null.
                    mIOrderPayInfoView.onOrderPayInfoSuccess(result.data);
                }else {
                    mIOrderPayInfoView.onOrderPayInfoFailure(Utils.isNull(result) ? null : result.msg);
                }
            }

            @Override
            public void onOrderPayInfoFailure(String result)
            {
                // A transport failure, as opposed to a parsed failure reply, is shown as a generic
                // network error, and its result text is dropped.
                mIOrderPayInfoView.showNetError();
            }

            // The callbacks for the other two requests stay empty in this listener.
            @Override
            public void onOrderPayMethodSuccess(PaymentsBean result) {

            }

            @Override
            public void onOrderPayMethodFailure(String result) {

            }

            @Override
            public void onPayAnnouncementSuccess(PayAnnouncementBean result) {

            }

            @Override
            public void onPayAnnouncementFailure(String result) {

            }

            @Override
            public void parseError()
            {
                mIOrderPayInfoView.showParseError();
            }
        });
    }
    /**
     * The caller supplies the finished JSON body here. On success, the whole PaymentsBean goes to
     * the view rather than a data field.
     */
    public void getOrderPayMethod(String js){
        mOrderPayInfoModel.getOrderPayMethod(js,new OrderPayInfoListener() {
            @Override
            public void onOrderPayInfoSuccess(OrderPayInfoBean result) {

            }

            @Override
            public void onOrderPayInfoFailure(String result) {

            }

            @Override
            public void onOrderPayMethodSuccess(PaymentsBean result) {
                ResponseBean resp = VerificationUtil.verificationResponse(result);
                if(!Utils.isNull(result)&&  !Utils.isNull(result.tmessage))
                {
                    mIOrderPayInfoView.showTMessage(result.tmessage);
                }
                if(resp.tokenMiss){
                    mIOrderPayInfoView.tokenInvalid();
                }else if (resp.success){
                    mIOrderPayInfoView.onOrderPayMethodSuccess(result);
                }else {
                    mIOrderPayInfoView.onOrderPayMethodFailure(Utils.isNull(result) ? null : result.msg);
                }
            }

            @Override
            public void onOrderPayMethodFailure(String result)
            {
                mIOrderPayInfoView.showNetError();
            }

            @Override
            public void onPayAnnouncementSuccess(PayAnnouncementBean result) {

            }

            @Override
            public void onPayAnnouncementFailure(String result) {

            }

            @Override
            public void parseError()
            {
                mIOrderPayInfoView.showParseError();
            }
        });
    }
    public void getPayAnnouncement(String js){
        JsonObject jo = new JsonObject();
        // Sends a fixed body {"type":"2"}.
        jo.addProperty("type", "2");
        mOrderPayInfoModel.getPayAnnouncement(jo.toString(), new OrderPayInfoListener() {
            @Override
            public void onOrderPayInfoSuccess(OrderPayInfoBean result) {

            }

            @Override
            public void onOrderPayInfoFailure(String result) {

            }

            @Override
            public void onOrderPayMethodSuccess(PaymentsBean result) {

            }

            @Override
            public void onOrderPayMethodFailure(String result) {

            }

            @Override
            public void onPayAnnouncementSuccess(PayAnnouncementBean result) {
                ResponseBean resp = VerificationUtil.verificationResponse(result);
                if(!Utils.isNull(result)&&  !Utils.isNull(result.tmessage)) {
                        mIOrderPayInfoView.showTMessage(result.tmessage);
                }
                if(resp.tokenMiss){
                    mIOrderPayInfoView.tokenInvalid();
                }else if (resp.success){
                    // A successful reply whose data is null or empty produces no outcome call on
                    // the view at all.
                    if(!Utils.isNull(result.data) && !result.data.isEmpty()){
                        mIOrderPayInfoView.onPayAnnouncementSuccess(result.data);
                    }
                }else {
                    mIOrderPayInfoView.onPayAnnouncementFailure(Utils.isNull(result) ? null : result.msg);
                }
            }

            @Override
            public void onPayAnnouncementFailure(String result)
            {
                // A transport failure for the announcement is reported as a network error, the
                // same as for the other two requests.
                mIOrderPayInfoView.showNetError();
            }

            @Override
            public void parseError()
            {
                mIOrderPayInfoView.showParseError();
            }
        });
    }
}
