/*
 * Sends like and unlike requests for a comment and reports the result to the caller. The shared
 * instance only checks login; each passing request then gets a fresh PraiseManager copy that holds
 * its context, obj and listener. That copy is the view for its own ClickPraisePresenter. Results
 * arrive on the copy through clickPraiseSuccess or clickPraiseFiald, which hand obj back with the
 * outcome, so overlapping requests do not overwrite each other's listener.
 */
package com.zalnovex.yhglobal.manager;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zalnovex.yhglobal.manager.bean.CommentsPraiseBean;
import com.zalnovex.yhglobal.manager.presenter.ClickPraisePresenter;
import com.zalnovex.yhglobal.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhglobal.ui.iview.IClickPraiseView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

/**
 * Describe:点赞Manager
 */
public class PraiseManager implements IClickPraiseView {
    /**
     * One shared instance; each request gets its own copy holding mContext, obj and the listener.
     */
    private static PraiseManager mInstance;

    /**
     * On the shared instance this is set by every call; on a request copy, it is what the failure
     * toast uses.
     */
    private Context mContext;

    public interface OnCallbackListener {
        void onCallback(boolean state, Object obj, CommentsPraiseBean result);
    }

    /**
     * Set only on request copies, so the shared instance never holds a listener.
     */
    private OnCallbackListener mOnCallbackListener;

    /**
     * Handed back unchanged in both callbacks of its request.
     */
    private Object obj;

    public static PraiseManager getInstance() {
        if (mInstance == null) {
            mInstance = new PraiseManager();
        }
        return mInstance;
    }

    /**
     * Private, but also called inside the class to create a copy for each request.
     */
    private PraiseManager() {

    }

    /**
     * click praise
     *
     * @param context
     * @param prId
     * @param userId
     * @param callback
     */
    public void clickPraise(Context context, String prId, String userId, Object obj, OnCallbackListener callback) {
        mContext = context;
        this.obj = obj;

        try {
            // A logged-out user is sent to the login screen and no callback runs.
            if (!UserInfoManager.getInstance().isLogin()) {
                //goto login
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                return;
            }

            // A fresh object per request keeps its context, obj and listener apart from any other
            // request still in flight.
            PraiseManager request = new PraiseManager();
            request.mContext = mContext;
            request.obj = obj;
            request.mOnCallbackListener = callback;

            // A new presenter is made for each request with the copy as its view, so the reply
            // reaches that copy.
            new ClickPraisePresenter(request).clickPraise(prId, userId);

        } catch (Exception e) {
            // Exceptions are logged only, and the caller gets no callback.
            e.printStackTrace();
            BBGLogUtil.error(e);
        }

    }

    /**
     * cancel click praise
     *
     * @param context
     * @param prId
     * @param userId
     * @param callback
     */
    public void cancelClickPraise(Context context, String prId, String userId, Object obj, OnCallbackListener callback) {
        // Mirrors clickPraise but calls cancelClickPraise; both report through the same two result
        // callbacks.
        mContext = context;
        this.obj = obj;

        try {
            if (!UserInfoManager.getInstance().isLogin()) {
                //goto login
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                return;
            }

            PraiseManager request = new PraiseManager();
            request.mContext = mContext;
            request.obj = obj;
            request.mOnCallbackListener = callback;

            new ClickPraisePresenter(request).cancelClickPraise(prId, userId);

        } catch (Exception e) {
            e.printStackTrace();
            BBGLogUtil.error(e);
        }

    }

    /**
     * The presenter's progress, toast, error and token hooks do nothing for praise requests.
     */
    @Override
    public void showProgress(boolean isCancel, String content) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showToast(int id) {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showTMessage(String msg) {

    }

    @Override
    public void showParseError() {

    }

    @Override
    public void tokenInvalid() {

    }

    @Override
    public void clickPraiseSuccess(CommentsPraiseBean commentsPraise) {
        if (mOnCallbackListener != null) {
            // Reports success along with the caller's obj and the returned bean.
            mOnCallbackListener.onCallback(true, obj, commentsPraise);
        }
    }

    @Override
    public void clickPraiseFiald(String result) {
        // Shows the failure text using the copy's context, then reports false with obj and no
        // bean.
        Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
        if (mOnCallbackListener != null) {
            mOnCallbackListener.onCallback(false, obj, null);
        }
    }
}
