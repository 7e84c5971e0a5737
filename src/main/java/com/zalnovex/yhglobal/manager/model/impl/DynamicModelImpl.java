package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.business.usercenter.DynamicBusiness;
import com.zalnovex.yhglobal.manager.listener.IDynamicListener;
import com.zalnovex.yhglobal.manager.model.IDynamicModel;

/**
 * The class is kept so each request can build a DynamicBusiness typed to T. The reply reaches the
 * listener already as T.
 */
public class DynamicModelImpl<T> implements IDynamicModel<T> {

    private Class<T> mClass;

    public DynamicModelImpl(Class<T> clazz) {
        mClass = clazz;
    }

    @Override
    public void getDynamicData(String orderNo, final IDynamicListener<T> listener) {
        // A new DynamicBusiness is made per call, so no state is shared between requests.
        DynamicBusiness<T> db = new DynamicBusiness<T>(mClass);
        db.getDynamicData(orderNo, new Listener<T>() {

            @Override
            public void onResponse(T response) {
                listener.onSucess(response);
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onFailure(error.getMessage());
            }
        });

    }

}
