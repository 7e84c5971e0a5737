/*
 * Fetches reputation detail for a param string through the model and maps the result onto
 * IReputationDetailView. A server tmessage is shown first whenever present. VerificationUtil's
 * result then chooses tokenInvalid, success or failure. Transport and parse errors go to
 * showNetError and showParseError.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.reputation.ReputationDetailBean;
import com.zalnovex.yhglobal.manager.listener.IReputationDetailListener;
import com.zalnovex.yhglobal.manager.model.IReputationDetailMode;
import com.zalnovex.yhglobal.manager.model.impl.ReputationDetailImpl;
import com.zalnovex.yhglobal.ui.iview.IReputationDetailView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;

/**
 * 口碑详情的Presenter
 */
public class ReputationDetailPresenter {

    private IReputationDetailView reputationDetailView;

    private IReputationDetailMode reputationDetailMode;

    private final static String TAG = ReputationDetailPresenter.class.getSimpleName();

    public ReputationDetailPresenter(IReputationDetailView reputationDetailView) {
        this.reputationDetailView = reputationDetailView;
        reputationDetailMode = new ReputationDetailImpl();
    }

    public void getReputationDetail(String param){
        reputationDetailMode.getReputationDetail(param, new IReputationDetailListener() {
            @Override
            public void onSuccess(ReputationDetailBean reputationDetail) {

                ResponseBean respons = VerificationUtil.verificationResponse(reputationDetail);

                if(!Utils.isNull(reputationDetail) && !Utils.isNull(reputationDetail.tmessage)){
                    reputationDetailView.showTMessage(reputationDetail.tmessage);
                }

                // Token loss is tested before success, so if both flags were set, tokenInvalid
                // wins over the success callback.
                if(respons.tokenMiss){
                    reputationDetailView.tokenInvalid();
                }else if(respons.success) {
                    reputationDetailView.getReputationDetailSuccess(reputationDetail);
                }else{
                    // A null bean gives a null failure message rather than reading msg from it.
                    reputationDetailView.getReputationDetailFail(Utils.isNull(reputationDetail) ? null : reputationDetail.msg);
                }

            }

            @Override
            public void onFailure(String result) {
                reputationDetailView.showNetError();
            }

            @Override
            public void parseError() {
                reputationDetailView.showParseError();
            }
        });
    }
}
