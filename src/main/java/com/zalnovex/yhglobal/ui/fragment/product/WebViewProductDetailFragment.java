/*
 * Shows a product's HTML description, passed in the "webInfo" argument, in a CustWebView and
 * reports to an optional listener when it is done. onResume loads the HTML and calls
 * onPagerFinished from the client's onPageFinished, or calls it at once when there is no HTML, so
 * the listener hears back in both cases. The listener has to be set before onResume for that call
 * to reach it.
 */
package com.zalnovex.yhglobal.ui.fragment.product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.ui.widget.verticalSlide.CustWebView;
import com.zalnovex.yhglobal.utils.Utils;

public class WebViewProductDetailFragment extends Fragment {
    /**
     * Read from the arguments in onResume; keeps its earlier value when there are no arguments.
     */
    String webInfo;
    CustWebView webView_product_detail;

    private OnPagerFinishedListener onPagerFinishedListener;

    public void setOnPagerFinishedListener(OnPagerFinishedListener listener) {
        onPagerFinishedListener = listener;
    }

    public interface OnPagerFinishedListener {
        void onPagerFinished();
    }


    /**
     * Null until onCreateView has run.
     */
    public CustWebView getWebView_product_detail() {
        return webView_product_detail;
    }

    public static WebViewProductDetailFragment newInstance(Bundle args) {
        WebViewProductDetailFragment f = new WebViewProductDetailFragment();
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview_product_detail, null);
        webView_product_detail = (CustWebView) view.findViewById(R.id.webView_product_detail);
        // UTF-8 is used for loaded text that declares no charset.
        webView_product_detail.getSettings().setDefaultTextEncodingName("utf-8");

        return view;
    }


    @Override
    public void onResume() {
        super.onStart();

        Bundle bundle = getArguments();
        if (!Utils.isNull(bundle)) {
            webInfo = bundle == null ? "" : bundle.getString("webInfo");
        }

        // Null or empty HTML skips loading but still signals completion, so the caller is not left
        // waiting.
        if (webInfo != null && webInfo.length() > 0) {
            // Renders the string as text/html in UTF-8 with an empty base URL and history URL.
            webView_product_detail.loadDataWithBaseURL("", webInfo, "text/html", "UTF-8", "");
            webView_product_detail.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    if (onPagerFinishedListener != null)
                        onPagerFinishedListener.onPagerFinished();
                }
            });
        } else {
            if (onPagerFinishedListener != null)
                onPagerFinishedListener.onPagerFinished();
        }
    }
}
