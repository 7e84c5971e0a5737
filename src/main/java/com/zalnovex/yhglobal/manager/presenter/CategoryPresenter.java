/*
 * Fetches category data for a request string through the category model and turns each model
 * callback into a view call. A parsed response is checked with VerificationUtil, any server
 * tmessage is shown, and then one of success, token-invalid or toast is sent to the view. Network
 * failures and parse errors go straight to their own view methods.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.goodslist.CategoryBean;
import com.zalnovex.yhglobal.manager.listener.ICategoryListener;
import com.zalnovex.yhglobal.manager.model.ICategoryModel;
import com.zalnovex.yhglobal.manager.model.impl.ICategoryModelImpl;
import com.zalnovex.yhglobal.ui.iview.ICategoryView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;

public class CategoryPresenter {

	private ICategoryModel model;
	private ICategoryView view;

	public CategoryPresenter(ICategoryView iView) {
		view = iView;
		model = new ICategoryModelImpl();
	}

	public void getCategory(String params) {
		model.getCategory(params, new ICategoryListener() {
			@Override
			public void onSuccess(CategoryBean bean) {
				ResponseBean resp = VerificationUtil
						.verificationResponse(bean);
				if (!Utils.isNull(bean) && !Utils.isNull(bean.tmessage)) {
					view.showTMessage(bean.tmessage);
				}
				// Success is tested before tokenMiss, so a response flagged both ways is treated
				// as a success.
				if (resp.success) {
					view.onSuccess(bean);
				} else if (resp.tokenMiss) {
					view.tokenInvalid();
				} else {
					view.showToast(bean.msg);
				}

			}

			@Override
			public void onFailure(String result) {
				view.onFail(result);
			}

			@Override
			public void parseError() {
				view.showParseError();
			}
		});
	}

}
