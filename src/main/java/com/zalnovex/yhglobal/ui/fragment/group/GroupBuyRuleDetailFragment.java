/*
 * Shows group-buy rule content in one of two modes, chosen by an integer flag: 0 renders an HTML
 * string in a web view, and any other value hides the web view and shows a bundled drawable in an
 * image view. The factory puts the flag and data into the arguments bundle, onCreate reads them
 * back, onCreateView inflates and keeps the root view, and initView looks up the child views and
 * picks the mode. Of the product-detail callbacks, only a successful description load does
 * anything: it loads that HTML into the web view behind a progress indicator, which the web view
 * client hides when the page finishes.
 */
package com.zalnovex.yhglobal.ui.fragment.group;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseFragment;
import com.zalnovex.yhglobal.manager.bean.product.ProductDetail;
import com.zalnovex.yhglobal.manager.bean.product.goods.FavoriteProduct;
import com.zalnovex.yhglobal.manager.bean.product.goods.GlobalSimpleGoodsDetail;
import com.zalnovex.yhglobal.manager.bean.product.goods.ProductDetailDesc;
import com.zalnovex.yhglobal.manager.presenter.ProductDetailPresenter;
import com.zalnovex.yhglobal.ui.iview.IProductDetailView;
import com.zalnovex.yhglobal.ui.widget.group.TouchWebView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * @Description 拼团规则详情
 */
public class GroupBuyRuleDetailFragment extends BaseFragment implements IProductDetailView {

    private View mContentView;
    private String mData;
    private int flag;
    private TouchWebView mWebView;
    private SimpleDraweeView mGroupRule;
    private ProductDetailPresenter mProductDetailPresenter;
    private String mWebInfo;

    /**
     * Passing values through setArguments lets the framework restore them when it recreates the
     * fragment.
     */
    public static Fragment instanse(int flag, String data) {
        GroupBuyRuleDetailFragment fragment = new GroupBuyRuleDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        bundle.putInt("flag", flag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Arguments must come from instanse, because getArguments returns null for a fragment
        // built any other way.
        mData = bundle.getString("data");
        // A missing flag reads as 0, which selects web view mode.
        flag = bundle.getInt("flag");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept in a field because the local findViewById helper searches within it.
        mContentView = inflater.inflate(R.layout.fragment_groupbuy_img_detail, null);

        return mContentView;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Depends on mContentView, so initView must run after onCreateView.
        mWebView = ((TouchWebView) findViewById(R.id.webview));
        mGroupRule = ((SimpleDraweeView) findViewById(R.id.group_rule));
        // The res scheme with the package name and the drawable's integer id lets the image view
        // load a local resource as a URI.
        Uri uri = Uri.parse("res://com.zalnovex.yhglobal/" + R.drawable.group_buy_rule);
        // For example, flag 1 hides the web view and shows the rule image.
        if (flag == 0) {
            mWebView.setVisibility(View.VISIBLE);
            mGroupRule.setVisibility(View.GONE);
            initWebSetting();    // 初始化webSettings

            // With null or empty data, the web view stays visible but blank.
            if (!TextUtils.isEmpty(mData)) {
                mWebView.loadDataWithBaseURL("", mData, "text/html", "UTF-8", "");
                mWebView.setWebViewClient(new MyWebViewClient());
            }
        } else {
            mWebView.setVisibility(View.GONE);
            mGroupRule.setImageURI(uri);
            mGroupRule.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void initPresenter() {

    }

    private View findViewById(int id) {

        return mContentView.findViewById(id);
    }

    @Override
    public void getProductDetailSuccess(ProductDetail productDetailBean) {

    }

    @Override
    public void getProductSpecSuccess(GlobalSimpleGoodsDetail goodsBean) {

    }

    @Override
    public void getProductDetailFail(String errorMsg) {

    }

    @Override
    public void getProductSpecFail(String errorMsg) {

    }

    @Override
    public void addDirectProductSuccess() {

    }

    @Override
    public void addDirectProductFailure(String s) {

    }

    @Override
    public void onLoadProductDescGetSuccess(ProductDetailDesc productDetailDesc) {
        // An empty description is ignored, so any content already loaded stays on screen.
        if (!TextUtils.isEmpty(productDetailDesc.data.info)) {
            mWebInfo = productDetailDesc.data.info;
            showWebView();
        }
    }

    /**
     * 展示描述信息
     */
    private void showWebView() {
        // If the web view isn't bound yet, the info is kept in mWebInfo but not loaded.
        if (!TextUtils.isEmpty(mWebInfo) && mWebView != null) {
            // This progress indicator is hidden in MyWebViewClient.onPageFinished.
            showProgress(true, "");
            mWebView.loadDataWithBaseURL("", mWebInfo, "text/html", "UTF-8", "");
            mWebView.setWebViewClient(new MyWebViewClient());
        }
    }

    /**
     * 设置webView属性
     */
    private void initWebSetting() {
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // Skips the cache, so each load renders the supplied HTML fresh.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
    }

    @Override
    public void onLoadProductDescGetFailure(String info) {

    }

    @Override
    public void onLoadProductFavGetSuccess(FavoriteProduct favoriteBean) {

    }

    @Override
    public void onLoadProductFavGetFailure(String info) {

    }

    /**
     * webView请求状态辅助
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true blocks every link navigation, so the view stays on the supplied HTML.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Also runs after the flag-0 load in initView, where no progress indicator was shown.
            hideProgress();
        }
    }
}
