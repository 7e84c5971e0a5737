/*
 * Fetches makeup page data and more normal products through MakeUpBusiness, and both report to an
 * IMakeUpListener through onSucess and onFailure. loadMoreNormalProducts takes the listener typed
 * with MakeUpNormalProBean, while getMakeUpData takes the raw type. Neither error path logs the
 * VolleyError.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpBean;
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpNormalProBean;
import com.zalnovex.yhglobal.manager.business.homepage.MakeUpBusiness;
import com.zalnovex.yhglobal.manager.listener.IMakeUpListener;
import com.zalnovex.yhglobal.manager.model.IMakeUpModel;

public class MakeUpModelImpl implements IMakeUpModel {
    @Override
    public void getMakeUpData(String url, final IMakeUpListener listener) {
        MakeUpBusiness.loadMakeUpData(url, new Response.Listener<MakeUpBean>() {
            @Override
            public void onResponse(MakeUpBean response) {
                listener.onSucess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Prefixing "" turns a null message into the text "null", so onFailure never gets
                // null from this request.
                String msg = "" + error.getMessage();
                listener.onFailure(msg);
            }
        });
    }

    @Override
    public void loadMoreNormalProducts(String itemsIdStringUrl, final IMakeUpListener<MakeUpNormalProBean> listener) {
        // itemsIdStringUrl goes to MakeUpBusiness unchanged.
        MakeUpBusiness.loadMoreNormalProducts(itemsIdStringUrl, new Response.Listener<MakeUpNormalProBean>() {
            @Override
            public void onResponse(MakeUpNormalProBean response) {
                listener.onSucess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike getMakeUpData, the message is forwarded unchanged here and can be null.
                listener.onFailure(error.getMessage());
            }
        });
    }
}
