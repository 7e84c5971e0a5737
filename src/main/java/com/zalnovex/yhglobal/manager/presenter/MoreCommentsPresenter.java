/*
 * Fetches comment data for one order. The order id goes into a one-field JSON body, the model
 * performs the request, and the listener turns the result into view calls. On success any tmessage
 * is shown first, then the verified flags pick the branch. Here success is tested before
 * tokenMiss, so a response flagged with both is treated as success. Network failures and parse
 * errors go to the view's shared error screens.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.comments.MoreCommentBean;
import com.zalnovex.yhglobal.manager.listener.MoreCommentsListener;
import com.zalnovex.yhglobal.manager.model.IMoreCommentsModel;
import com.zalnovex.yhglobal.manager.model.impl.MoreCommentsModelImpl;
import com.zalnovex.yhglobal.ui.iview.IMoreCommentsView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;
import com.google.gson.JsonObject;

/**
 * 更多评论数据
 */
public class MoreCommentsPresenter {

    private IMoreCommentsView  mIMoreCommentsView;
    private IMoreCommentsModel mIMoreCommentsModel;
    private static final String TAG = MoreCommentsPresenter.class.getSimpleName();

    public MoreCommentsPresenter(IMoreCommentsView view ){
        this.mIMoreCommentsView = view;
        mIMoreCommentsModel = new MoreCommentsModelImpl();
    }

    /**
     * orderId "123" becomes {"orderId":"123"}; Gson adds a null orderId as a JSON null instead of
     * leaving the key out.
     */
    public void getMoreComments(String orderId){
        JsonObject js = new JsonObject();
        js.addProperty("orderId",orderId);

        String params = js.toString();
        BBGLogUtil.debug(TAG,"params == "+params);

        mIMoreCommentsModel.getCommentsModel(params, new MoreCommentsListener() {
            @Override
            public void parseError() {
                mIMoreCommentsView.showParseError();
            }

            @Override
            public void onFailure(String result) {
                mIMoreCommentsView.showNetError();
            }

            @Override
            public void onSuccess(MoreCommentBean myNotCommentsBean) {
                ResponseBean resp = VerificationUtil.verificationResponse(myNotCommentsBean);
                if (!Utils.isNull(myNotCommentsBean)
                        && !Utils.isNull(myNotCommentsBean.tmessage)) {
                    mIMoreCommentsView.showTMessage(myNotCommentsBean.tmessage);
                }
                // A verified success whose data is null is still reported through getDataFiald,
                // with the bean's own msg as the text.
                if(resp.success){
                    if(myNotCommentsBean!=null&&myNotCommentsBean.data!=null){
                        mIMoreCommentsView.getDataSuccess(myNotCommentsBean.data);
                    } else {
                        mIMoreCommentsView.getDataFiald(myNotCommentsBean.msg);
                    }
                } else if(resp.tokenMiss){
                    mIMoreCommentsView.tokenInvalid();
                }else {
                    // A non-success answer without a token problem shows this fixed text, not the
                    // server's msg.
                    mIMoreCommentsView.getDataFiald("没有数据！");
                }
            }
        });

    }
}
