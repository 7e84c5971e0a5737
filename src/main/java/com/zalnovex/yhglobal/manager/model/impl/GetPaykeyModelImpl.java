/*
 * Fetches a PayKeyBean for the given token through GetPayKeyBusiness and reports it through the
 * getPaykeySuccess and getPaykeyFailure callbacks of GetPayKeyListener, which are named
 * differently from the onSuccess and onFailure pair used by the other models.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.pay.PayKeyBean;
import com.zalnovex.yhglobal.manager.business.settlement.GetPayKeyBusiness;
import com.zalnovex.yhglobal.manager.listener.GetPayKeyListener;
import com.zalnovex.yhglobal.manager.model.IGetPaykeyModel;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

public class GetPaykeyModelImpl implements IGetPaykeyModel {
    private static final String TAG = GetPaykeyModelImpl.class.getSimpleName();

    @Override
    public void getPaykeyModel(String token, final GetPayKeyListener paykeyListener) {

        GetPayKeyBusiness.getPayKey(token, new Listener<PayKeyBean>() {

            @Override
            public void onResponse(PayKeyBean payKeyBean) {
                paykeyListener.getPaykeySuccess(payKeyBean);
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                BBGLogUtil.error(volleyError);
                // toString() is used rather than getMessage(), so the failure text is never null
                // and begins with the error's class name, followed by its message when there is
                // one.
                paykeyListener.getPaykeyFailure(volleyError.toString());
            }
        });

    }

}
