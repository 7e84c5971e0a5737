/*
 * Forwards a praise request to AddPraiseBusiness and turns its two Volley callbacks into
 * AddPraiseListener calls: a parsed AddPraiseBean goes straight to onSuccess, and a network or
 * parse error is logged with BBGLogUtil and then reported through parseError.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.AddPraiseBean;
import com.zalnovex.yhglobal.manager.business.product.AddPraiseBusiness;
import com.zalnovex.yhglobal.manager.listener.AddPraiseListener;
import com.zalnovex.yhglobal.manager.model.IAddPraiseModel;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

public class AddPraiseModelImpl implements IAddPraiseModel {
    private final static String TAG = AddPraiseModelImpl.class.getSimpleName();

    @Override
    public void AddPraiseModel(String token,
            final AddPraiseListener listener) {

        AddPraiseBusiness.addPraise(token, new Listener<AddPraiseBean>() {

            @Override
            public void onResponse(AddPraiseBean response) {

                listener.onSuccess(response);

            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                BBGLogUtil.error(error);
                // Unlike the other models here, no error text is passed on, so the listener only
                // learns that the request failed, not why.
                listener.parseError();
            }
        });

    }

}
