/*
 * Forwards after-sale return requests from a view to the model and routes each reply back to that
 * view. Each public method hands its request string to the model with an anonymous listener, and
 * only the callbacks that match that request have bodies. A reply object is first checked by
 * VerificationUtil, any tmessage it carries is shown, and then one of success, token-invalid or
 * failure reaches the view. The view is fixed at construction, which is also where the model is
 * created.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.OrderReturnProductBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.ReturnApplySaveBean;
import com.zalnovex.yhglobal.manager.listener.IApplyAfterSaleListener;
import com.zalnovex.yhglobal.manager.model.IApplyAfterSaleModel;
import com.zalnovex.yhglobal.manager.model.impl.ApplyAfterSaleModelImpl;
import com.zalnovex.yhglobal.ui.iview.IApplyAfterSaleView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;

public class ApplyAfterSalePresenter {

	private IApplyAfterSaleModel iApplyAfterSaleModel;
	private IApplyAfterSaleView applyAfterSaleView;

	public ApplyAfterSalePresenter(IApplyAfterSaleView applyAfterSaleView) {
		this.applyAfterSaleView = applyAfterSaleView;
		iApplyAfterSaleModel = new ApplyAfterSaleModelImpl();
	}

	/**
	 * Loads the returnable product data; a transport failure passes the model's raw text to
	 * GetProductFailure, while a parse problem goes to showParseError.
	 */
	public void returnProduct(String param) {
		iApplyAfterSaleModel.returnProduct(param, new IApplyAfterSaleListener() {

			@Override
			public void onGetProductFailure(String result) {
				applyAfterSaleView.GetProductFailure(result);
			}

			@Override
			public void onGetProductSuccess(OrderReturnProductBean orderReturnProductBean) {
				ResponseBean responseBean = VerificationUtil.verificationResponse(orderReturnProductBean);
				if (!Utils.isNull(orderReturnProductBean) && !Utils.isNull(orderReturnProductBean.tmessage)) {
					applyAfterSaleView.showTMessage(orderReturnProductBean.tmessage);
				}
				// Here success is tested before tokenMiss, so tokenInvalid is reached only when
				// the check did not pass.
				if (responseBean.success) {
					applyAfterSaleView.GetProductSuccess(orderReturnProductBean);
				} else if (responseBean.tokenMiss) {
					applyAfterSaleView.tokenInvalid();
				} else {
					// The message shown comes from the bean itself, not from the verification
					// result.
					applyAfterSaleView.GetProductFailure(orderReturnProductBean.msg);
				}
			}

			@Override
			public void parseError() {
				applyAfterSaleView.showParseError();
			}

			@Override
			public void onApplySaveSuccess(ReturnApplySaveBean returnApplySaveBean) {

			}

			@Override
			public void onApplySaveFailure(String result) {
			}
		});
	}

	/**
	 * Submits the return application; the product callbacks have no bodies here because only the
	 * save callbacks serve this request.
	 */
	public void applySave(String param) {
		iApplyAfterSaleModel.applysave(param, new IApplyAfterSaleListener() {

			@Override
			public void onGetProductSuccess(OrderReturnProductBean orderReturnProductBean) {

			}

			@Override
			public void onGetProductFailure(String result) {

			}

			@Override
			public void onApplySaveSuccess(ReturnApplySaveBean returnApplySaveBean) {
				ResponseBean responseBean = VerificationUtil.verificationResponse(returnApplySaveBean);
				if (!Utils.isNull(returnApplySaveBean) && !Utils.isNull(returnApplySaveBean.tmessage)) {
					applyAfterSaleView.showTMessage(returnApplySaveBean.tmessage);
				}
				if (responseBean.success) {
					applyAfterSaleView.ApplySaveSuccess(returnApplySaveBean);
				} else if (responseBean.tokenMiss) {
					applyAfterSaleView.tokenInvalid();
				} else {
					applyAfterSaleView.ApplySaveFailure(returnApplySaveBean.msg);
				}
			}

			@Override
			public void onApplySaveFailure(String result) {
				applyAfterSaleView.ApplySaveFailure(result);
			}

			@Override
			public void parseError() {
				applyAfterSaleView.showParseError();
			}
		});
	}

}
