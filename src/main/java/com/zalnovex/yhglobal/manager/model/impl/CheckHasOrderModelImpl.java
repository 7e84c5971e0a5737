/*
 * Asks CheckHasOrderBusiness whether there is an order and relays the reply to
 * CheckHasOrderListener: the CheckHasOrderBean is passed on unchanged, and an error is logged and
 * reduced to its message.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.usercenter.CheckHasOrderBean;
import com.zalnovex.yhglobal.manager.business.usercenter.CheckHasOrderBusiness;
import com.zalnovex.yhglobal.manager.listener.CheckHasOrderListener;
import com.zalnovex.yhglobal.manager.model.ICheckHasOrderModel;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

public class CheckHasOrderModelImpl implements ICheckHasOrderModel {

    private final static String TAG = CheckHasOrderModelImpl.class.getSimpleName();

    @Override
    public void checkHasOrderModel(String token, final CheckHasOrderListener listener) {

        // The token is forwarded as given, and this class reads nothing from the bean, so deciding
        // whether an order exists is left entirely to the listener.
        CheckHasOrderBusiness.checkHasOrder(token, new Listener<CheckHasOrderBean>() {

            @Override
            public void onResponse(CheckHasOrderBean response) {
                listener.onSuccess(response);
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                BBGLogUtil.error(error);
                listener.onFailure(error.getMessage());
            }
        });

    }

}
