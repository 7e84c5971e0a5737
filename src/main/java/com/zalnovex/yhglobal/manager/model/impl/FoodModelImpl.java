/*
 * Loads brand data for one product category through FoodBusiness and relays the MakeUpBrandBean
 * reply, or a failure text, to IFoodListener. Both listeners are built before loadFoodData is
 * called.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpBrandBean;
import com.zalnovex.yhglobal.manager.business.homepage.FoodBusiness;
import com.zalnovex.yhglobal.manager.listener.IFoodListener;
import com.zalnovex.yhglobal.manager.model.IFoodModel;

/********************************************************************************************
 * @描述: 食品与保健Model
 ********************************************************************************************/
public class FoodModelImpl implements IFoodModel {
    @Override
    public void getFoodData(String proCategory, final IFoodListener listener) {

        Listener<MakeUpBrandBean> makeUpBrandBeanListener = new Listener<MakeUpBrandBean>() {
            @Override
            public void onResponse(MakeUpBrandBean makeUpBrandBean) {
                // The success path calls the listener without a null check, so a listener is
                // needed for a reply to be delivered here.
                listener.onSuccess(makeUpBrandBean);
            }
        };

        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // If the listener is null, no callback is made. The
                // caller then hears neither success nor failure for this request.
                if (listener != null) {
                    // The failure text falls back in order: the error's message if present, else
                    // String.valueOf(volleyError), which gives the error's toString, or "null"
                    // when the error itself is null.
                    listener.onFailure(volleyError != null && volleyError.getMessage() != null
                            ? volleyError.getMessage() : String.valueOf(volleyError));
                }
            }
        };

        FoodBusiness.loadFoodData(proCategory, makeUpBrandBeanListener, errorListener);

    }
}
