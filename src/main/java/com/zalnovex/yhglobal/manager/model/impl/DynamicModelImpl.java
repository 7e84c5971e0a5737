/*
 * Fetches order dynamics for one order number through DynamicBusiness and reports the result to
 * IDynamicListener.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.usercenter.dynamic.DynamicBean;
import com.zalnovex.yhglobal.manager.business.usercenter.DynamicBusiness;
import com.zalnovex.yhglobal.manager.listener.IDynamicListener;
import com.zalnovex.yhglobal.manager.model.IDynamicModel;

/**
 * Passes the DynamicBean reply of DynamicBusiness to the listener unchanged.
 */
public class DynamicModelImpl implements IDynamicModel {

    @Override
    public void getDynamicData(String orderNo, final IDynamicListener listener) {
        DynamicBusiness.getDynamicData(orderNo, new Listener<DynamicBean>() {

            @Override
            public void onResponse(DynamicBean response) {
                // The listener method is spelled onSucess and must match IDynamicListener exactly.
                listener.onSucess(response);
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike most models here, the error is not logged before its message, which may
                // be null, goes to onFailure.
                listener.onFailure(error.getMessage());
            }
        });

    }

}
