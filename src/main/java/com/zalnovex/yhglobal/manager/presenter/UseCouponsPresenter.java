/*
 * Applies or reverts a coupon for a checkout. Each public method packs its arguments into a JSON
 * object and sends the JSON text as one string through the coupon model. It then turns the model
 * callback into view calls. Network failures go to showNetError and parse failures go to
 * showParseError. A returned SettleAccountsBean is checked by VerificationUtil, which chooses
 * between success, token expiry and a failure that carries the bean's msg, and any tmessage on the
 * bean is shown first.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.SettleAccountsBean;
import com.zalnovex.yhglobal.manager.listener.UseCouponsListener;
import com.zalnovex.yhglobal.manager.model.IUseCouponsModel;
import com.zalnovex.yhglobal.manager.model.impl.UseCouponsModelImpl;
import com.zalnovex.yhglobal.ui.iview.settlement.IUseCouponsView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;
import com.google.gson.JsonObject;

/**
 * @file  UseCouponsPresenter.java
 * @brief 优惠券管理Presenter
 */

public class UseCouponsPresenter{

    /**
     * View that receives every result; it is set once in the constructor and called directly from
     * the model callbacks.
     */
    private IUseCouponsView mIUseCouponsView;
    /**
     * Created here rather than passed in, so all requests from this presenter go through this one
     * instance.
     */
    private IUseCouponsModel mUseCouponsModel;


    public UseCouponsPresenter(IUseCouponsView useCouponsView) {
        mIUseCouponsView = useCouponsView;
        mUseCouponsModel = new UseCouponsModelImpl();
    }

    /**
     * 使用优惠券
     *
     * @param code       优惠券号
     * @param shopId     商家ID
     * @param buyType    购买类型
     * @param couponType 优惠券类型
     * @param source     来源
     */
    public void useCoupons(String code, String shopId, String buyType, String couponType, String source) {
        // Builds the request body; only these five keys are sent, and the model receives them as a
        // single JSON string.
        JsonObject js = new JsonObject();
        js.addProperty("code", code);
        // Concatenating with an empty string turns a null shopId into the text "null" instead of a
        // missing value.
        js.addProperty("shopId", shopId + "");
        js.addProperty("couponType", couponType);
        js.addProperty("source", source);
        js.addProperty("buyType", buyType);
        final String params = js.toString();
        mUseCouponsModel.useCoupons(params, new UseCouponsListener() {
            @Override
            public void onFailure(String result) {
                mIUseCouponsView.showNetError();
            }

            @Override
            public void onSuccess(SettleAccountsBean settleAccountsBean) {
                // The branch below is chosen by the success and tokenMiss flags of this
                // verification result, not by the bean's own fields.
                ResponseBean resp = VerificationUtil.verificationResponse(settleAccountsBean);
                // Shown before the outcome is reported, so one response can give the view both a
                // tmessage and a success or failure call.
                if (!Utils.isNull(settleAccountsBean) && !Utils.isNull(settleAccountsBean.tmessage)) {
                    mIUseCouponsView.showTMessage(settleAccountsBean.tmessage);
                }
                if (resp.success) {
                    mIUseCouponsView.useCouponsSuccess(settleAccountsBean);
                } else {
                    // A missing token takes precedence over the generic failure, so in that case
                    // no failure message is passed on.
                    if (resp.tokenMiss) {
                        mIUseCouponsView.tokenInvalid();
                    } else {
                        mIUseCouponsView.useCouponsFailure(settleAccountsBean.msg);
                    }
                }
            }

            @Override
            public void parseError() {
                mIUseCouponsView.showParseError();
            }
        });
    }



    /**
     * 还原优惠券使用
     *
     * @param shopId  商家ID
     * @param buyType 购买类型
     * @param source  来源
     */
    public void notUseCoupons(String shopId, String buyType, String source) {
        // Reverting sends the same body without code and couponType; the outcome routing matches
        // useCoupons but ends in the notUseCoupons view callbacks.
        JsonObject js = new JsonObject();
        js.addProperty("shopId", shopId + "");
        js.addProperty("source", source);
        js.addProperty("buyType", buyType);
        final String params = js.toString();
        mUseCouponsModel.notUseCoupons(params, new UseCouponsListener() {
            @Override
            public void onFailure(String result) {
                mIUseCouponsView.showNetError();
            }

            @Override
            public void onSuccess(SettleAccountsBean settleAccountsBean) {
                ResponseBean resp = VerificationUtil.verificationResponse(settleAccountsBean);
                if (!Utils.isNull(settleAccountsBean) && !Utils.isNull(settleAccountsBean.tmessage)) {
                    mIUseCouponsView.showTMessage(settleAccountsBean.tmessage);
                }
                if (resp.success) {
                    mIUseCouponsView.notUseCouponsSuccess(settleAccountsBean);
                } else {
                    if (resp.tokenMiss) {
                        mIUseCouponsView.tokenInvalid();
                    } else {
                        mIUseCouponsView.notUseCouponsFailure(settleAccountsBean.msg);
                    }
                }

            }

            @Override
            public void parseError() {
                mIUseCouponsView.showParseError();
            }
        });
    }


}
