/*
 * Shares text, a title, a link and an image through the UMeng ShareAction builder. It either opens
 * a share panel over a list of platforms or sends straight to one platform. The static share
 * overloads keep no state. Instances keep only the Context, the isHongBao flag and a
 * ShareCallback, which setCallback can replace. The shorter constructors pass null for the missing
 * callback or share data and false for isHongBao, and all of them end in the four-argument
 * constructor.
 */
package com.zalnovex.yhglobal.utils;

import android.app.Activity;
import android.content.Context;

import com.zalnovex.yhglobal.app.Config;
import com.zalnovex.yhglobal.manager.bean.share.ShareMessageInfo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareUtil {
    private boolean successed = false;

    private Context mContext;
    private ShareCallback mCallback;
    private boolean isOnStart = false;
    private boolean callbacked = false;
    private boolean isHongBao;

    public ShareUtil(Context context, ShareCallback callback, ShareMessageInfo.ShareMessageData shareMessageData) {
        this(context, callback, shareMessageData, false);
    }

    public ShareUtil(Context context, ShareMessageInfo.ShareMessageData shareMessageData) {
        this(context, null, shareMessageData);
    }

    public ShareUtil(Context context, ShareCallback callback) {
        this(context, callback, null);
    }

    public ShareUtil(Context context,  ShareCallback callback, ShareMessageInfo.ShareMessageData shareMessageData, boolean isHongBao) {
        this.mContext = context;
        this.isHongBao = isHongBao;
        this.mCallback = callback;
    }

    /**
     * Listener for share start, success and error notifications, held by an instance.
     */
    public interface ShareCallback {
        void onShareStart();

        void onSuccess();

        void onError();
    }


    public void showShare() {
    }

    private void setWeChatContent(ShareMessageInfo.ShareMessageData mShareMessageData) {

    }
    public void onResume() {

    }



    /**
     * Opens a panel listing the given platforms, and the listener gets the outcome for whichever
     * platform the user picks; text, title, target URL and image are set on the builder before
     * open().
     */
    public static void share(SHARE_MEDIA[] displaylist, Activity activity, String content, String shareTitle,
                             String url, UMImage urlImage, UMShareListener listener) {
        new ShareAction(activity).setDisplayList(displaylist)
                .withText(content)
                .withTitle(shareTitle)
                .withTargetUrl(url)
                .withMedia(urlImage)
                .setListenerList(listener)
                .open();
    }

    /**
     * Uses the platform list from Config.displaylist.
     */
    public static void share(Activity activity, String content, String shareTitle,
                             String url, UMImage urlImage, UMShareListener listener) {
        share(Config.displaylist, activity, content, shareTitle, url, urlImage, listener);
    }

    /**
     * Shares directly to one platform without a panel; the attached listener ignores result, error
     * and cancel, so the caller learns nothing of the outcome.
     */
    public static void share(SHARE_MEDIA share_media, Activity activity, String content, String shareTitle,
                             String url, UMImage urlImage) {
        new ShareAction(activity).setPlatform(share_media)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                })
                .withText(content)
                .withTitle(shareTitle)
                .withTargetUrl(url)
                .withMedia(urlImage)
                .share();
    }

    public void setCallback(ShareCallback callback) {
        mCallback = callback;
    }

}
