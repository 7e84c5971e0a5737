/*
 * Keeps its own reference to the listener because deliverResponse, overridden here, hands every
 * parsed T straight to it with no filtering.
 */
package com.zalnovex.yhglobal.net;

import com.android.volley.Response;

import java.util.Map;

/**
 * Gson 请求：与 GsonParseRequest 相同的 Cookie、时间同步和解析，但每个解析成功的返回都交给 listener，
 * 由调用方用 VerificationUtil 判断 code（成功 / token 失效 / 失败信息）
 */
public class GsonRequest<T> extends GsonParseRequest<T> {

    private final Response.Listener<T> mListener;

    public GsonRequest(int methodType, String url, Class<T> clazz, Map<String, String> headers, Map<String, String> params,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(methodType, url, clazz, headers, params, listener, errorListener);
        this.mListener = listener;
    }

    @Override
    protected void deliverResponse(T response) {
        // With no listener, the parsed response is dropped silently.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
