/*
 * Loads a label's detail and its paged reputation list through a LabelDetailImpl and reports both
 * to one ILabelDetailView. Each response is checked with VerificationUtil and any tmessage is
 * shown first. A missing token then takes priority over success, so a response flagged both ways
 * ends in tokenInvalid. Network failures reduce to showNetError and parse errors to
 * showParseError.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.reputation.LabelDetailBean;
import com.zalnovex.yhglobal.manager.bean.reputation.ReputationListBean;
import com.zalnovex.yhglobal.manager.listener.IGetReputationListListener;
import com.zalnovex.yhglobal.manager.listener.ILabelDetailListener;
import com.zalnovex.yhglobal.manager.model.ILabelDetailMode;
import com.zalnovex.yhglobal.manager.model.impl.LabelDetailImpl;
import com.zalnovex.yhglobal.ui.iview.ILabelDetailView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;

public class LabelDetailPresenter {
    private static final String TAG = LabelDetailPresenter.class.getSimpleName();
    private ILabelDetailView labelDetailView;
    /**
     * Built once per presenter and used by both request methods.
     */
    private ILabelDetailMode labelDetailMode;

    public LabelDetailPresenter(ILabelDetailView view) {
        this.labelDetailView = view;
        labelDetailMode = new LabelDetailImpl();
    }

    public void getLabelDetail(String labelId) {
        labelDetailMode.getLabelDetail(labelId, new ILabelDetailListener() {
            @Override
            public void onSuccess(LabelDetailBean labelDetail) {
                ResponseBean resp = VerificationUtil.verificationResponse(labelDetail);
                if (!Utils.isNull(labelDetail) && !Utils.isNull(labelDetail.tmessage)) {
                    labelDetailView.showTMessage(labelDetail.tmessage);
                }
                // Order matters: tokenMiss is tested before success, so a token problem never
                // reaches the success or failure callbacks.
                if (resp.tokenMiss) {
                    labelDetailView.tokenInvalid();
                } else if (resp.success) {
                    labelDetailView.getLabelDetailSuccess(labelDetail);
                } else {
                    // Failure text is taken from the bean's own msg field, not from the
                    // verification result.
                    labelDetailView.getLabelDetailFail(labelDetail.msg);
                }
            }

            @Override
            public void onFailure(String result) {
                // The model's result string is discarded; the view only learns that the network
                // failed.
                labelDetailView.showNetError();
            }

            @Override
            public void parseError() {
                labelDetailView.showParseError();
            }
        });
    }

    public void getReputationList(String labelId,int pageNo) {
        // labelId and pageNo go to the model as separate arguments rather than a JSON string;
        // choosing the page is left to the caller.
        labelDetailMode.getReputationList(labelId,pageNo, new IGetReputationListListener() {
            @Override
            public void onSuccess(ReputationListBean reputationList) {
                ResponseBean resp = VerificationUtil.verificationResponse(reputationList);
                if (!Utils.isNull(reputationList) && !Utils.isNull(reputationList.tmessage)) {
                    labelDetailView.showTMessage(reputationList.tmessage);
                }
                // Same token-first ordering as getLabelDetail.
                if (resp.tokenMiss) {
                    labelDetailView.tokenInvalid();
                } else if (resp.success) {
                    labelDetailView.getReputationListSuccess(reputationList);
                } else {
                    labelDetailView.getReputationListFail(reputationList.msg);
                }
            }

            @Override
            public void onFailure(String result) {
                labelDetailView.showNetError();
            }

            @Override
            public void parseError() {
                labelDetailView.showParseError();
            }
        });
    }

}
