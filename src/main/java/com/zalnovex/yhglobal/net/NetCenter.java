/*
 * Central entry point for HTTP calls: a lazily created singleton that checks connectivity and then
 * queues Volley requests through VolleyRequestManager. gson and gsonPost write extra entries into
 * the caller's params map before building GsonRequest or GsonParseRequest: device fields built
 * once in the constructor, a clock-corrected timestamp, a native secrt value and, for a logged-in
 * user, a native sign plus accessToken. The static timestamp offset is written by GsonParseRequest
 * and read by addSystemParams. timestampStr carries the value just set in addSystemParams into
 * secretPrams, so those two must run back to back.
 */
package com.zalnovex.yhglobal.net;

import android.content.Context;
import android.os.Build;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalnovex.yhglobal.app.Config;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.ChannelUtils;
import com.zalnovex.yhglobal.utils.Installation;
import com.zalnovex.yhglobal.utils.NetUtils;
import com.zalnovex.yhglobal.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class NetCenter {
    private static final String TAG = NetCenter.class.getSimpleName();
    private static NetCenter mNetCenter;
    /**
     * RequestMap
     */
    private static Map<Context, RequestQueue> mRequestMap;
    /**
     * Server time minus local time in milliseconds; stays 0 until a response carries a timestamp
     * header.
     */
    public static long timestamp = 0;//与服务器的时间差，毫秒
    private static Map<String, String> defaultParamMap;
    /**
     * String form of the last timestamp written into params; secretPrams reads it for the
     * signature.
     */
    public static String timestampStr="";

    static {
        // Loaded when the class initializes, before anything here calls a Secrt native method.
        System.loadLibrary("bbgndkcore");
        System.loadLibrary("urlsecrt100");
    }

    /**
     * 构造方法
     */
    private NetCenter() {
        // Defaults are computed only here, so device values and the push ID are fixed at the first
        // getInstance call.
        mRequestMap = new HashMap<Context, RequestQueue>();
        defaultParamMap = new HashMap<String, String>(12);
        setDefaultParamMap();
    }

    /**
     * 获得实例
     *
     * @return
     */
    public static synchronized NetCenter getInstance() {
        if (mNetCenter == null) {
            mNetCenter = new NetCenter();
        }
        return mNetCenter;
    }

    /**
     * 发送一个post请求
     *
     * @param aMap
     * @param url
     * @param listener
     * @param errorListener
     */
    public void post(Map<String, String> aMap, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {

        NetUtils netUtils = new NetUtils();

        // With no connection, the error listener is called on the caller's thread and nothing is
        // queued.
        if (!netUtils.isNetworkConnected()) {
            errorListener
                    .onErrorResponse(new VolleyError("网络不可用，请检查网络设置."));
        } else {
            StringPostRequest mRequest = new StringPostRequest(url, listener,
                    errorListener);
            mRequest.setParams(aMap);
            VolleyRequestManager.addRequest(mRequest, "");
        }

    }

    /**
     * 设置超时时间，不重试
     */
    private Request setRetryPolicy(Request request) {
        // Each request gets a single attempt, with a 2500 ms timeout or 5000 ms when Config.DEBUG
        // is set. With zero retries, the backoff multiplier has no effect.
        int timeout = 2500;
        if (Config.DEBUG) {
            timeout = 5000;
        }
        request.setRetryPolicy(new DefaultRetryPolicy(
                timeout, 0, 1.0f));
        return request;
    }

    /**
     * 采用get的方法来请求网络
     *
     * @param url
     * @param listener
     * @param errorListener
     */
    public void get(String url, Response.Listener<String> listener,
                    Response.ErrorListener errorListener) {
        NetUtils netUtils = new NetUtils();
        if (netUtils.isNetworkConnected()) {
            StringRequest aRequest = new StringRequest(url, listener, errorListener);
            VolleyRequestManager.addRequest(aRequest, "");
        } else {
            errorListener
                    .onErrorResponse(new VolleyError("网络不可用，请检查网络设置."));
        }
    }

    public <T> void gson(int type, String url, Class<T> clazz, Map<String, String> headers, Map<String, String> params,
                         Response.Listener<T> listener, Response.ErrorListener errorListener) {
        if (!MyApplication.isNetConnected()) {
            errorListener.onErrorResponse(new VolleyError());
        } else {
            // params must be a non-null, mutable map, because the system parameters are written
            // into it in place and the returned map is not used.
            addSystemParams(params);
            // The copy without accessToken exists only for this log line, keeping the token out of
            // it while the real map still carries it.
            Map<String, String> loggedParams = new HashMap<String, String>(params);
            loggedParams.remove("accessToken");
            BBGLogUtil.debug("params===>" + loggedParams.toString());
            // In debug mode, a trace-debug-id header of brand, model and imei is added, creating
            // the header map if none was passed.
            if (Config.debugMoed) {
                if (headers == null) {
                    headers = new HashMap<String, String>();
                }
                String value = Build.BRAND + "-" + Build.MODEL + "_" + Config.imei;
                headers.put("trace-debug-id", value);
            }
            Request<T> aRequest = new GsonRequest<T>(type, url, clazz, headers, params, listener, errorListener);
            VolleyRequestManager.addRequest(setRetryPolicy(aRequest), url);
        }
    }

    public <T> void gsonPost(String url, Class<T> clazz, Map<String, String> headers, Map<String, String> params,
                             Response.Listener<T> listener, Response.ErrorListener errorListener) {
        if (!MyApplication.isNetConnected()) {
            errorListener.onErrorResponse(new VolleyError());
        } else {
            addSystemParams(params);
            Map<String, String> loggedParams = new HashMap<String, String>(params);
            loggedParams.remove("accessToken");
            BBGLogUtil.debug("params===>" + loggedParams.toString());
            if (Config.debugMoed) {
                // Once this map is non-null, GsonParseRequest no longer adds its own Cookie
                // header.
                if (headers == null) {
                    headers = new HashMap<String, String>();
                }
                String value = Build.BRAND + "-" + Build.MODEL + "_" + Config.imei;
                headers.put("trace-debug-id", value);
            }
            Request<T> aRequest = new GsonParseRequest<T>(Request.Method.POST, url, clazz, headers, params, listener, errorListener);
            aRequest = setRetryPolicy(aRequest);
            // The tag is the URL followed by the whole params string, including the timestamp and
            // secrt values.
            VolleyRequestManager.addRequest(aRequest, url.toString() + params.toString());
        }
    }

    private void setDefaultParamMap() {
        // Screen is sent as width*height, for example 1080*1920.
        defaultParamMap.put("screen", MyApplication.displayWidth + "*" + MyApplication.displayHeight);
        String eCode = Installation.getIMEICode();
        String uCode = Installation.getSIMCode();
        String uuId = Installation.getUUID();
        // A missing UUID is replaced by a fixed one, so uuId is never empty.
        if (Utils.isNull(uuId)) {
            uuId = "2806b5b7-c460-411d-8947-11ea7f62aba9";
        }
        defaultParamMap.put("eCode", eCode);
        defaultParamMap.put("mChannel", ChannelUtils.getChannel(MyApplication.getInstance()));
        defaultParamMap.put("phoneModel", Build.MANUFACTURER + "_" + Build.MODEL);
        defaultParamMap.put("systemVersion", Build.VERSION.RELEASE);
        defaultParamMap.put("source", "android");
        defaultParamMap.put("uuId", uuId);
        defaultParamMap.put("uCode", uCode);
        // These are fixed literals, and version must match the literal secretPrams writes into the
        // signature string.
        defaultParamMap.put("versionCode", String.valueOf(60));
        defaultParamMap.put("version", "2.2.3");
        String jgPushID = MyApplication.getRegPushId();
        // JGpushID is only sent when a push ID was already registered when the singleton was
        // built.
        if (!Utils.isNull(jgPushID)) {
            defaultParamMap.put("JGpushID", jgPushID);
        }
    }

    Map<String, String> addSystemParams(Map<String, String> params) {
        // putAll overwrites any caller entry that uses the same key as a default.
        params.putAll(defaultParamMap);
        // The offset corrects local time; with an offset of 500 and local time 20000, the
        // timestamp sent is 20500.
        long timestamp1 = timestamp + System.currentTimeMillis();
        timestampStr = String.valueOf(timestamp1);
        params.put("timestamp", timestampStr);
        String eCode = defaultParamMap.get("eCode");
        String uCode = defaultParamMap.get("uCode");
        String secrt = Secrt.secrt(timestamp1, eCode, uCode);
        params.put("secrt", secrt);
        if (UserInfoManager.getInstance().isLogin()) {
            // params is never empty here because the defaults were just added, so secretPrams
            // returns the same map with sign added.
            params = secretPrams(params);
            params.put("accessToken", UserInfoManager.getInstance().getToken());
        }
        return params;
    }

    private Map<String, String> secretPrams(Map<String, String> params1) {

        Map<String, String> params = null;
        if (params1 != null && params1.size() > 0) {
            // The signed text is secret, accessToken=token, method=value, version=2.2.3,
            // timestamp=timestampStr, params=value and then the secret again, with no separators.
            // A missing method or params entry is appended as the text "null".
            StringBuffer signSB = new StringBuffer();
            signSB.append(UserInfoManager.getInstance().getSecret());
            signSB.append("accessToken=");
            signSB.append(UserInfoManager.getInstance().getToken());
            signSB.append("method=");
            signSB.append(params1.get("method"));
            signSB.append("version=");
            signSB.append("2.2.3");
            signSB.append("timestamp=");
            signSB.append(timestampStr);
            signSB.append("params=");
            signSB.append(params1.get("params"));
            signSB.append(UserInfoManager.getInstance().getSecret());
            String sign = Secrt.sign(UserInfoManager
                    .getInstance().getSecret(), signSB.toString());
            params1.put("sign", sign);
            BBGLogUtil.debug("request:"+params1.toString());
        } else {
            // addSystemParams never reaches this branch, since it adds the defaults first.
            BBGLogUtil.debug("参数为空");
            return params = new HashMap<>();
        }
        return params1;
    }

    /**
     * Returns the digest as lower-case hex with two characters per byte, 32 in all.
     */
    public static String md5(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            byte[] messageDigest = digest.digest(s.getBytes("UTF-8"));
            // Create Hex String
            StringBuilder hexString = new StringBuilder(
                    2 * messageDigest.length);
            for (byte b : messageDigest) {
                // Masking turns a negative byte into 0 to 255; byte 0x0A becomes "0a" through the
                // leading zero, and byte -1 becomes "ff".
                final int value = b & 0XFF;
                if (value < 0x10) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(b & 0xFF));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
    }

    /**
     * 获取基本参数
     */
    public Map<String, String> getBaseParams() {
        // A new mutable map on each call, so callers can add entries freely.
        Map<String, String> aMap = new HashMap<String, String>();
        return aMap;
    }

    /**
     * 请求数据
     */
    public void test(String user, String pwd, Response.Listener<String> listener,
                     Response.ErrorListener errorListener) {
        String tag = "http://www.baidu.com";
        // The params go through post, so the connectivity check applies before anything is queued.
        Map<String, String> params = getBaseParams();
        params.put("user", user);
        params.put("pwd", pwd);
        post(params, tag, listener, errorListener);
    }
}
