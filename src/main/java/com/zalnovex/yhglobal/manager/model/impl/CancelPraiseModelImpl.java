/*
 * Sends a cancel-praise request through CancelPraiseBusiness and relays its outcome to a
 * CancelPriaseListener: a CancelPraiseBean goes to onSuccess, and an error is logged and its
 * message sent to onFailure. The method returns before the reply arrives.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.CancelPraiseBean;
import com.zalnovex.yhglobal.manager.business.usercenter.CancelPraiseBusiness;
import com.zalnovex.yhglobal.manager.listener.CancelPriaseListener;
import com.zalnovex.yhglobal.manager.model.ICancelPraiseModel;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

public class CancelPraiseModelImpl implements ICancelPraiseModel {

    private final static String TAG = CancelPraiseModelImpl.class.getSimpleName();

    @Override
    public void cancelPraiseModel(String token, final CancelPriaseListener listener) {

        CancelPraiseBusiness.cancelPraise(token, new Listener<CancelPraiseBean>() {

            @Override
            public void onResponse(CancelPraiseBean response) {

                listener.onSuccess(response);

            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                BBGLogUtil.error(error);
                // Unlike the praise-adding model, the failure here carries the error's message
                // text, which may be null.
                listener.onFailure(error.getMessage());
            }
        });

    }

}
