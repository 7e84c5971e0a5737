/*
 * Sends a like for one product and turns the reply into view calls. addPraise wraps the product id
 * in a JSON object and passes its text to the model. The listener shows any server tmessage and
 * then reports an expired token, a success carrying the response data, or a failure with the
 * server message. Transport and parse errors go to their own view callbacks.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.AddPraiseBean;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.listener.AddPraiseListener;
import com.zalnovex.yhglobal.manager.model.IAddPraiseModel;
import com.zalnovex.yhglobal.manager.model.impl.AddPraiseModelImpl;
import com.zalnovex.yhglobal.ui.iview.IAddPraiseView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;
import com.google.gson.JsonObject;

/**
 * 添加点赞的presenter
 */
public class AddPraisePresenter {

    private IAddPraiseView mIAddPraiseView;
    private IAddPraiseModel mAddPraiseModel;

    public AddPraisePresenter(IAddPraiseView addFansView) {
        mIAddPraiseView = addFansView;
        mAddPraiseModel = new AddPraiseModelImpl();
    }

    public void addPraise(Long productId) {

        // The body holds a single productId property, so productId 42 becomes {"productId":42},
        // and a null id is added as a JSON null.
        JsonObject js = new JsonObject();
        js.addProperty("productId", productId);
        mAddPraiseModel.AddPraiseModel(js.toString(), new AddPraiseListener() {

            @Override
            public void onSuccess(AddPraiseBean addPraiseBean) {
                ResponseBean resp = VerificationUtil.verificationResponse(addPraiseBean);

                if(!Utils.isNull(addPraiseBean) && !Utils.isNull(addPraiseBean.tmessage)){
                    mIAddPraiseView.showTMessage(addPraiseBean.tmessage);
                }

                // The tmessage above is shown before this branch, so it appears whether the like
                // succeeded, failed or hit an expired token.
                if (resp.tokenMiss) {
                    // token过期，请重新获取
                    mIAddPraiseView.tokenInvalid();
                } else if (resp.success) {
                    // 点赞成功
                    mIAddPraiseView.addPraiseSuccess(addPraiseBean.data);
                } else {
                    // 点赞失败
                    mIAddPraiseView.addPraiseFailure(addPraiseBean.msg);
                }
            }

            @Override
            public void onFailure(String result) {
                // 网络错误
                mIAddPraiseView.showNetError();
            }

            @Override
            public void parseError() {
                // 解析错误
                mIAddPraiseView.showParseError();
            }
        });
    }
}
