/*
 * Loads health-product data for an IHealthProductView through HealthProductModelImpl and maps the
 * model's callbacks onto the view. Replies arrive as a MakeUpBrandBean. Any tmessage is shown
 * first, then VerificationUtil's result chooses between the data, token and failure paths.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpBrandBean;
import com.zalnovex.yhglobal.manager.listener.IHealthProductListener;
import com.zalnovex.yhglobal.manager.model.IHealthProductModel;
import com.zalnovex.yhglobal.manager.model.impl.HealthProductModelImpl;
import com.zalnovex.yhglobal.ui.iview.IHealthProductView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;

/**
 * 美食保健的处理P
 *
 *
 */
public class HealthProductPresenter {
	private IHealthProductView mHealthProductView;
	private IHealthProductModel mHealthProductModel;

	public HealthProductPresenter(IHealthProductView mHealthProductView) {
		this.mHealthProductView = mHealthProductView;
		mHealthProductModel = new HealthProductModelImpl();
	}

	/**
	 * 
	 * 
	 * @Description 获取保健商品数据
	 * @param params
	 */
	public void getHealthProductData(String params) {
		mHealthProductModel.getHealthProductData(params,
				new IHealthProductListener<MakeUpBrandBean>() {

					@Override
					public void parseError() {
						mHealthProductView.showParseError();
					}

					@Override
					public void onSucess(MakeUpBrandBean healthProBean) {
						ResponseBean rebean = VerificationUtil
								.verificationResponse(healthProBean);
						if (!Utils.isNull(healthProBean)) {
							if (!Utils.isNull(healthProBean.tmessage)) {
								mHealthProductView.showTMessage(healthProBean.tmessage);
							}
						}
						if (rebean.success) {
							// Only msg is checked here, case-sensitively, so an "OK" reply reaches
							// onGetHealthProductDataSuccess whatever its data field holds.
							if (healthProBean.msg.equals("OK")) {
								mHealthProductView.onGetHealthProductDataSuccess(healthProBean);
							} else {
								mHealthProductView.onGetHealthProductDataFailed(healthProBean.msg);
							}
						} else {
							if (rebean.tokenMiss) {
								mHealthProductView.tokenInvalid();
							} else {
								// A rejected reply that is not a token problem gets a fixed error
								// text instead of the server's msg.
								mHealthProductView.onGetHealthProductDataFailed("服务器返回数据错误");
							}
						}
					}

					@Override
					public void onFailure(String result) {
						mHealthProductView.showNetError();
					}
				});
	}
}
