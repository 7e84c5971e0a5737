/*
 * Requests coupons through GetCouponsBusiness using the given token, passes the GetCouponBean
 * reply to GetCouponsListener.onSuccess, and on error logs it and passes its message to onFailure.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.settlement.GetCouponBean;
import com.zalnovex.yhglobal.manager.business.settlement.GetCouponsBusiness;
import com.zalnovex.yhglobal.manager.listener.GetCouponsListener;
import com.zalnovex.yhglobal.manager.model.IGetCouponsModel;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

public class GetCouponsModelImpl implements IGetCouponsModel {

    private final static String TAG = GetCouponsModelImpl.class.getSimpleName();

    @Override
    public void getCoupons(String token, final GetCouponsListener listener) {

        // The method returns immediately, and the result arrives later through the captured
        // listener.
        GetCouponsBusiness.getCoupons(token, new Listener<GetCouponBean>() {

            @Override
            public void onResponse(GetCouponBean response) {
                listener.onSuccess(response);
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                BBGLogUtil.error(error);
                // Only getMessage() is forwarded, so a VolleyError without a detail message
                // reaches onFailure as null.
                listener.onFailure(error.getMessage());
            }
        });
    }

}
