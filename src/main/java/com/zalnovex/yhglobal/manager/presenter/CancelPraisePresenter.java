/*
 * Cancels a like in the user's liked list and tells the view which row was affected. cancelPraise
 * logs the params and sends them through the model. On reply it shows any tmessage, then reports
 * an expired token, a success with the row position, or a failure with the message from the
 * verification result.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.CancelPraiseBean;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.listener.CancelPriaseListener;
import com.zalnovex.yhglobal.manager.model.ICancelPraiseModel;
import com.zalnovex.yhglobal.manager.model.impl.CancelPraiseModelImpl;
import com.zalnovex.yhglobal.ui.iview.IMyPraiseView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;

/**
 * 取消赞的presenter
 */
public class CancelPraisePresenter {

    private static final String TAG = CancelPraisePresenter.class.getSimpleName();
    private IMyPraiseView mIMyPraiseView;
    private ICancelPraiseModel mCancelPraiseModel;

    public CancelPraisePresenter(IMyPraiseView cancelPraiseView) {
        mIMyPraiseView = cancelPraiseView;
        mCancelPraiseModel = new CancelPraiseModelImpl();
    }

    /**
     * position is not sent to the server. The callback captures it and hands it back unchanged on
     * success, so position 3 comes back as cancelSuccess(3).
     */
    public void cancelPraise(String params, final int position) {
        BBGLogUtil.debug(TAG,"params == " + params);
        mCancelPraiseModel.cancelPraiseModel(params, new CancelPriaseListener() {
            @Override
            public void onSuccess(CancelPraiseBean cancelPraiseBean) {

                // A null bean is dropped with no view call, so the screen receives no success,
                // failure or error signal for that reply.
                if (cancelPraiseBean != null) {
                    ResponseBean resp = VerificationUtil.verificationResponse(cancelPraiseBean);
                    if(!Utils.isNull(cancelPraiseBean) && !Utils.isNull(cancelPraiseBean.tmessage)){
                        mIMyPraiseView.showTMessage(cancelPraiseBean.tmessage);
                    }

                    if (resp.tokenMiss) {
                        // token过期，请重新获取
                        mIMyPraiseView.tokenInvalid();
                    } else if (resp.success) {
                        // 取消赞
                        mIMyPraiseView.cancelSuccess(position);
                    } else {
                        // Unlike the other presenters, the failure text here comes from resp.error
                        // rather than from the bean's own msg.
                        mIMyPraiseView.cancelFiald(resp.error.msg);
                    }
                }
            }

            @Override
            public void onFailure(String result) {
                mIMyPraiseView.showNetError();
            }

            @Override
            public void parseError() {
                mIMyPraiseView.showParseError();
            }
        });
    }

}
