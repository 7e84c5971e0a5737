/*
 * Fetches the number of orders awaiting a comment and hands it to the view. The request body is an
 * empty JSON object, so the request carries no parameters of its own. The model sends it and the
 * listener maps the reply. After any tmessage is shown, a verified success passes
 * data.countsForShareOrder, a token problem goes to tokenInvalid, and other answers show a fixed
 * no-data text. Transport and parse failures go to the shared error screens.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.comments.NotCommentCountBean;
import com.zalnovex.yhglobal.manager.listener.NotCommentsCountListener;
import com.zalnovex.yhglobal.manager.model.INotCommentsCountModel;
import com.zalnovex.yhglobal.manager.model.impl.NotCommentsCountModelImpl;
import com.zalnovex.yhglobal.ui.iview.INotCommentsCountView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;
import com.google.gson.JsonObject;

public class NotCommentsCountPresenter {
    private INotCommentsCountView mINotCommentsCountView;
    private INotCommentsCountModel mNotCommentsCountModel;

    private static final String TAG = NotCommentsCountPresenter.class.getSimpleName();

    public NotCommentsCountPresenter(INotCommentsCountView view) {
        this.mINotCommentsCountView = view ;
        mNotCommentsCountModel = new NotCommentsCountModelImpl() ;
    }

    public void getNotCommentsCount() {

        // An empty JsonObject serialises to {}, which is what gets logged and passed to the model.
        JsonObject js = new JsonObject();
        String params = js.toString();

        BBGLogUtil.debug(TAG, "params == " + params);

        mNotCommentsCountModel.getNotCommentsCountModel(params, new NotCommentsCountListener() {
            @Override
            public void parseError() {
                mINotCommentsCountView.showParseError();
            }

            @Override
            public void onFailure(String result) {
                mINotCommentsCountView.showNetError();
            }

            @Override
            public void onSuccess(NotCommentCountBean ncbBean) {
                ResponseBean resp = VerificationUtil.verificationResponse(ncbBean);
                if (!Utils.isNull(ncbBean)&& !Utils.isNull(ncbBean.tmessage)) {
                    mINotCommentsCountView.showTMessage(ncbBean.tmessage);
                }
                // When success is verified but the bean or its data is null, no view method is
                // called at all, so the view is not told anything in that case.
                if(resp.success){
                    if(ncbBean!=null&&ncbBean.data!=null){
                        mINotCommentsCountView.getDataSuccess(ncbBean.data.countsForShareOrder);
                    }
                } else if(resp.tokenMiss){
                    mINotCommentsCountView.tokenInvalid();
                } else {
                    // The fixed text replaces the server's msg for every non-success answer that
                    // is not a token problem.
                    mINotCommentsCountView.getDataFiald("没有数据！");
                }
            }
        });
    }
}
