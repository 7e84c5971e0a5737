/*
 * Drives phone binding: getSms asks the model for a verification SMS and boundPhone submits the
 * binding, each through a listener that turns the reply into view calls. Both listeners follow one
 * pattern: verify the bean, show any tmessage, then report token loss, success or failure.
 * Transport failures end in showNetError, and the failure text from the model is dropped.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.BoundPhoneGetSmsBean;
import com.zalnovex.yhglobal.manager.listener.BoundPhoneGetSmsListener;
import com.zalnovex.yhglobal.manager.model.IBoundPhoneModel;
import com.zalnovex.yhglobal.manager.model.impl.BoundPhoneModelImpl;
import com.zalnovex.yhglobal.ui.iview.IBoundPhoneView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;

public class BoundPhonePresenter {

	private IBoundPhoneModel iBoundPhoneModel;
	private IBoundPhoneView iBoundPhoneView;

	public BoundPhonePresenter(IBoundPhoneView iBoundPhoneView) {
		this.iBoundPhoneView = iBoundPhoneView;
		iBoundPhoneModel = new BoundPhoneModelImpl();
	}

	public void getSms(String param) {
		iBoundPhoneModel.getSms(param, new BoundPhoneGetSmsListener() {

			@Override
			public void onSuccess(BoundPhoneGetSmsBean data) {
				ResponseBean rs = VerificationUtil.verificationResponse(data);
				if (!Utils.isNull(data) && !Utils.isNull(data.tmessage)) {
					iBoundPhoneView.showTMessage(data.tmessage);
				}
				// tokenMiss is tested before success, so a lost token takes priority over any
				// success flag; the failure branch shows the message from the verification result.
				if (rs.tokenMiss) {
					iBoundPhoneView.tokenInvalid();
				} else if (rs.success) {
					iBoundPhoneView.getSmsSuccess(data);
				} else {
					iBoundPhoneView.getSmsFailure(rs.msg);
				}
			}

			@Override
			public void onFailure(String result) {
				iBoundPhoneView.showNetError();
			}

			@Override
			public void parseError() {
				iBoundPhoneView.showParseError();
			}
		});
	}

	/**
	 * Same flow as getSms but reports through the boundPhone callbacks; both requests share
	 * BoundPhoneGetSmsListener and BoundPhoneGetSmsBean.
	 */
	public void boundPhone(String params) {
		iBoundPhoneModel.boundPhone(params, new BoundPhoneGetSmsListener() {

			@Override
			public void onSuccess(BoundPhoneGetSmsBean data) {
				ResponseBean rs = VerificationUtil.verificationResponse(data);
				if (!Utils.isNull(data) && !Utils.isNull(data.tmessage)) {
					iBoundPhoneView.showTMessage(data.tmessage);
				}
				if (rs.tokenMiss) {
					iBoundPhoneView.tokenInvalid();
				} else if (rs.success) {
					iBoundPhoneView.boundPhoneSuccess(data);
				} else {
					iBoundPhoneView.boundPhoneFailure(rs.msg);
				}
			}

			@Override
			public void onFailure(String result) {
				iBoundPhoneView.showNetError();
			}

			@Override
			public void parseError() {
				iBoundPhoneView.showParseError();
			}
		});
	}

}
