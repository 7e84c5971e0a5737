/*
 * Exposes methods to page JavaScript in the hosting WebActivity's WebView, turning page calls into
 * Android screen launches and answering the page with JSON. Methods that return data build a map
 * or JSONObject from login state, device values or stored params. They wrap it as a javascript:
 * URL that calls the page's funName with the JSON as one single-quoted string, and hand that URL
 * to LoadJavascriptCallback to run. Navigation methods start activities from mContext and check
 * UserInfoManager's login state where a screen needs it. Image upload is a three-step exchange:
 * vReadyImage stores the reply names, vUploadImage stores the parsed params and opens the picker,
 * and vReadyImage2 later sends the result.
 */
package com.zalnovex.yhglobal.utils.html;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.zalnovex.yhglobal.app.Config;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.manager.bean.UpLoadImageParams;
import com.zalnovex.yhglobal.ui.activity.WebActivity;
import com.zalnovex.yhglobal.ui.activity.finding.SearchListFilterActivity;
import com.zalnovex.yhglobal.ui.activity.product.SeckillProductDetailActivity;
import com.zalnovex.yhglobal.ui.activity.useraddress.UserAddressActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.MyCouponActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.MyPeachActivity;
import com.zalnovex.yhglobal.ui.widget.dialog.ShowImageViewDialog;
import com.zalnovex.yhglobal.ui.widget.popwindow.SelectPicPopupWindow;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.JsonUtils;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.app.AndroidDevice;
import com.zalnovex.yhglobal.utils.html.bean.SetupInfoParams;
import com.zalnovex.yhglobal.utils.html.bean.ShareBean;
import com.zalnovex.yhglobal.utils.html.bean.order;
import com.zalnovex.yhglobal.utils.html.bean.product;
import com.zalnovex.yhglobal.utils.html.bean.user;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Js调用
 */

public class BBGJsCallback {
    /**
     * Fragment tag under which showImageView shows the preview dialog.
     */
    final static String KEY_VIEWPAGER_DIALOG ="showImage";
    public final static int CHOOSE_IMG = 1002;
    /**
     * Identifies the login-gated bridge method that ran last; vAddressList and vCipherList set it
     * and getMethodName reads it.
     */
    public enum MethodName{
        vAddressList,vCipherList
    }
    public final static int TYPE_NORMAL = 1;
    public final static int TYPE_FERRISWHEEL = 2;
    private WebActivity mContext;
    private WebView webview;

    /**
     * Filled by init and sent as-is by vSetupInfo; it stays null until init runs.
     */
    SetupInfoParams setupParams;
    /**
     * Created by vUploadImage from the page's JSON and then filled by vReadyImage2, so
     * vUploadImage must run first.
     */
    private UpLoadImageParams upLoadParams;
    private GgoodsProductCallback mGgoodsProductCallback;
    private LoadJavascriptCallback mLoadJavascriptCallback;
    private ReadyCallback mReadyCallback;
    public MethodName methodName;

    //vReadyImage传入的调用参数
    public String funName="",callbackMethod="" ,callbackMethodKey="" ;
    private int LOAD=0X16;

    /**
     * Leaves all three callbacks null, so methods that send replies or call vLogin need the
     * five-argument constructor instead.
     */
    public BBGJsCallback(WebActivity context, WebView webview) {
        mContext = context;
        this.webview = webview;
    }

    public BBGJsCallback(WebActivity context, WebView webview, ReadyCallback readyCallback, GgoodsProductCallback ggoodsProductCallback,
                         LoadJavascriptCallback loadJavascriptCallback) {
        this.mContext = context;
        this.webview = webview;
        this.mGgoodsProductCallback = ggoodsProductCallback;
        this.mLoadJavascriptCallback = loadJavascriptCallback;
        this.mReadyCallback = readyCallback;
    }



    // 商品
    @JavascriptInterface
    public void goodsProductIndex(String productId,String shopid) {
        BBGLogUtil.debug("goodsProductIndex for productId:" + productId);
        // Forwards with isActivity false; when no product callback was given, the call does
        // nothing.
        if (!Utils.isNull(mGgoodsProductCallback)) {
            mGgoodsProductCallback.goodsProduct(productId,shopid,false);
        }
    }

    // 打开网页
    @JavascriptInterface
    public void vOpenURL(String url) {
        BBGLogUtil.debug("vOpenURL:" + url);
        // Hands the URL to whatever app handles ACTION_VIEW instead of loading it in this WebView;
        // the URL is skipped when Utils.isNull reports it.
        if (!Utils.isNull(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            mContext.startActivity(intent);
        }
    }

    // 专题
    @JavascriptInterface
    public void topicIndex(String topicId) {

    }
    //已登录时打开MyPeachActivity，否则跳转登录
    @JavascriptInterface
    public void vPeachList(){
        if (mContext != null) {
            if (UserInfoManager.getInstance().isLogin()) {   //如果用户已经登录
                mContext.startActivity(new Intent(mContext, MyPeachActivity.class));
            } else {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
            }
        }
    }

    @JavascriptInterface
    public void vItem(String productId) {
        // Same as goodsProductIndex but without a shop id, so it uses the two-argument
        // goodsProduct.
        BBGLogUtil.debug("goodsProductIndex for productId:" + productId);
        if (!Utils.isNull(mGgoodsProductCallback)) {
            mGgoodsProductCallback.goodsProduct(productId,false);
        }
    }

    // 登录
    @JavascriptInterface
    public void vLogin(String funName, String callbackMethod, String callbackMethodKey) {
        BBGLogUtil.debug("isLogin...");
        // Passes the page's reply target straight to the ReadyCallback, which decides how to
        // answer.
        mReadyCallback.isLogin(funName, callbackMethod, callbackMethodKey);
    }

    @JavascriptInterface
    public String getDeviceId() {
        // Returns the value directly to JavaScript, unlike the v-prefixed getters, which answer
        // through a page function.
        return AndroidDevice.getIMEI(mContext);
    }

    @JavascriptInterface
    public void ready(String funName, final String callbackMethod,final String callbackMethodKey) {
        // An empty funName means there is no page function to call back, so nothing is sent.
        if (!Utils.isEmpty(funName)) {
            BBGLogUtil.debug("=====ready method funName:" + funName + " callbackMethod:" + callbackMethod);
            JSONObject j = new JSONObject();
            try {
                j.put("userid", UserInfoManager.getInstance().getMemberId());
                j.put("token", UserInfoManager.getInstance().getToken());
                j.put("system", "ANDROID");
                j.put("callbackMethod", callbackMethod);
                j.put("callbackMethodKey", callbackMethodKey);
            } catch (JSONException e) {
                BBGLogUtil.error(e);
            }
            // Example: funName onReady yields
            // javascript:onReady('{"userid":...,"system":"ANDROID",...}'), so the page function
            // receives the JSON as a string to parse.
            String javascript = "javascript:" + funName + "('" + j.toString() + "')";
            mLoadJavascriptCallback.callback(javascript);
        }
    }

    /**
     * Captures the session into setupParams for a later vSetupInfo; guest is the inverse of
     * isLogin, and urls are product ids that converProductUrl turns into page URLs.
     */
    public void init(boolean isLogin,String token, String userId, String userName, String portraitUri, String order1, ArrayList<String> urls) {
        BBGLogUtil.debug("userId:" + userId);
        setupParams = new SetupInfoParams();
        setupParams.token = token;
        setupParams.order = new order();
        setupParams.order.id = order1;
        setupParams.product = new product();
        setupParams.product.url = converProductUrl(urls);
        setupParams.user = new user();
        setupParams.user.id = userId;
        setupParams.user.name = userName;
        setupParams.user.portraitUri = portraitUri;
        setupParams.user.guest = isLogin ? false : true;
    }

    /**
     * Returns an empty list for null or empty input; otherwise it returns one URL per id in the
     * same order, for example id 42 becomes the fixed prefix plus 42.html.
     */
    List<String> converProductUrl(List<String> list) {
        List<String> urls = new ArrayList<>();
        try {
            if (list != null) {
                if (list.size() > 0) {
                    for (String pid : list) {
                        urls.add("http://item.shop.example/" + pid + ".html");
                    }
                }
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
        return urls;
    }

    @JavascriptInterface
    public void vSetupInfo(String funName, final String callbackMethod, final String callbackMethodKey) {
        if (!Utils.isEmpty(funName)) {
            BBGLogUtil.debug("=====ready method funName:" + funName + " callbackMethod:" + callbackMethod);
            Map<String, Object> j = new HashMap<String, Object>();
            try {
                // Sends whatever init last stored; if init never ran, the content entry is null.
                j.put("content", setupParams);
                j.put("callbackMethod", callbackMethod);
                j.put("callbackMethodKey", callbackMethodKey);

                // Unlike ready, this reply is serialized through JsonUtils, and any failure,
                // including one inside the callback, is only logged.
                String javascript = "javascript:" + funName + "('" + JsonUtils.parseObj2Json(j) + "')";
                mLoadJavascriptCallback.callback(javascript);
            } catch (Exception e) {
                BBGLogUtil.error(e);
            }
        }
    }

    @JavascriptInterface
    public void vGetToken(String funName, final String callbackMethod, final String callbackMethodKey) {
        if (!Utils.isEmpty(funName)) {
            Map<String, Object> j = new HashMap<String, Object>();
            try {
                j.put("token", UserInfoManager.getInstance().getToken());
                j.put("callbackMethod", callbackMethod);
                j.put("callbackMethodKey", callbackMethodKey);

                String javascript = "javascript:" + funName + "('" + JsonUtils.parseObj2Json(j) + "')";
                mLoadJavascriptCallback.callback(javascript);
            } catch (Exception e) {
                BBGLogUtil.error(e);
            }
        }
    }
    @JavascriptInterface
    public void vGetEcode(String funName, final String callbackMethod, final String callbackMethodKey) {
        if (!Utils.isEmpty(funName)) {
            BBGLogUtil.debug("=====ready method funName:" + funName + " callbackMethod:" + callbackMethod);
            Map<String, Object> j = new HashMap<String, Object>();
            try {
                // The device value goes to the page under the key ecode.
                j.put("ecode", AndroidDevice.getIMEI(mContext));
                j.put("callbackMethod", callbackMethod);
                j.put("callbackMethodKey", callbackMethodKey);
                String javascript = "javascript:" + funName + "('" + JsonUtils.parseObj2Json(j) + "')";
                mLoadJavascriptCallback.callback(javascript);
            } catch (Exception e) {
                BBGLogUtil.error(e);
            }
        }
    }

    //js获取registrationID
    @JavascriptInterface
    public void vGetRegistrationID(String funName, final String callbackMethod, final String callbackMethodKey) {
        if (!Utils.isEmpty(funName)) {
            BBGLogUtil.debug("=====ready method funName:" + funName + " callbackMethod:" + callbackMethod);
            Map<String, Object> j = new HashMap<String, Object>();
            try {
                // Reads the static Config.registrationID at call time, so the page gets whatever
                // value it holds at that moment.
                j.put("registrationID", Config.registrationID);
                j.put("callbackMethod", callbackMethod);
                j.put("callbackMethodKey", callbackMethodKey);
                String javascript = "javascript:" + funName + "('" + JsonUtils.parseObj2Json(j) + "')";
                mLoadJavascriptCallback.callback(javascript);
            } catch (Exception e) {
                BBGLogUtil.error(e);
            }
        }
    }

    /**
     * Only records the reply target; nothing is sent until vReadyImage2 runs, and a later call
     * overwrites the stored names.
     */
    @JavascriptInterface
    public void vReadyImage(String funName, final String callbackMethod, final String callbackMethodKey) {
        this.funName=funName;
        this.callbackMethod=callbackMethod;
        this.callbackMethodKey=callbackMethodKey;
    }

    /**
     * Not exposed to JavaScript; it fills upLoadParams with the upload result and replies through
     * the names stored by vReadyImage, and an empty content skips the reply.
     */
    public void vReadyImage2(String urls, final String content) {
        if (!Utils.isEmpty(content)) {
            upLoadParams.url = urls;
            upLoadParams.content = content;
            Map<String, Object> j = new HashMap<String, Object>();
            try {
                j.put("content", upLoadParams);
                j.put("callbackMethod", callbackMethod);
                j.put("callbackMethodKey", callbackMethodKey);

                String javascript = "javascript:" + funName + "('" + JsonUtils.parseObj2Json(j) + "')";
                mLoadJavascriptCallback.callback(javascript);
            } catch (Exception e) {
                BBGLogUtil.error(e);
            }
        }
    }

    @JavascriptInterface
    public void vUploadImage(String message) {
        upLoadParams = (UpLoadImageParams) JsonUtils.parseJsonObj(message, UpLoadImageParams.class);
        // Opens the picker with request code 1 through startActivityForResult, so the pick is
        // delivered to WebActivity's onActivityResult.
        mContext.startActivityForResult(new Intent(mContext, SelectPicPopupWindow.class), 1);
    }

    @JavascriptInterface
    public void vShowTips(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void vNavbar(boolean isSHow) {
        // Delegates to the activity; any exception is logged rather than thrown back across the
        // JavaScript bridge.
        try {
            mContext.vNavbar(isSHow);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @JavascriptInterface
    public void vShare(String json) {
        try {
            ShareBean bean = (ShareBean) JsonUtils.parseJsonObj(json, ShareBean.class);
            // A message that does not parse into a ShareBean is dropped without sharing.
            if (bean != null) {
                mContext.vShare(bean);
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @JavascriptInterface
    public void vShareVisible(boolean visible) {
        BBGLogUtil.debug("vShareVisible visible:" + visible);
        try {
            mContext.vShareVisible(visible);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * JSON shape read by vPreviewImage: a list of image URLs and a starting index initialized to
     * 0.
     */
    class vPreviewImageParams {
        public List<String> url;
        public int index = 0;
    }

    @JavascriptInterface
    public void vPreviewImage(String urls) {
        vPreviewImageParams urlList =
                (vPreviewImageParams) JsonUtils.parseJsonObj(urls, vPreviewImageParams.class);
        // showImageView returns early on a null result or a missing url list, so unparsable JSON
        // shows nothing.
        showImageView(urlList);
    }
    //秒杀商品
    @JavascriptInterface
    public void goodsKillIndex(String prdouctid, String activeid) {
        Intent intent = new Intent(mContext,SeckillProductDetailActivity.class);
        // The extras key_product_id and key_activity_id carry both ids to the detail screen.
        intent.putExtra("key_product_id", prdouctid);
        intent.putExtra("key_activity_id", activeid);
        mContext.startActivity(intent);
    }
    //通过关键词搜索
    @JavascriptInterface
    public void searchByKeyword(String params) {
        // The four search methods below differ only in the extra key that SearchListFilterActivity
        // receives: keywords, shopId, Category or brandIds.
        Intent intent = new Intent(mContext, SearchListFilterActivity.class);
        intent.putExtra("keywords", params);
        mContext.startActivity(intent);
    }
    //通过店铺id搜索
    @JavascriptInterface
    public void searchByShopId(String params) {
        Intent intent = new Intent(mContext, SearchListFilterActivity.class);
        intent.putExtra("shopId", params);
        mContext.startActivity(intent);
    }
    //通过分类搜索
    @JavascriptInterface
    public void searchByCategoryId(String params) {
        Intent intent = new Intent(mContext, SearchListFilterActivity.class);
        intent.putExtra("Category", params);
        mContext.startActivity(intent);
    }
    // 通过品牌id搜索
    @JavascriptInterface
    public void searchByBrand(String params) {
        Intent intent = new Intent(mContext, SearchListFilterActivity.class);
        intent.putExtra("brandIds", params);
        mContext.startActivity(intent);
    }

    /**
     * 最近一次被调用的需登录方法名
     */
    public MethodName getMethodName() {
        return methodName;
    }


    @JavascriptInterface
    public void vAddressList(String params) {
        // Set before the login check, so getMethodName still reports this method while the login
        // screen is open.
        methodName=MethodName.vAddressList;
        if(!UserInfoManager.getInstance().isLogin()){
            Intent i=new Intent(mContext, LoginActivity.class);
            // The login screen gets 108 as an intent extra named requestCode, not as a
            // startActivityForResult code.
            i.putExtra("requestCode",108);
            mContext.startActivity(i);
        }else {
            mContext.startActivity(new Intent(mContext, UserAddressActivity.class));
        }

    }

    /**
     * 优惠券
     * @param params
     */
    @JavascriptInterface
    public void vCipherList(String params) {
        // Same flow as vAddressList, ending at MyCouponActivity once logged in.
        methodName= MethodName.vCipherList;
        if(!UserInfoManager.getInstance().isLogin()){
            Intent i=new Intent(mContext, LoginActivity.class);
            i.putExtra("requestCode",108);
            mContext.startActivity(i);
        }else {
            mContext.startActivity(new Intent(mContext, MyCouponActivity.class));
        }


    }

    /**
     * 搜索
     */

    @JavascriptInterface
    public void search(String arguments){
        Intent intent = new Intent(mContext, SearchListFilterActivity.class);
        // Passes the page's argument string under the params extra without parsing it.
        intent.putExtra("params", arguments);
        mContext.startActivity(intent);
    }

    //显示h5传来的图片预览
    void showImageView(vPreviewImageParams params) {
        // Only a missing list returns early; an empty list still opens the dialog, with no images.
        if ( params == null || params.url == null) {
            return;
        }
        try {
            final ShowImageViewDialog dialog = new ShowImageViewDialog();
            Bundle itent = new Bundle();
            // The dialog reads its images from the array argument and starts at index, which is
            // passed on exactly as the page sent it.
            String[] urll = trans(params.url);
            itent.putStringArray("array", urll);
            itent.putInt("index", params.index);
            dialog.setArguments(itent);
            // Tapping the dialog dismisses it, and a failure to dismiss is only logged.
            dialog.setOnClickListener(new ShowImageViewDialog.OnClickListener() {
                @Override
                public void onClick() {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        BBGLogUtil.error(e);
                    }
                }
            });
            // Shown through the activity's support FragmentManager; any exception while building
            // or showing the dialog is logged and swallowed.
            dialog.show(mContext.getSupportFragmentManager(), KEY_VIEWPAGER_DIALOG);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }

    }

    String[] trans(List<String> als) throws Exception {
        // Copies the list into a new array of the same size, keeping the order.
        String[] sa = new String[als.size()];
        als.toArray(sa);
        return sa;
    }


    public interface TopicCallback {
        void onTopic(String topic);
    }

    /**
     * Host hooks: GgoodsProductCallback opens products, ReadyCallback answers vLogin, and
     * LoadJavascriptCallback runs each javascript: reply.
     */
    public interface GgoodsProductCallback {
        void goodsProduct(String productId,boolean isActivity);
        void goodsProduct(String productId,String shopid,boolean isActivity);
    }

    public interface ReadyCallback {
        void isLogin(String funName, String callbackMethod, String callbackMethodKey);
    }

    public interface LoadJavascriptCallback {
        void callback(String javascript);
    }
}
