/*
 * Forwards requests to apply or drop coupons at settlement to UseCouponsBusiness and relays the
 * outcome to a UseCouponsListener. Both operations answer with a SettleAccountsBean, so they share
 * one listener type. Errors are logged and reduced to their message.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.SettleAccountsBean;
import com.zalnovex.yhglobal.manager.business.settlement.UseCouponsBusiness;
import com.zalnovex.yhglobal.manager.listener.UseCouponsListener;
import com.zalnovex.yhglobal.manager.model.IUseCouponsModel;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

public class UseCouponsModelImpl implements IUseCouponsModel {

    private static final String TAG = UseCouponsModelImpl.class.getSimpleName();

    @Override
    public void useCoupons(String params , final UseCouponsListener listener) {
        // The params string is passed through unchanged, and the bean reaches onSuccess without
        // any status check here.
        UseCouponsBusiness.useCoupons(params, new Response.Listener<SettleAccountsBean>() {
            @Override
            public void onResponse(SettleAccountsBean response) {
                listener.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BBGLogUtil.error(error);
                listener.onFailure(error.getMessage());
            }
        });

    }

    @Override
    public void notUseCoupons(String params , final UseCouponsListener listener) {
        // This mirrors useCoupons, and only the business call differs. Because both report through
        // the same onSuccess and onFailure, a listener cannot tell from the callback which request
        // finished.
        UseCouponsBusiness.notUseCoupons(params, new Response.Listener<SettleAccountsBean>() {
            @Override
            public void onResponse(SettleAccountsBean response) {
                listener.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BBGLogUtil.error(error);
                listener.onFailure(error.getMessage());
            }
        });
    }
}
