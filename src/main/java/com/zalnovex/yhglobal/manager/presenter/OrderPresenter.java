/*
 * Drives four order actions, loadOrder, confirmSign, cancelOrder and buyAgain. Each one sends a
 * caller-built JSON string to a shared OrderModelImpl and turns the reply into view calls. Every
 * handler checks the reply, shows any tmessage, and then picks success, token-invalid or failure,
 * testing success first. loadOrder takes the token signal from the verification result. The other
 * three read tokenMiss from the bean after a null check. Transport failures produce the same fixed
 * retry text that most failed replies get.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.OrderBean;
import com.zalnovex.yhglobal.manager.listener.OrderListener;
import com.zalnovex.yhglobal.manager.model.IOrderModel;
import com.zalnovex.yhglobal.manager.model.impl.OrderModelImpl;
import com.zalnovex.yhglobal.ui.iview.IOrderView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;

public class OrderPresenter {

    private IOrderView orderView;
    private IOrderModel iOrderModel;

    public OrderPresenter(IOrderView orderView) {
        this.orderView = orderView;
        iOrderModel = new OrderModelImpl();
    }

    public void loadOrder(String js) {

        iOrderModel.loadOrder(js, new OrderListener() {
            @Override
            public void onSuccess(OrderBean orderBean) {
                ResponseBean resp = VerificationUtil.verificationResponse(orderBean);
                if(!Utils.isNull(orderBean)&& !Utils.isNull(orderBean.tmessage) ){
                        orderView.showTMessage(orderBean.tmessage);
                }
                if(resp.success){
                    orderView.loadOrderSuccess(orderBean);
                }else if(resp.tokenMiss){
                    orderView.tokenInvalid();
                }else{
                    // A parsed but unsuccessful reply gets the same fixed "network is poor, please
                    // retry" text as a transport failure, so the view receives identical input in
                    // both cases.
                    orderView.loadOrderFailure("网络不给力，请重试！");
                }

            }

            @Override
            public void onFailure(String result) {
                orderView.loadOrderFailure("网络不给力，请重试！");
            }

            // Parse errors go to a separate view hook, not to loadOrderFailure.
            @Override
            public void parseError()
            {
                orderView.showParseError();
            }
        });

    }


    /**
     * On success, the view gets an empty string, not any text taken from the reply.
     */
    public void confirmSign(String js) {

        iOrderModel.confirmSign(js, new OrderListener() {
            @Override
            public void onSuccess(OrderBean orderBean) {
                ResponseBean resp = VerificationUtil.verificationResponse(orderBean);
               if(!Utils.isNull(orderBean)&& !Utils.isNull(orderBean.tmessage)){
                       orderView.showTMessage(orderBean.tmessage);
               }
                if(resp.success) {
                    orderView.confirmSignSuccess("");
                }else if (!Utils.isNull(orderBean) && orderBean.tokenMiss){
                    orderView.tokenInvalid();
                }
                else {
                    orderView.confirmSignFailure("网络不给力，请重试！");
                }
            }

            @Override
            public void onFailure(String result) {
                orderView.confirmSignFailure("网络不给力，请重试！");
            }

            @Override
            public void parseError()
            {
                orderView.showParseError();
            }
        });
    }
    /**
     * Follows the same pattern as confirmSign: an empty string on success, the bean-level
     * tokenMiss check, and the fixed retry text in every other case.
     */
    public void cancelOrder(String js){

        iOrderModel.cancelOrder(js, new OrderListener() {
            @Override
            public void onSuccess(OrderBean orderBean) {
                ResponseBean resp = VerificationUtil.verificationResponse(orderBean);
                if(!Utils.isNull(orderBean)&& !Utils.isNull(orderBean.tmessage)){
                       orderView.showTMessage(orderBean.tmessage);
                }
                if(resp.success) {
                    orderView.cancelOrderSuccess("");
                }else if(!Utils.isNull(orderBean) && orderBean.tokenMiss){
                    orderView.tokenInvalid();
                }
                else {
                    orderView.cancelOrderFailure("网络不给力，请重试！");
                }

            }

            @Override
            public void onFailure(String result) {
                orderView.cancelOrderFailure("网络不给力，请重试！");
            }

            @Override
            public void parseError()
            {
                orderView.showParseError();
            }
        });
    }

    public void buyAgain(String js){
        iOrderModel.buyAgain(js, new OrderListener() {
            @Override
            public void onSuccess(OrderBean orderBean) {
                ResponseBean resp = VerificationUtil.verificationResponse(orderBean);
                if(!Utils.isNull(orderBean)&& !Utils.isNull(orderBean.tmessage)){
                      orderView.showTMessage(orderBean.tmessage);
                }
                if(resp.success) {
                    orderView.buyAgainSuccess("");
                }else if(!Utils.isNull(orderBean) && orderBean.tokenMiss){
                    orderView.tokenInvalid();
                }
                else {
                    // Unlike the other actions, a failed reply shows its own msg here. The fixed
                    // retry text is used only when the bean is null.
                    orderView.buyAgainFailure(Utils.isNull(orderBean) ? "网络不给力，请重试！" : orderBean.msg);
                }
            }

            @Override
            public void onFailure(String result) {
                orderView.buyAgainFailure("网络不给力，请重试！");
            }

            @Override
            public void parseError()
            {
                orderView.showParseError();
            }
        });

    }

}
