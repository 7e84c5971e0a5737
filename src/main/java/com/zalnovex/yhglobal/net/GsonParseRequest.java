/*
 * A Volley request that sends header and form maps, decodes the body with Gson into the given
 * class, and routes the result by the server's business code. Volley calls parseNetworkResponse
 * off the main thread. It stores the server clock offset in NetCenter.timestamp, saves any
 * Set-Cookie into MyApplication and builds the typed object. deliverResponse then passes a
 * ResponseBean with code 0000 to the listener, or turns other codes into TokenError or
 * ResponseError. The cookie saved here is the one the constructor sends on later requests that
 * pass no headers.
 */
package com.zalnovex.yhglobal.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class GsonParseRequest<T> extends Request<T> {
    protected static final String PROTOCOL_CHARSET = "UTF-8";

    private static final String CODE_SUCEED = "0000";//成功返回码
    private static final String TOKEN_OUT_0099 = "0099";//token过期返回码
    private static final String TOKEN_OUT_0098 = "0098";//token过期返回码
    /**
     * Gson解析类
     */
    private final Gson mGson = new Gson();
    /**
     * 解析的json对应的类型
     */
    private final Class<T> mClazz;
    /**
     * 添加的头部信息
     */
    private final Map<String, String> mHeaders;
    /**
     * 请求参数
     */
    private final Map<String, String> mParams;
    private final Response.Listener<T> mListener;

    /**
     * When headers is null, a new map is built with a Cookie entry from the stored cookie string,
     * or an empty value when none is stored. A caller-supplied map is used as is, with no Cookie
     * added.
     */
    public GsonParseRequest(int methodType, String url, Class<T> clazz, Map<String, String> headers, Map<String, String> params,
                            Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(methodType, url, errorListener);
        this.mClazz = clazz;
        if (headers == null) {
            headers = new HashMap<String, String>();
            String strCookie = MyApplication.getCookieStr();
            if (strCookie != null && strCookie.length() > 0) {
                headers.put("Cookie", strCookie);
            } else {
                headers.put("Cookie", "");
            }
        }
        this.mHeaders = headers;
        this.mParams = params;
        this.mListener = listener;
    }

    public Map<String, String> getHeaders() throws AuthFailureError {
        // mHeaders is never null after the constructor, so the fallback is not reached.
        return mHeaders != null ? mHeaders : super.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mParams != null ? mParams : super.getParams();
    }

    @Override
    protected void deliverResponse(T response) {
        // Only ResponseBean results are routed. Code 0000 goes to the listener, 0098 or 0099 to
        // the error listener as TokenError, and any other code whose msg is not "OK" becomes a
        // ResponseError holding that msg. Any other result type, or a failing code whose msg is
        // exactly "OK", reaches neither listener.
        if(mListener != null && response instanceof ResponseBean) {
            if(CODE_SUCEED.equals(((ResponseBean) response).code)){
                mListener.onResponse(response);
            }else if(TOKEN_OUT_0098.equals(((ResponseBean) response).code) || TOKEN_OUT_0099.equals(((ResponseBean) response).code)){
                deliverError(new TokenError());
            }else if(!"OK".equals(((ResponseBean) response).msg)) {
                deliverError(new ResponseError(((ResponseBean) response).msg));
            }
        }
    }

    /**
     * 重写（解析）
     */
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        // The server's timestamp header minus local time gives the offset NetCenter adds back when
        // building params. For example, a header of 10500 read at local time 10000 stores 500. A
        // missing or non-numeric header throws, is logged, and leaves the previous offset
        // unchanged.
        try {//时间服务器同步
            long sysTime = Long.parseLong(response.headers.get("timestamp"));
            NetCenter.timestamp = sysTime - System.currentTimeMillis();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
        Response<T> result;
        try {
            // The charset comes from the Content-Type header, falling back to UTF-8.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            // The new cookie replaces the stored one, so the next request built without headers
            // sends it.
            if (response.headers.containsKey("Set-Cookie")) {
                String value = response.headers.get("Set-Cookie");
                MyApplication.setCookieStr(value);
            }
            BBGLogUtil.debug("response:" + json);
            // 把json串解析成我们自己定义的类（比如User类、Article类）
            T gsonObject = mGson.fromJson(json, mClazz);
            result = Response.success(gsonObject, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    @Override
    protected String getParamsEncoding() {
        // Form parameters in the POST body are encoded as UTF-8.
        return PROTOCOL_CHARSET;
    }
}
