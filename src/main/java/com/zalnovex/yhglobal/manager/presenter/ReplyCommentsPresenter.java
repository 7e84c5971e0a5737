/*
 * Builds a reply-comment request as JSON and reports its outcome to IReplyCommentsView.
 * replyComments wraps the comment text, target comment id, goods id and optional topic ids in a
 * "comment" object and adds fixed type fields. It then sends the serialized string through the
 * model. VerificationUtil decides the result: success goes to replyCommentsSuccess, a missing
 * token to tokenInvalid, and anything else to a fixed failure message.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ReplyCommentsBean;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.listener.ReplyCommentsListener;
import com.zalnovex.yhglobal.manager.model.IReplyCommentsModel;
import com.zalnovex.yhglobal.manager.model.impl.ReplyCommentsModelImpl;
import com.zalnovex.yhglobal.ui.iview.IReplyCommentsView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;
import com.google.gson.JsonObject;

public class ReplyCommentsPresenter {
    private IReplyCommentsView mIreplyCommentsView;
    private IReplyCommentsModel mreplyCommentsModel;
    private static final String TAG = ReplyCommentsPresenter.class.getSimpleName();

    public ReplyCommentsPresenter(IReplyCommentsView iReplyCommentsView) {
        mIreplyCommentsView = iReplyCommentsView;
        mreplyCommentsModel = new ReplyCommentsModelImpl();
    }

    /**
     * Example: comment "ok", id "12", goodsId "7" and topicIds "" yield
     * {"comment":{"comment":"ok","forCommentId":"12","goodsId":"7","commentType":"11","commentRefType":"1"}}.
     * topicIds must be non-null because equals is called on it.
     */
    public void replyComments(String comment, String id, String goodsId, String topicIds) {
        JsonObject js = new JsonObject();
        JsonObject commentBean = new JsonObject();
        commentBean.addProperty("comment", comment);
        commentBean.addProperty("forCommentId", id);
        commentBean.addProperty("goodsId", goodsId);
        // An empty topicIds leaves the key out entirely instead of sending an empty value.
        if (!topicIds.equals("")) {
            commentBean.addProperty("topicIds", topicIds);
        }
        commentBean.addProperty("commentType", "11");
        commentBean.addProperty("commentRefType", "1");
        js.add("comment", commentBean);
        final String params = js.toString();

        BBGLogUtil.debug(TAG, "params == " + params);
        mreplyCommentsModel.replyCommentsModel(params, new ReplyCommentsListener() {
            @Override
            public void onSuccess(ReplyCommentsBean replyCommentsBean) {
                // The tmessage is shown before the outcome is chosen, so it appears on both
                // success and failure.
                ResponseBean respons = VerificationUtil.verificationResponse(replyCommentsBean);
                if (!Utils.isNull(replyCommentsBean)) {
                    if (!Utils.isNull(replyCommentsBean.tmessage)) {
                        mIreplyCommentsView.showTMessage(replyCommentsBean.tmessage);
                    }
                }
                if (respons.success) {
                    mIreplyCommentsView.replyCommentsSuccess(replyCommentsBean);
                } else {
                    // Token loss is checked only after success is false, and it replaces the
                    // generic failure message.
                    if (respons.tokenMiss) {
                        mIreplyCommentsView.tokenInvalid();
                    } else {
                        mIreplyCommentsView.replyCommentsFiald("回复评论失败！");
                    }

                }
            }

            @Override
            public void onFailure(String result) {
                // The raw failure text is discarded; the view only learns that a network error
                // happened.
                mIreplyCommentsView.showNetError();
            }

            @Override
            public void parseError() {
                mIreplyCommentsView.showParseError();
            }
        });
    }


}
