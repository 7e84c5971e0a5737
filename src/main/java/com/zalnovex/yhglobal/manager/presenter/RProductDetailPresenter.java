/*
 * Presenter for a product detail screen backed by RProductDetailImpl: it offers one request for
 * the product detail and one for a paged reputation list. Each request gets its own anonymous
 * listener. A reply is checked with VerificationUtil after any tmessage is shown, and a transport
 * failure becomes a generic network error with its text dropped.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.reputation.ProductDetailBean;
import com.zalnovex.yhglobal.manager.bean.reputation.ReputationListBean;
import com.zalnovex.yhglobal.manager.listener.IGetReputationListListener;
import com.zalnovex.yhglobal.manager.listener.IRProductDetailListener;
import com.zalnovex.yhglobal.manager.model.IRProductDetailMode;
import com.zalnovex.yhglobal.manager.model.impl.RProductDetailImpl;
import com.zalnovex.yhglobal.ui.iview.IRProductDetailView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;

public class RProductDetailPresenter {

    /**
     * Set only in the constructor; every callback below reports to this view.
     */
    private IRProductDetailView rProductDetailView;
    private IRProductDetailMode rProductDetailMode;

    public RProductDetailPresenter(IRProductDetailView productDetailView) {
        this.rProductDetailView = productDetailView;
        this.rProductDetailMode = new RProductDetailImpl();
    }

    public void getProductDetail(String productId) {
        // The 1 and 5 are fixed literals sent with every detail request; only the product id
        // varies between calls.
        rProductDetailMode.getProductDetail(productId,1,5, new IRProductDetailListener() {
            // The tmessage is shown before the verdict, and a token miss is checked before
            // success, so tokenInvalid wins even if the reply is also marked successful.
            @Override
            public void onSuccess(ProductDetailBean productDetailBean) {

                ResponseBean resp = VerificationUtil.verificationResponse(productDetailBean);
                if (!Utils.isNull(productDetailBean) && !Utils.isNull(productDetailBean.tmessage)) {
                    rProductDetailView.showTMessage(productDetailBean.tmessage);
                }
                if (resp.tokenMiss) {
                    rProductDetailView.tokenInvalid();
                } else if (resp.success) {
                    rProductDetailView.getProductDetailSuccess(productDetailBean);
                } else {
                    rProductDetailView.getProductDetailFail(productDetailBean.msg);
                }
            }

            @Override
            public void onFailure(String result) {
                rProductDetailView.showNetError();
            }

            @Override
            public void parseError() {
                rProductDetailView.showParseError();
            }

        });
    }


    /**
     * pageNo is passed through unchanged. The presenter keeps no page counter, so the caller
     * decides which page comes next.
     */
    public void getReputationList(String productId, int pageNo) {
        rProductDetailMode.getReputationList(productId, pageNo, new IGetReputationListListener() {
            @Override
            public void onSuccess(ReputationListBean reputationListBean) {

                ResponseBean resp = VerificationUtil.verificationResponse(reputationListBean);
                if (!Utils.isNull(reputationListBean) && !Utils.isNull(reputationListBean.tmessage)) {
                    rProductDetailView.showTMessage(reputationListBean.tmessage);
                }
                if (resp.tokenMiss) {
                    rProductDetailView.tokenInvalid();
                } else if (resp.success) {
                    rProductDetailView.getReputationListSuccess(reputationListBean);
                } else {
                    rProductDetailView.getReputationListFail(reputationListBean.msg);
                }
            }

            // As in the detail request, the failure text is discarded in favour of a generic
            // network error.
            @Override
            public void onFailure(String result) {
                rProductDetailView.showNetError();
            }

            @Override
            public void parseError() {
                rProductDetailView.showParseError();
            }
        });
    }
}
