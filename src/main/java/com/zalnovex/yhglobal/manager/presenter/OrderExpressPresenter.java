/*
 * Fetches shipping (express) data for an order through the model and turns the reply into calls on
 * the view. The constructor pairs the given view with a new OrderExpressModelImpl.
 * getOrderExpressList passes the caller's JSON string unchanged to the model. An anonymous
 * listener then routes three outcomes to the view: a parsed reply, a transport failure or a parse
 * error.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.express.OrderExpressBean;
import com.zalnovex.yhglobal.manager.listener.OrderExpressListener;
import com.zalnovex.yhglobal.manager.model.IOrderExpressModel;
import com.zalnovex.yhglobal.manager.model.impl.OrderExpressModelImpl;
import com.zalnovex.yhglobal.ui.iview.IOrderExpressView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;

public class OrderExpressPresenter {

    private IOrderExpressView iOrderSnapExpressView;
    private IOrderExpressModel iOrderSnapModel;
    public OrderExpressPresenter(IOrderExpressView iOrderSnapExpressView) {
        this.iOrderSnapExpressView = iOrderSnapExpressView;
        iOrderSnapModel = new OrderExpressModelImpl();
    }

    public void getOrderExpressList(String js) {

        iOrderSnapModel.queryOrderExpress(js, new OrderExpressListener() {
            @Override
            public void onSuccess(OrderExpressBean orderBean) {
                // The verdict is computed first, but any tmessage is shown before it is acted on,
                // so the view can receive both that message and one of the outcome calls below.
                ResponseBean resp = VerificationUtil.verificationResponse(orderBean);
                if(!Utils.isNull(orderBean)&&  !Utils.isNull(orderBean.tmessage))
                {
                    iOrderSnapExpressView.showTMessage(orderBean.tmessage);
                }
                // success is tested before tokenMiss, so a reply flagged as both takes this
                // branch. Within it, only a msg of exactly "OK" counts as loaded, and any other
                // msg is passed on as the failure text.
                if(resp.success){
                    if(orderBean.msg.equals("OK") && orderBean != null){
                        iOrderSnapExpressView.onLoadOrderExpressSuccess(orderBean);
                    }else{
                        iOrderSnapExpressView.onLoadOrderExpressFailure(orderBean.msg);
                    }
                }else if(resp.tokenMiss){
                    iOrderSnapExpressView.tokenInvalid();
                } else{
                    // A reply that is neither successful nor token-missing gets a fixed
                    // server-data-error text rather than its own msg.
                    iOrderSnapExpressView.onLoadOrderExpressFailure("服务器返回数据错误");
                }
            }

            @Override
            public void onFailure(String result) {
                iOrderSnapExpressView.showNetError();
            }

            @Override
            public void parseError()
            {
                iOrderSnapExpressView.showParseError();
            }
        });
    }

}
