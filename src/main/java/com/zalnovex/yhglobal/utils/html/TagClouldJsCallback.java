/*
 * Serves a tag-cloud page through the same reply path as BBGJsCallback. vSetupInfoOfTag answers a
 * page request by building JSON and handing a javascript: call to the shared
 * LoadJavascriptCallback, with the payload carrying the tags, the system name and the page's
 * callback names. vSearchByTag only writes the message it receives to the log. The callback passed
 * to the constructor must be non-null before the page asks for tags.
 */
package com.zalnovex.yhglobal.utils.html;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Js调用
 */
@SuppressLint("NewApi")
public class TagClouldJsCallback {

    private Context mContext;
    private WebView webview;

    private BBGJsCallback.LoadJavascriptCallback mLoadJavascriptCallback;

    public TagClouldJsCallback(final Context context, final WebView webview, final BBGJsCallback.LoadJavascriptCallback loadJavascriptCallback) {
        this.mContext = context;
        this.webview = webview;
        this.mLoadJavascriptCallback = loadJavascriptCallback;
    }


    @JavascriptInterface
    public void vSetupInfoOfTag(String funName, final String callbackMethod, final String callbackMethodKey) {
        // Skips the reply when funName is empty, as BBGJsCallback.ready does.
        if (!Utils.isEmpty(funName)) {
            JSONObject j = new JSONObject();
            try {
                // The tags are fixed: 26 entries alternating "123" and "456", so the page always
                // gets the same list whatever it sends.
                JSONArray js = new JSONArray();
                js.put("123");
                js.put("456");
                js.put("123");
                js.put("456");
                js.put("123");
                js.put("456");
                js.put("123");
                js.put("456");
                js.put("123");
                js.put("456");
                js.put("123");
                js.put("456");
                js.put("123");
                js.put("456");
                js.put("123");
                js.put("456");
                js.put("123");
                js.put("456");
                js.put("123");
                js.put("456");
                js.put("123");
                js.put("456");
                js.put("123");
                js.put("456");
                js.put("123");
                js.put("456");
                j.put("tags", js);
                j.put("system", "ANDROID");
                j.put("callbackMethod", callbackMethod);
                j.put("callbackMethodKey", callbackMethodKey);
            } catch (JSONException e) {
                BBGLogUtil.error(e);
            }
            // A JSONException while filling j still sends whatever was added before it, for
            // example the tags without callbackMethod.
            String javascript = "javascript:" + funName + "('" + j.toString() + "')";
            mLoadJavascriptCallback.callback(javascript);
        }
    }

    @JavascriptInterface
    public void vSearchByTag(String message) {
        // Writes the page's message to logcat under the tag tagcloud; no navigation or reply
        // follows.
        Log.d("tagcloud",message);
    }

}
