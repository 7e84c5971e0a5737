/*
 * Drives the checkout screen through three calls on ISettleAccountsModel: getData loads the
 * settlement, selectAddress reloads it for another address, and addOrder submits the order.
 * getData and addOrder share the SettleListener base, whose empty methods let each call override
 * only its own pair while parseError is handled once for both. Replies from getData and addOrder
 * pass through VerificationUtil to a success, token-invalid or failure call, and any tmessage is
 * shown first.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.SettleAccountsBean;
import com.zalnovex.yhglobal.manager.bean.product.AddOrderBean;
import com.zalnovex.yhglobal.manager.listener.GetSettleAccountsListener;
import com.zalnovex.yhglobal.manager.listener.ISelectAddressListener;
import com.zalnovex.yhglobal.manager.model.ISettleAccountsModel;
import com.zalnovex.yhglobal.manager.model.impl.ISettleAccountsModelImpl;
import com.zalnovex.yhglobal.ui.iview.ISettleAccountsView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;
import com.google.gson.JsonObject;

/**
 * 结算中心：结算数据、切换地址、提交订单
 */
public class SettleAccountsPresenter {
    private static final String TAG = SettleAccountsPresenter.class.getSimpleName();

    private ISettleAccountsView mSettleView;
    private ISettleAccountsModel mSettleModel;

    public SettleAccountsPresenter(ISettleAccountsView view) {
        this.mSettleView = view;
        this.mSettleModel = new ISettleAccountsModelImpl();
    }

    /**
     * params is built by the caller, e.g. {"buyType":"normal","source":"android"}.
     */
    public void getData(String params) {
        BBGLogUtil.debug(TAG, "params == " + params);
        // Only onSuccess and onFailure are overridden, so the add-order callbacks on this listener
        // do nothing.
        mSettleModel.getSettleData(params, new SettleListener() {
            @Override
            public void onSuccess(SettleAccountsBean bean) {
                ResponseBean resp = VerificationUtil.verificationResponse(bean);
                if (!Utils.isNull(bean) && !Utils.isNull(bean.tmessage)) {
                    mSettleView.showTMessage(bean.tmessage);
                }
                // A failed reply (bean.msg) and a network error (msg) both end in onFailure, so
                // the view receives only a string in either case.
                if (resp.success) {
                    mSettleView.onSuccess(bean);
                } else if (resp.tokenMiss) {
                    mSettleView.tokenInvalid();
                } else {
                    mSettleView.onFailure(bean.msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                mSettleView.onFailure(msg);
            }
        });
    }

    /**
     * The order is built from the current checkout of this buyType: {"buyType":…,"source":"android"}.
     */
    public void addOrder(String buyType) {
        // buyType direct gives {"buyType":"direct","source":"android"}.
        JsonObject js = new JsonObject();
        js.addProperty("buyType", buyType);
        // source is always the fixed value android for this client.
        js.addProperty("source", "android");
        String params = js.toString();
        BBGLogUtil.debug(TAG, "params == " + params);
        mSettleModel.addOrder(params, new SettleListener() {
            @Override
            public void onAddOrderSuccess(AddOrderBean bean) {
                ResponseBean resp = VerificationUtil.verificationResponse(bean);
                if (!Utils.isNull(bean) && !Utils.isNull(bean.tmessage)) {
                    mSettleView.showTMessage(bean.tmessage);
                }
                if (resp.success) {
                    // Only bean.data goes to AddOrderSuccess, unlike getData, which passes the
                    // whole bean.
                    mSettleView.AddOrderSuccess(bean.data);
                } else if (resp.tokenMiss) {
                    mSettleView.tokenInvalid();
                } else {
                    mSettleView.AddOrderFailure(bean.msg);
                }
            }

            @Override
            public void onAddOrderFailure(String msg) {
                // Network errors and failed replies both end in AddOrderFailure.
                mSettleView.AddOrderFailure(msg);
            }
        });
    }

    public void selectAddress(String addrId, String buyType) {
        // Unlike the other two calls, the reply is handed to the view without a VerificationUtil
        // step, so there is no token-invalid branch here; only the tmessage is shown first.
        mSettleModel.selectAddress(addrId, buyType, new ISelectAddressListener() {
            @Override
            public void parseError() {
                mSettleView.showParseError();
            }

            @Override
            public void onSelectAddressSuccess(SettleAccountsBean bean) {
                if (!Utils.isNull(bean) && !Utils.isNull(bean.tmessage)) {
                    mSettleView.showTMessage(bean.tmessage);
                }
                // The bean is passed on whatever it contains; any check is left to the view.
                mSettleView.onSelectAddressSuccess(bean);
            }

            @Override
            public void onSelectAddressFail(String msg) {
                mSettleView.onSelectAddressFail(msg);
            }
        });
    }

    /**
     * GetSettleAccountsListener serves both the settle data and the order; each call overrides its
     * own pair.
     */
    private class SettleListener implements GetSettleAccountsListener {
        /**
         * parseError is the only non-empty method, so both calls share it.
         */
        @Override
        public void parseError() {
            mSettleView.showParseError();
        }

        @Override
        public void onSuccess(SettleAccountsBean bean) {
        }

        @Override
        public void onFailure(String msg) {
        }

        @Override
        public void onAddOrderSuccess(AddOrderBean bean) {
        }

        @Override
        public void onAddOrderFailure(String msg) {
        }
    }
}
