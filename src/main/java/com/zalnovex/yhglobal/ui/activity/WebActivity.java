/*
 * Hosts a page in an embedded WebView and connects it to native screens: login, product detail,
 * address list, coupons, sharing and image upload. The page calls the BBGJsCallback bridge, which
 * calls back into the interface methods here. Those methods pass work to the UI thread through
 * mHandler or handler, and that code starts activities or loads script URLs. Results from login,
 * camera and gallery return through onActivityResult, which answers whichever upload callback the
 * WebChromeClient stored. Every page load goes through loadUrl, so query parameters and the token
 * are added in one place.
 */
package com.zalnovex.yhglobal.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.Config;
import com.zalnovex.yhglobal.base.BaseFragmentActivity;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.manager.bean.usercenter.UserImageBean;
import com.zalnovex.yhglobal.manager.presenter.ShareGetPeachPresenter;
import com.zalnovex.yhglobal.ui.activity.product.ProductDetailActivity;
import com.zalnovex.yhglobal.ui.activity.useraddress.UserAddressActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.MyCouponActivity;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.FileUtils;
import com.zalnovex.yhglobal.utils.ShareUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.html.BBGJsCallback;
import com.zalnovex.yhglobal.utils.html.HttpUtils_2;
import com.zalnovex.yhglobal.utils.html.bean.ShareBean;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Suppresses the lint warning for setJavaScriptEnabled(true) in showWebView, which the bridge
 * needs in order to work.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends BaseFragmentActivity implements
        BBGJsCallback.ReadyCallback, BBGJsCallback.GgoodsProductCallback, BBGJsCallback.LoadJavascriptCallback, UMShareListener {

    /**
     * Intent extra keys. A caller puts the page address under URL, and initView reads the title
     * under the same "title" key.
     */
    public static final String URL = "url";
    public static final String TITLE = "title";
    /**
     * Message codes for mHandler: ACTION_LOAD runs a script URL, LOAD opens login and SHOW opens
     * product detail.
     */
    public static final int ACTION_LOAD = 5;
    public static final int OPEN_WITH = 90;
    public static final int LOAD = 2002;
    public static final int SHOW = 2004;

    /**
     * Request codes for startActivityForResult. They must stay distinct because onActivityResult
     * chooses its branch by these values alone.
     */
    private static final int REQ_CAMERA = 1;
    private static final int REQ_CHOOSE = 2;
    private static final int REQ_LOGIN = 3;
    private static final int REQ_FILE_UPLOAD_5 = 4;


    private static final String TAG = WebActivity.class.getSimpleName();

    WebView webview;

    ImageButton ivFooterLeft;

    ImageButton ivFooterCenter;

    LinearLayout layout_foot;

    /**
     * Starts as the page address from the intent. vShare later overwrites it with the link that
     * uMengShare sends out.
     */
    String url = "";

    /**
     * Bar title. onReceivedTitle replaces it with the page's own title only while it still equals
     * a fixed placeholder string.
     */
    public String title = "";
    /**
     * The three values below are saved by isLogin so they can be passed to callback.ready once the
     * login screen returns.
     */
    private String funName;
    private String callbackMethod;
    private String callbackMethodKey;
    private BBGJsCallback callback = null;

    Uri cameraUri;

    String imagePaths;

    Context mContext;

    /**
     * Sent to the product detail screen as its "isTg" extra.
     */
    public boolean isTag = false;

    /**
     * Created on the activity's thread, so the switch below runs on the UI thread even when a
     * bridge method sends the message from elsewhere. Handling is done in dispatchMessage rather
     * than handleMessage, so it applies to every message posted here.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case LOAD:
                    startActivityForResult(new Intent(WebActivity.this,
                            LoginActivity.class), REQ_LOGIN);
                    break;
                case ACTION_LOAD:
                    // The object is a script URL from callback(). It is loaded as a script, so the
                    // source and verification parameters are skipped.
                    String js = msg.obj.toString();
                    loadUrl(js, true);
                    break;
                case SHOW:
                    // Index 0 holds the product code and index 1 holds the shop code, which is an
                    // empty string when the one-argument overload was used.
                    String[] params = (String[]) msg.obj;
                    Intent intent = new Intent(WebActivity.this, ProductDetailActivity.class);
                    intent.putExtra("key_product_id", params[0]);
                    intent.putExtra("shopId", params[1]);
                    intent.putExtra("isTg",isTag);
                    startActivity(intent);
                    break;
                // The message object must be a UserImageBean. Only the first entry's url and
                // base64 string are passed back to the page, and an empty or null list passes
                // nothing.
                case 998:
                    hideProgress();
                    showToast(R.string.file_upload_success);
                    UserImageBean mUserImageBean=(UserImageBean)msg.obj;
                    if(null!=mUserImageBean&&null!=mUserImageBean.data&&mUserImageBean.data.size()>0){
                        callback.vReadyImage2(mUserImageBean.data.get(0).url,mUserImageBean.data.get(0).image_base64_str);
                    }
                    break;
                case 1002:
                    hideProgress();
                    showToast(R.string.file_upload_fail);
                    break;
            }
        }
    };

    /**
     * Share fields, filled by vShare and read by uMengShare.
     */
    public String shareImageUrl = "";
    public String shareContent = "";
    public String shareTitle = "";
    public String shareActivityId = "";
    private ProgressBar progress_horizontal;
    /**
     * Used only to post Runnables to the UI thread from the v* methods the page calls.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the receiver lasts exactly as long as
        // the activity.
        registerBoradcastReceiver();
        mShareGetPeachPresenter = new ShareGetPeachPresenter();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through the page history and only leaves the activity when
        // no history is left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private ShareGetPeachPresenter mShareGetPeachPresenter;

    /**
     * Sends the share dialog with the stored content, title, image and url. It then reports the
     * share to the presenter, using the page's activity id and the fixed type "activity".
     */
    private void uMengShare() {
        if (url != null) {
            UMImage urlImage = new UMImage(mContext, shareImageUrl);
            ShareUtil.share(this, shareContent, shareTitle, url, urlImage, this);
            mShareGetPeachPresenter.shareGetPeach(null,shareActivityId,"activity");
        }
    }

    /**
     * Applies the WebView settings and shows the footer bar only when the "isNav" extra is true
     * and the url is not empty. It then loads the page and attaches the bridge under the name that
     * page scripts use, AndroidJavascriptBridge.
     */
    public void showWebView(String url) {
        // 设置Web视图
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDefaultTextEncodingName("utf-8");
        //用于设置webView中缓存，可以有四个参数
        //LOAD_CACHE_ONLY : 不使用网络，只读取本地缓存数据
        //LOAD_DEFAULT：根据cache-control决定是否从网络上取数据。
        //LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
        //LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        //设置渲染优先级
        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        //https页面只按兼容模式混合加载http资源（不加载http脚本）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Available from API 21 onward. Older versions keep the WebView's default
            // mixed-content behaviour.
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        boolean isNav = getIntent().getBooleanExtra("isNav",false);
        if (!Utils.isNull(url) &&  url.length() > 0 && isNav) {
            vNavbar(true);
        }
        loadUrl(url, false);
        webview.addJavascriptInterface(callback, "AndroidJavascriptBridge");
        BBGLogUtil.debug(TAG, "url:" + url);
        webview.setWebViewClient(new MyWebViewClient());
        webview.setWebChromeClient(new BbgWebViewClient());
    }

    /**
     * Debug-only helper. It drops session cookies and sets a trace-debug-id cookie built from the
     * device brand, model and Config.imei for the given url. sync() pushes the cookie to the
     * WebView's store before the load.
     */
    public static void synCookies(Context context, String url) {
        String imei = Build.BRAND + "-" + Build.MODEL + "_" + Config.imei;
        Log.e("WebCookie", "cookise111111===" + imei);
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.setCookie(url, "trace-debug-id=" + imei + ":");
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Single entry point for every load. Ordinary URLs get the source and verification parameters
     * from HttpUtils_2. Script URLs skip those steps, and addToken also leaves them unchanged. The
     * user agent is replaced with a fixed string before each load.
     */
    void loadUrl(String url, boolean isScript) {
        if (!isScript) {
            url = HttpUtils_2.addSource(url);
            url = HttpUtils_2.addVeri(this, url);
        }
        if (Config.debugMoed) {
            synCookies(this, url);
        }
        url = addToken(url);
        webview.getSettings().setUserAgentString("androidglobal");
        webview.loadUrl(url);
    }

    /**
     * Appends the current user's token as a query parameter. For example, with token t1, "a/b"
     * becomes "a/b?token=t1" and "a/b?x=1" becomes "a/b?x=1&token=t1". Null, empty and javascript:
     * URLs are returned unchanged, and so is any URL when no token is stored.
     */
    String addToken(String url) {
        if (Utils.isNull(url) || url.startsWith("javascript:")) {
            return url;
        }
        String token = UserInfoManager.getInstance().getToken();
        if (!Utils.isEmpty(token)) {
            if (url.contains("?")) {
                url += "&token=" + token;
            } else {
                url += "?token=" + token;
            }
        }
        return url;
    }

    /**
     * Called by the bridge. It saves the callback names first so onActivityResult can resume the
     * page after login. When the user is already logged in, this method does nothing more.
     */
    @Override
    public void isLogin(String funName, String callbackMethod,
                        String callbackMethodKey) {
        this.funName = funName;
        this.callbackMethod = callbackMethod;
        this.callbackMethodKey = callbackMethodKey;
        if (!UserInfoManager.getInstance().isLogin()) {
            Message msg = mHandler.obtainMessage();
            msg.what = LOAD;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void callback(String js) {
        Message m = mHandler.obtainMessage();
        m.obj = js;
        m.what = ACTION_LOAD;
        mHandler.sendMessage(m);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_web);
        // initView later passes this url to showWebView, so it must be read here first.
        if (getIntent().hasExtra(WebActivity.URL)) {
            url = getIntent().getStringExtra(WebActivity.URL);
            // A url containing OPEN_TYPE=1 is passed to an external viewer and the activity
            // finishes without building its WebView.
            if (url != null && url.contains("OPEN_TYPE=1")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void initView() {
        if (getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
        }
        setTitle(title, R.drawable.titile_bar_left_icon,R.color.white, R.color.black_333);
        layout_foot = (LinearLayout) findViewById(R.id.footerWebViewBar);
        webview = (WebView) findViewById(R.id.webview);
        // The bridge receives this activity for each of its callback roles, along with the WebView
        // it drives.
        callback = new BBGJsCallback(this, webview, this, this,
                this);

        progress_horizontal = (ProgressBar) findViewById(R.id.progress_horizontal);

        mContext = this;

        initFooter();
        // Runs last because showWebView needs webview, callback and the footer views found above.
        showWebView(url);

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void goodsProduct(String spucode, String shopCode,boolean isTg) {
        Message msg = mHandler.obtainMessage();
        msg.obj =  new String[]{spucode, shopCode};
        msg.what = SHOW;
        mHandler.sendMessage(msg);
    }

    @Override
    public void goodsProduct(String spucode, boolean isTg) {
        goodsProduct(spucode,"",isTg);
    }

    @Override
    public void rightTitleOnClick(View v) {
        //show share
        uMengShare();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch must hand a value, or null, to the WebView's pending callback and then clear
        // the field. Otherwise the page's file input stays blocked.
        switch (requestCode) {
            case REQ_LOGIN:
                // Runs whatever the login result code is, so the page is resumed with the names
                // saved by isLogin even when the user backs out of login.
                this.callback.ready(funName, callbackMethod, callbackMethodKey);
                break;
            case REQ_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    // Only a successful capture is registered in the gallery and compressed. A
                    // cancelled capture hands null to the page.
                    afterOpenCamera();
                }
                try {
                    mUploadMessage.onReceiveValue(resultCode == Activity.RESULT_OK ? cameraUri : null);
                } catch (Exception exception) {
                    BBGLogUtil.error(exception);
                }
                mUploadMessage = null;
                break;
            case REQ_CHOOSE:
                // afterChosePic returns null when no image came back, which tells the page the
                // selection was cancelled.
                mUploadMessage.onReceiveValue(afterChosePic(data));
                mUploadMessage = null;
                break;
            case REQ_FILE_UPLOAD_5: {

                // No pending Lollipop-style callback exists, so the result is left to the
                // superclass.
                if (mFilePathCallback == null) {

                    super.onActivityResult(requestCode, resultCode, data);

                    return;

                }

                Uri[] results = null;

                if (resultCode == Activity.RESULT_OK) {

                    // A camera capture that writes to EXTRA_OUTPUT returns no data Intent, so the
                    // path saved in onShowFileChooser is used. For example, a stored path of
                    // "file:/…/JPEG_x.jpg" gives a one-element array.
                    if (data == null) {

                        if (mCameraPhotoPath != null) {

                            results = new Uri[]{

                                    Uri.parse(mCameraPhotoPath)

                            };

                        }

                    } else {

                        String dataString = data.getDataString();

                        if (dataString != null) {

                            results = new Uri[]{Uri.parse(dataString)};

                        }

                    }

                }
                // Always called, with null on cancel, so the WebView can open the chooser again.
                mFilePathCallback.onReceiveValue(results);
                mFilePathCallback = null;
                return;

            }
        }
    }

    /**
     * All three footer buttons share one listener, which tells them apart by view id.
     */
    private void initFooter() {

        ivFooterLeft = (ImageButton) findViewById(R.id.ib_footerbar_left);

        ivFooterCenter = (ImageButton) findViewById(R.id.ib_footerbar_center);

        ImageButton ivFooterRight = (ImageButton) findViewById(R.id.ib_footerbar_right);

        FooterOnClickListener listener = new FooterOnClickListener();

        ivFooterLeft.setOnClickListener(listener);

        ivFooterCenter.setOnClickListener(listener);

        ivFooterRight.setOnClickListener(listener);
    }

    /**
     * May be called off the UI thread, so the title bar is rebuilt through handler. When isShowing
     * is true, the bar gets a share text button in an accent colour; otherwise the plain bar is
     * restored.
     */
    public void vShareVisible(final boolean isShowing) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(isShowing){
                    setTitle(title, R.drawable.titile_bar_left_icon,"分享", R.color.white, R.color.black_333, R.color.color_f03468);
                }else{
                    setTitle(title, R.drawable.titile_bar_left_icon,R.color.white, R.color.black_333);
                }
            }
        });

        Log.i("yunhouglobal","webactivity vShareVisible isShowing:"+isShowing);
    }

    /**
     * Posts the progress display to the UI thread. Failures are logged and not thrown back to the
     * caller.
     */
    public void vShow() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    showProgress(false, "");
                } catch (Exception e) {
                    BBGLogUtil.error(e);
                }
            }
        });
    }

    public void vHide() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    hideProgress();
                } catch (Exception e) {
                    BBGLogUtil.error(e);
                }
            }
        });
    }

    /**
     * Takes the share data from the page. It only acts when the bean has a url, and that url
     * replaces the field uMengShare sends; the current page is not reloaded. Empty text and title
     * fall back to a fixed slogan.
     */
    public void vShare(ShareBean shareBean) {
        try {
            if (!Utils.isNull(shareBean.url)) {
                url = shareBean.url;
                shareContent = shareBean.text;
                shareImageUrl = shareBean.image;
                shareTitle = shareBean.title;
                shareActivityId = shareBean.activityId;
                if(Utils.isNull(shareContent)){
                    shareContent= "购全球，上云猴";
                }
                if(Utils.isNull(shareTitle)){
                    shareTitle ="购全球，上云猴";
                }

                // Marks the shared link once. For example, "a/b" becomes "a/b?share=ok", "a/b?x=1"
                // becomes "a/b?x=1&share=ok", and a link that already contains share=ok is left as
                // it is.
                if (!url.contains("share=ok")) {
                    if (url.contains("?")) {
                        url += "&share=ok";
                    } else {
                        url += "?share=ok";
                    }
                }
                BBGLogUtil.debug("shareContent:" + shareContent);
                BBGLogUtil.debug("shareImageUrl:" + shareImageUrl);
            }

        } catch (Exception e) {
            BBGLogUtil.error(e);
        }

    }

    /**
     * The share result callbacks are empty, so the outcome of a share is not acted on.
     */
    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    /**
     * Footer navigation: left goes back, centre goes forward and right reloads. Back and forward
     * do nothing when there is no history in that direction.
     */
    class FooterOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.ib_footerbar_left:
                    BBGLogUtil.debug("WebWithRefreshAc", "webview.goBack()");
                    if (webview.canGoBack()) {
                        webview.goBack();
                    }
                    break;
                case R.id.ib_footerbar_center:
                    BBGLogUtil.debug("WebWithRefreshAc", "webview.goForward()");
                    if (webview.canGoForward()) {
                        webview.goForward();
                    }
                    break;
                case R.id.ib_footerbar_right:
                    BBGLogUtil.debug("WebWithRefreshAc", "webview.reload()");
                    webview.reload();
                    break;
                default:
                    break;
            }

        }


    }

    /**
     * Footer visibility. It relies on layout_foot having been found in initView, and any exception
     * is logged instead of thrown.
     */
    public void vNavbar(boolean isSHowing) {
        try {
            if (isSHowing) {
                layout_foot.setVisibility(View.VISIBLE);
            } else {
                layout_foot.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }

    }


    /**
     * Pending callback of the older single-URI upload path, used by openFileChooser. Only one can
     * be pending at a time.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback of the onShowFileChooser path, which receives an array of URIs.
     */
    private ValueCallback<Uri[]> mFilePathCallback;

    /**
     * The camera output location, stored with a "file:" prefix so Uri.parse in onActivityResult
     * gives a file URI.
     */
    private String mCameraPhotoPath;

    private class BbgWebViewClient extends WebChromeClient {

        /**
         * These overloads are not part of the public WebChromeClient API. Older WebView versions
         * call them by signature, so all three funnel into the two-argument form.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            // While an earlier request is still pending, a new one is ignored and its callback is
            // never answered.
            if (mUploadMessage == null) {
                mUploadMessage = uploadMsg;
                selectImage();
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            openFileChooser(uploadFile, acceptType);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            try {
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = filePathCallback;

                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Without an app that can take pictures, the camera intent stays out of the
                // initial intents and only the gallery remains.
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

                    File photoFile = null;

                    try {

                        photoFile = createImageFile();

                        takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);

                    } catch (IOException ex) {

                    }

                    if (photoFile != null) {

                        mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();

                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(photoFile));
                    } else {
                        // Without a file to write to, the camera option is dropped instead of
                        // starting a capture with no output location.
                        takePictureIntent = null;
                    }
                }

                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);

                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);

                contentSelectionIntent.setType("image/*");


                Intent[] intentArray;

                if (takePictureIntent != null) {

                    intentArray = new Intent[]{takePictureIntent};

                } else {

                    intentArray = new Intent[0];

                }


                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);

                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);

                chooserIntent.putExtra(Intent.EXTRA_TITLE, "选择照片");

                // Extra intents listed alongside the gallery target. The array is empty when no
                // camera option is available.
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);


                startActivityForResult(chooserIntent, REQ_FILE_UPLOAD_5);

            }catch (Exception exception){
                BBGLogUtil.error(exception);
            }
            return true;

        }
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder builder  = new AlertDialog.Builder(WebActivity.this)
                    .setTitle("提示：")
                    .setMessage(message)
                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    });
            builder.setCancelable(false);
            builder.create();
            builder.show();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar shows the percentage while loading and is hidden at 100.
            if (newProgress < 100) {
                progress_horizontal.setVisibility(View.VISIBLE);
                progress_horizontal.setProgress(newProgress);
            } else {
                progress_horizontal.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Only a bar still showing the placeholder title takes the page's title. A title
            // supplied by the intent is kept.
            if (WebActivity.this.title.equals("网站")) {
                WebActivity.this.title = title;
                setTitle(title, R.drawable.titile_bar_left_icon, R.color.white, R.color.black_333);
            }
        }
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            BBGLogUtil.debug(TAG, "shouldOverrideUrlLoading for url:" + url);
            if (!Utils.isNull(url)) {
                String host = Uri.parse(url).getHost();
                String currentUrl = view.getUrl();
                String currentHost = currentUrl == null ? null : Uri.parse(currentUrl).getHost();
                if (host != null && !host.equalsIgnoreCase(currentHost)) {
                    return false;
                }
                addToken(url);
                loadUrl(url, false);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (view.canGoBack()) {
                ivFooterLeft.setImageResource(R.drawable.webview_last_page);
            } else {
                ivFooterLeft.setImageResource(R.drawable.webview_last_page_disbale);
            }

            if (view.canGoForward()) {
                ivFooterCenter.setImageResource(R.drawable.webview_next_page);
            } else {
                ivFooterCenter.setImageResource(R.drawable.webview_next_page_disable);
            }
        }
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load on any certificate error.
            handler.cancel();
        }
    }

    /**
     * Creates an empty .jpg in the public Pictures directory, named with the prefix JPEG_ and a
     * yyyyMMdd_HHmmss timestamp. createTempFile adds characters so names stay unique, and the call
     * throws IOException when the file can't be made.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return imageFile;
    }

    /**
     * Used by the legacy upload path. With external storage present, it offers camera (index 0) or
     * album (index 1). Without storage, or on cancel, the pending callback is answered with null.
     */
    protected final void selectImage() {
        if (FileUtils.existSDCard()) {
            String[] selectPicTypeStr = new String[]{"拍照", "相册"};
            new AlertDialog.Builder(this).setItems(selectPicTypeStr, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    openCarcme();
                                    break;
                                case 1:
                                    chosePic();
                                    break;
                                default:
                                    break;
                            }
                            // Runs after the choice's activity has started. It prepares the cache
                            // directory and sets compressPath to a fixed compress.jpg inside it.
                            compressPath = Config.IMAGE_CACHE_DIR;
                            new File(compressPath).mkdirs();
                            compressPath = compressPath + "compress.jpg";
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            clearUploadMessage();
                        }
                    })
                    .show();
        } else {
            clearUploadMessage();
        }
    }

    /**
     * Answers the pending legacy callback with null so the page's file input works again. It does
     * nothing when no callback is pending.
     */
    private void clearUploadMessage() {
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }

    /**
     * Saves the photo to SD_PATH/temp/<currentTimeMillis>.jpg. The parent directory is created
     * when missing, and a file already at that path is deleted. cameraUri keeps the location for
     * onActivityResult.
     */
    private void openCarcme() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        imagePaths = Config.SD_PATH + "/temp/" + System.currentTimeMillis() + ".jpg";
        File vFile = new File(imagePaths);
        if (!vFile.exists()) {
            File vDirPath = vFile.getParentFile();
            vDirPath.mkdirs();
        } else {
            if (vFile.exists()) {
                vFile.delete();
            }
        }
        cameraUri = Uri.fromFile(vFile);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, REQ_CAMERA);
    }


    /**
     * Needs imagePaths from openCarcme. It adds the captured file to the media store so the
     * gallery can list it, then compresses it.
     */
    private void afterOpenCamera() {
        File f = new File(imagePaths);
        addImageGallery(f);
        FileUtils.compressFile(f.getPath());
    }

    /**
     * Inserting a row whose DATA column holds the path makes the JPEG visible to gallery apps.
     */
    private void addImageGallery(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }


    private void chosePic() {
        // Removes the last compressed file before a new pick.
        FileUtils.deleteFile(compressPath);
        Intent intentPic = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intentPic, REQ_CHOOSE);
    }

    String compressPath = "";

    /**
     * Finds the file path of the picked image through the "_data" column. It compresses that file
     * and returns a file URI of the compressed result. The result is null when data or the cursor
     * is null, when the path is missing (a toast is shown), or on any exception.
     */
    private Uri afterChosePic(Intent data) {
        final String column = "_data";
        final String[] projection = {column};
        Uri uri = null;
        if (data != null) {

            Uri mImageCaptureUri = data.getData();

            CursorLoader loader = new CursorLoader(getApplicationContext(), mImageCaptureUri, projection, null, null, null);
            // Runs the query at once on the calling thread, not through a loader.
            Cursor cursor = loader.loadInBackground();

            if (cursor != null) {
                try {
                    int column_index = cursor.getColumnIndexOrThrow(column);
                    // Only the first row is read, since a single picked image gives one row.
                    cursor.moveToFirst();

                    String sourcePath = cursor.getString(column_index);
                    if (sourcePath != null) {
                        File file1 = FileUtils.compressFile(sourcePath);
                        uri = Uri.fromFile(file1);
                    } else {
                        showToast(R.string.get_image_fail);
                    }
                } catch (Exception e) {

                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        return uri;
    }

    private LocalBroadcastManager lbm;
    /**
     * After a login-success broadcast, opens the address list or coupon screen when the bridge
     * last recorded vAddressList or vCipherList as its method. Other registered actions reach the
     * switch but do nothing.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "action_login_succ":
                    if (null != callback) {
                        if (callback.getMethodName() == BBGJsCallback.MethodName.vAddressList) {
                            mContext.startActivity(new Intent(mContext, UserAddressActivity.class));
                        } else if (callback.getMethodName() == BBGJsCallback.MethodName.vCipherList) {
                            mContext.startActivity(new Intent(mContext, MyCouponActivity.class));
                        }
                    }
                    break;
                case "action_login_fail":
                    break;
            }
        }
    };

    /**
     * Registers through LocalBroadcastManager, so only broadcasts sent within this app arrive.
     */
    private void registerBoradcastReceiver() {
        lbm = LocalBroadcastManager.getInstance(this);
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("action_login_succ");
        myIntentFilter.addAction("action_logout_succ");

        myIntentFilter.addAction("action_go_to_cart");
        myIntentFilter.addAction("action_get_cart");
        myIntentFilter.addAction("action_get_cart_empty");
        myIntentFilter.addAction("action_login_fail");
        myIntentFilter.addAction("action_clear_packet");
        myIntentFilter.addAction("action_init_cart");
        myIntentFilter.addAction("action_user_center");
        myIntentFilter.addAction("action_hide_dynamic_dot");
        myIntentFilter.addAction("action_show_dynamic_dot");

        lbm.registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreate so the receiver does not outlive the activity.
        lbm.unregisterReceiver(mBroadcastReceiver);
    }
}
