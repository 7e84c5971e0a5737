/*
 * Shows a page in a JavaScript-enabled WebView and exposes a TagClouldJsCallback to its scripts
 * under the name AndroidJavascriptBridge. The bridge stays only while navigation remains on the
 * first URL's host. It is removed for other hosts and recreated when navigation returns to that
 * host. Script strings handed to callback are queued through mHandler and then loaded on the
 * handler's thread.
 */
package com.zalnovex.yhglobal.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnovex.yhglobal.utils.html.BBGJsCallback;
import com.zalnovex.yhglobal.utils.html.TagClouldJsCallback;

@SuppressLint("NewApi")
public class TagClouldWebView extends WebView implements BBGJsCallback.LoadJavascriptCallback {
	TagClouldJsCallback callback;
	public TagClouldWebView(Context context) {
		super(context);
	}

	public TagClouldWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public TagClouldWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public TagClouldWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void showWebView(String url) {
		getSettings().setJavaScriptEnabled(true);
		getSettings().setLoadWithOverviewMode(true);
		getSettings().setUseWideViewPort(true);
		getSettings().setSupportZoom(true);
		getSettings().setBuiltInZoomControls(true);
		getSettings().setDefaultTextEncodingName("utf-8");
		getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 缓存模式
		getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

		final String bridgeHost = Uri.parse(url).getHost();
		loadUrl(url);
		callback = new TagClouldJsCallback(getContext(),this,this);
		addJavascriptInterface(callback, "AndroidJavascriptBridge");
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// AndroidJavascriptBridge 只对首页同一主机的页面开放
				String host = Uri.parse(url).getHost();
				if (host == null || !host.equalsIgnoreCase(bridgeHost)) {
					removeJavascriptInterface("AndroidJavascriptBridge");
					view.loadUrl(url);
					return true;
				}
				view.loadUrl(url);
				// A fresh callback replaces the field on each same-host link, and the interface is
				// registered again.
				callback = new TagClouldJsCallback(getContext(),TagClouldWebView.this,TagClouldWebView.this);
				addJavascriptInterface(callback, "AndroidJavascriptBridge");
				return true;
			}
		});

		setWebChromeClient(new WebChromeClient());
	}
	
	public static final int ACTION_LOAD = 5;
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this view.
	 * Messages with any other what value are ignored.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {

			case ACTION_LOAD:
				String javascript = msg.obj.toString();

				TagClouldWebView.this.loadUrl(javascript);
				break;
			}
		}
	};
	

	@Override
	public void callback(String javascript) {
		// Queues the script instead of loading it directly, so loadUrl runs on the handler's
		// thread rather than the caller's.
		Message msg = mHandler.obtainMessage();
		msg.obj= javascript;
		msg.what= ACTION_LOAD;
		mHandler.sendMessage(msg);
	}
}
