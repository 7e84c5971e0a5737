/*
 * Builds JSON request bodies for a member's comment list and for a message's comment thread, sends
 * them through MyCommentsModelImpl, and reports both replies to one IMyCommentsView. Both replies
 * are handled the same way. A tmessage is shown first. A success with data goes to
 * getcommentsSuccess, a success without data reports msg, a missing token triggers tokenInvalid,
 * and anything else reports a fixed no-data text. The two methods differ only on network failure:
 * the first shows a net error, the second reports a fixed system-error text.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.comments.MyCommentsBean;
import com.zalnovex.yhglobal.manager.listener.MyCommentsListener;
import com.zalnovex.yhglobal.manager.model.IMyCommentsModel;
import com.zalnovex.yhglobal.manager.model.impl.MyCommentsModelImpl;
import com.zalnovex.yhglobal.ui.iview.IMyCommentsView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;
import com.google.gson.JsonObject;

/**
 *我的评论presenter
 *
 */
public class MyCommentsPresenter {

    private static final String TAG = MyCommentsPresenter.class.getSimpleName();

    private IMyCommentsView mIMyCommentsView;
    private IMyCommentsModel mMyCommentsModel;

    public MyCommentsPresenter(IMyCommentsView view){
        mIMyCommentsView = view;
        mMyCommentsModel = new MyCommentsModelImpl();
    }

    /**
     * 传递并获取我的评论数据
     *
     * @param memberId
     */
    public void getMyComments(String memberId,String refType,int page,int pageSize) {

        // For page 2 with size 10 the body is
        // {"query":{"memberId":…,"refType":…,"pageNumber":2,"size":10,"commentListSize":3}};
        // commentListSize is always 3.
        JsonObject js1 =new JsonObject();
        js1.addProperty("memberId",memberId);
        js1.addProperty("refType",refType);
        js1.addProperty("pageNumber",page);
        js1.addProperty("size",pageSize);
        js1.addProperty("commentListSize",3);
        JsonObject js =new JsonObject();
        js.add("query",js1);
        String params = js.toString();
        BBGLogUtil.debug(TAG,"params == "+ params);
        mMyCommentsModel.getCommentsModel(params, new MyCommentsListener() {
            @Override
            public void onSuccess(MyCommentsBean result) {
                ResponseBean resp = VerificationUtil.verificationResponse(result);

                if (!Utils.isNull(result) && !Utils.isNull(result.tmessage)) {
                    mIMyCommentsView.showTMessage(result.tmessage);
                }
                // Success is tested before tokenMiss here, the opposite of the loading-ad order in
                // LoginPresenter.
                if (resp.success) {
                    if (result.data != null) {
                        mIMyCommentsView.getcommentsSuccess(result.data);
                    } else {
                        // A successful reply without data is still reported as a failure, with the
                        // server's msg as the text.
                        mIMyCommentsView.getCommentsFiald(result.msg);
                    }
                } else if (resp.tokenMiss) {
                    mIMyCommentsView.tokenInvalid();
                } else {
                    mIMyCommentsView.getCommentsFiald("没有评论数据！");

                }
            }

            @Override
            public void onFailure(String result) {
                // A network failure skips getCommentsFiald entirely and shows the view's own
                // net-error state.
                mIMyCommentsView.showNetError();
            }

            @Override
            public void parseError() {
                mIMyCommentsView.showParseError();
            }

        });
    }

    /**
     * 获取评论数据
     */
    public void getDynamicComments(String msgKey,int processType, String lastCommentId, String targetCommentId) {

        JsonObject js1 =new JsonObject();
        js1.addProperty("processType",processType);
        js1.addProperty("msgKey",msgKey);
        // The optional ids are added only when non-empty, so a call without them sends just
        // processType and msgKey.
        if (!Utils.isEmpty(lastCommentId)){
            js1.addProperty("lastCommentId",lastCommentId);
        }
        if (!Utils.isEmpty(targetCommentId)){
            js1.addProperty("targetCommentId",targetCommentId);
        }

        JsonObject js =new JsonObject();
        // This body is wrapped under "msgQuery" rather than the "query" key used by getMyComments.
        js.add("msgQuery",js1);
        String params = js.toString();
        BBGLogUtil.debug(TAG,"params == "+ params);
        mMyCommentsModel.getDynamicCommentsModel(params, new MyCommentsListener() {
            @Override
            public void onSuccess(MyCommentsBean result) {
                ResponseBean resp = VerificationUtil.verificationResponse(result);

                if (!Utils.isNull(result) && !Utils.isNull(result.tmessage)) {
                    mIMyCommentsView.showTMessage(result.tmessage);
                }
                if (resp.success) {
                    if (result.data != null) {
                        mIMyCommentsView.getcommentsSuccess(result.data);
                    } else {
                        mIMyCommentsView.getCommentsFiald(result.msg);
                    }
                } else if (resp.tokenMiss) {
                    mIMyCommentsView.tokenInvalid();
                } else {
                    mIMyCommentsView.getCommentsFiald("没有评论数据！");

                }
            }

            @Override
            public void onFailure(String result) {
                // Here a network failure is reported through the same failure callback as an empty
                // result, with a fixed system-error text.
                mIMyCommentsView.getCommentsFiald("系统异常！");
            }

            @Override
            public void parseError() {
                mIMyCommentsView.showParseError();
            }

        });
    }
}
