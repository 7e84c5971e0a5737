/*
 * Loads food-and-health product data with two kinds of request through FoodAndHealthBusiness:
 * getHealthProductData fetches a FondAndHealthBean for a page number, and loadMoreNormalProducts
 * fetches FondAndHealthNormalProBean items for the value passed as next. Each method builds its
 * success and error listeners first and then passes both to the business call, so both listener
 * objects exist before any reply can arrive. Neither path logs errors.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.fondandhealth.FondAndHealthBean;
import com.zalnovex.yhglobal.manager.bean.fondandhealth.FondAndHealthNormalProBean;
import com.zalnovex.yhglobal.manager.business.homepage.FoodAndHealthBusiness;
import com.zalnovex.yhglobal.manager.listener.IFoodAndHealthListener;
import com.zalnovex.yhglobal.manager.model.IFoodAndHealthModel;

public class FoodAndHealthModelImpl implements IFoodAndHealthModel {

    @Override
    public void getHealthProductData(final String pageNumber, final IFoodAndHealthListener listener) {

        // The listener parameter is a raw IFoodAndHealthListener, so the bean type handed to
        // onSucess is not checked at compile time.
        Listener<FondAndHealthBean> fondAndHealthBeanListener = new Listener<FondAndHealthBean>() {

            @Override
            public void onResponse(FondAndHealthBean fondAndHealthBeanResponse) {
                listener.onSucess(fondAndHealthBeanResponse);
            }
        };
        ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // String.valueOf turns a null message into the text "null", so onFailure never
                // receives null from this path.
                String s = String.valueOf(error.getMessage());
                listener.onFailure(s);
            }
        };

        FoodAndHealthBusiness.loadHealthData(pageNumber, fondAndHealthBeanListener, errorListener);


    }

    @Override
    public void loadMoreNormalProducts(final String next, final IFoodAndHealthListener<FondAndHealthNormalProBean> listener) {
        Response.Listener<FondAndHealthNormalProBean> fondAndHealthNormalProBeanListener = new Response.Listener<FondAndHealthNormalProBean>() {
            @Override
            public void onResponse(FondAndHealthNormalProBean badBean) {
                listener.onSucess(badBean);
            }
        };
        Response.ErrorListener errorListener1 = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Here the message is passed without String.valueOf, so, unlike
                // getHealthProductData, onFailure may receive null.
                listener.onFailure(volleyError.getMessage());
            }
        };
        FoodAndHealthBusiness.loadMoreNormalProducts(next,fondAndHealthNormalProBeanListener,errorListener1);

    }


}
