/*
 * Singleton that posts a reply to a product comment through a lazily created
 * ReplyCommentsPresenter and acts as its view. replyReputation reports false to the callback at
 * once if the user is logged out or the content is empty. Otherwise it stores the listener and
 * sends the request. On success it broadcasts "action_comments", shows a toast and notifies the
 * listener; on failure it toasts the message and reports false.
 */
package com.zalnovex.yhglobal.manager;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.ReplyCommentsBean;
import com.zalnovex.yhglobal.manager.presenter.ReplyCommentsPresenter;
import com.zalnovex.yhglobal.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhglobal.ui.iview.IReplyCommentsView;

/**
 *
 * 回复评论Manager
 */
public class ReplyReputationManager implements IReplyCommentsView {
    private static ReplyReputationManager mInstance;

    private Context mContext;

    public interface OnCallbackListener {
        void onCallback(boolean state, ReplyCommentsBean repBean);
    }

    private OnCallbackListener mOnCallbackListener;

    /**
     * Created once with this manager as the view and reused for every reply.
     */
    private ReplyCommentsPresenter mReplyCommentsPresenter;

    public static ReplyReputationManager getInstance() {
        if (mInstance == null) {
            mInstance = new ReplyReputationManager();
        }
        return mInstance;
    }

    private ReplyReputationManager() {

    }

    private void getReplyCommentsPresenter() {
        if (mReplyCommentsPresenter == null) {
            mReplyCommentsPresenter = new ReplyCommentsPresenter(this);
        }
    }

    /**
     * reply action
     *
     * @param context
     * @param productId
     * @param commentId
     * @param content
     * @param callback
     */
    public void replyReputation(Context context, String productId, String commentId, String content,  OnCallbackListener callback) {
        // Stored first, because the login redirect and every toast below use it.
        mContext = context;

        //是否登录
        if (!UserInfoManager.getInstance().isLogin()) {
            //登录
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            // Unlike the cart and praise managers, an early exit here calls the callback, so
            // callback must be non-null on this path.
            callback.onCallback(false, null);
            return;
        }

        // Both null and "" are rejected, but whitespace-only text such as " " still gets sent.
        if (content == null || "".equals(content)) {
            showToast(R.string.comments_is_null);
            callback.onCallback(false, null);
            return;
        }


        // Set only after the checks pass; it is read by the two result callbacks.
        mOnCallbackListener = callback;

        getReplyCommentsPresenter();

        // The arguments go in the order content, commentId, productId, followed by an empty
        // string.
        mReplyCommentsPresenter.replyComments(content, commentId, productId, "");
    }

    @Override
    public void showProgress(boolean isCancel, String content) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showToast(int id) {
        // Both toast overloads use the stored mContext and serve both this class and the
        // presenter.
        Toast.makeText(mContext, id, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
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
    public void replyCommentsSuccess(ReplyCommentsBean repBean) {
        // A bare broadcast with action "action_comments" and no extras, sent before the toast and
        // the listener call.
        Intent intent = new Intent("action_comments");
        mContext.sendBroadcast(intent);
        showToast(R.string.comments_send_success);
        if (mOnCallbackListener != null) {
            mOnCallbackListener.onCallback(true, repBean);
        }
    }

    @Override
    public void replyCommentsFiald(String result) {
        showToast(result);
        if (mOnCallbackListener != null) {
            mOnCallbackListener.onCallback(false, null);
        }
    }
}
