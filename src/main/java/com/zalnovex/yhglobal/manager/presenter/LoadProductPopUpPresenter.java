/*
 * Requests product pop-up data with no parameters and reports it to one ILoadProductPopUpView.
 * Verified responses follow the same order as the other presenters: tmessage first, then token
 * check, then success. Every failure, whether from the server or from the transport, ends in
 * onLoadProductPopUpFail.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.product.ProductPopUpBean;
import com.zalnovex.yhglobal.manager.listener.LoadProductPopUpListener;
import com.zalnovex.yhglobal.manager.model.ILoadProductPopUpModel;
import com.zalnovex.yhglobal.manager.model.impl.LoadProductPopUpModelImpl;
import com.zalnovex.yhglobal.ui.iview.ILoadProductPopUpView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;

public class LoadProductPopUpPresenter {
    private ILoadProductPopUpView loadProductPopUpView;
    private ILoadProductPopUpModel loadProductPopUpModel;

    public LoadProductPopUpPresenter(ILoadProductPopUpView view) {
        this.loadProductPopUpView = view;
        loadProductPopUpModel = new LoadProductPopUpModelImpl();
    }

    public void loadProductPopUp() {
        loadProductPopUpModel.loadProductPopUp(new LoadProductPopUpListener() {
            @Override
            public void onSuccess(ProductPopUpBean productPopUpBean) {
                ResponseBean resp = VerificationUtil.verificationResponse(productPopUpBean);
                if (!Utils.isNull(productPopUpBean) && !Utils.isNull(productPopUpBean.tmessage)) {
                    loadProductPopUpView.showTMessage(productPopUpBean.tmessage);
                }
                // tokenMiss is checked before success, so a missing token never reaches the
                // success or failure callbacks.
                if (resp.tokenMiss) {
                    loadProductPopUpView.tokenInvalid();
                } else if (resp.success) {
                    loadProductPopUpView.onLoadProductPopUpSuccess(productPopUpBean);
                } else {
                    // The message comes from the verification result resp, not from the bean's msg
                    // field.
                    loadProductPopUpView.onLoadProductPopUpFail(resp.msg);
                }
            }

            @Override
            public void onFailure(String result) {
                // Transport failures reuse the same fail callback with the model's text, instead
                // of a separate network-error view call.
                loadProductPopUpView.onLoadProductPopUpFail(result);
            }

            @Override
            public void parseError() {
                loadProductPopUpView.showParseError();
            }

        });
    }
}
