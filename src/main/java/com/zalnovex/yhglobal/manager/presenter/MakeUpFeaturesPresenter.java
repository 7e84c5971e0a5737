/*
 * Fetches feature lists the same way: getMakeUpFeaturesData passes params to
 * MakeUpFeaturesModelImpl, whose listener delivers a MakeUpFeaturesBeanList. It reuses the generic
 * IMakeupBrandView typed with MakeUpFeaturesBeanList, so the view callbacks keep the makeup data
 * names. Any tmessage is shown first. Verification then chooses between success, token invalid and
 * a server error text read from resources.
 */
package com.zalnovex.yhglobal.manager.presenter;

import android.content.Context;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpFeaturesBeanList;
import com.zalnovex.yhglobal.manager.listener.IMakeupFeaturesListener;
import com.zalnovex.yhglobal.manager.model.IMakeUpFeaturesModel;
import com.zalnovex.yhglobal.manager.model.impl.MakeUpFeaturesModelImpl;
import com.zalnovex.yhglobal.ui.iview.IMakeupBrandView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;

public class MakeUpFeaturesPresenter {
	/**
	 * Because the view is typed with MakeUpFeaturesBeanList, onGetMakeUpDataSuccess receives the
	 * whole feature list bean.
	 */
	private IMakeupBrandView<MakeUpFeaturesBeanList> iMakeUpFeaturesView; //获取品牌的View接口
	private IMakeUpFeaturesModel featuresModel;
	private Context context;

	public MakeUpFeaturesPresenter(Context context,IMakeupBrandView<MakeUpFeaturesBeanList> iMakeUpFeaturesView) {
		this.iMakeUpFeaturesView = iMakeUpFeaturesView;
		this.context = context;
		this.featuresModel = new MakeUpFeaturesModelImpl();
	}


	public void getMakeUpFeaturesData(String params){
		featuresModel.getMakeUpFeaturesData(params, new IMakeupFeaturesListener() {
			@Override
			public void onSuccess(MakeUpFeaturesBeanList result) {
				ResponseBean rebean = VerificationUtil.verificationResponse(result);
                if (!Utils.isNull(result) && !Utils.isNull(result.tmessage)) {
                    // This comes before the verification branch, so the message shows even on
                    // token or server failure.
                    iMakeUpFeaturesView.showTMessage(result.tmessage);
                }
				if (rebean.success) {
					// Success needs both conditions. A msg other than OK in any letter case, or
					// null data, sends result.msg to onGetMakeUpDataFailed.
					if (result.msg.equalsIgnoreCase("OK") && result.data != null){
						iMakeUpFeaturesView.onGetMakeUpDataSuccess(result);
					}else {
						iMakeUpFeaturesView.onGetMakeUpDataFailed(result.msg);
					}
				} else if (rebean.tokenMiss) {
					iMakeUpFeaturesView.tokenInvalid();
				} else {
					// The Context is read only here, so it must be non-null when the server check
					// fails.
					iMakeUpFeaturesView.onGetMakeUpDataFailed(context.getString(R.string.server_error_msg));
				}
			}

			@Override
			public void onFailure(String result) {
				iMakeUpFeaturesView.showNetError();
			}

			@Override
			public void parseError() {
				iMakeUpFeaturesView.showParseError();
			}
		});

	}

}
