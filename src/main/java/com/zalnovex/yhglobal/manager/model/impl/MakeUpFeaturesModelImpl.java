/*
 * Loads the makeup features data through MakeUpFeaturesBusiness and passes the result to an
 * IMakeupFeaturesListener. Only the error path checks whether a listener was given, and it chooses
 * a fallback text when no message exists.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpFeaturesBeanList;
import com.zalnovex.yhglobal.manager.business.homepage.MakeUpFeaturesBusiness;
import com.zalnovex.yhglobal.manager.listener.IMakeupFeaturesListener;
import com.zalnovex.yhglobal.manager.model.IMakeUpFeaturesModel;

public class MakeUpFeaturesModelImpl implements IMakeUpFeaturesModel{
    @Override
    public void getMakeUpFeaturesData(String url, final IMakeupFeaturesListener listener) {
        MakeUpFeaturesBusiness.loadMakeupFeaturesData(url, new Response.Listener<MakeUpFeaturesBeanList>() {

            @Override
            public void onResponse(MakeUpFeaturesBeanList response) {

                // The success path calls the listener directly, without the listener check used in
                // the error path.
                listener.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Failures reach the listener whenever one is set; an error without a message
                // is reported by its description instead.
                if (listener == null) {

                } else {
                    // Worked cases: a VolleyError with message "timeout" gives "timeout"; one
                    // without a message gives its toString(), the class name alone; a null error
                    // gives the text "null".
                    String msg = (error != null && error.getMessage() != null)
                            ? error.getMessage() : String.valueOf(error);
                    listener.onFailure(msg);
                }
            }
        });
    }
}
