/*
 * A StringRequest fixed to POST whose form fields come from setParams. Volley reads getParams when
 * it builds the body, so setParams must be called before the request is queued.
 */
package com.zalnovex.yhglobal.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * POST 表单请求，返回字符串
 */
public class StringPostRequest extends StringRequest {

    private Map<String, String> mParams;

    public StringPostRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
    }

    public void setParams(Map<String, String> params) {
        this.mParams = params;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Without params, the base getParams result is used.
        return mParams != null ? mParams : super.getParams();
    }
}
