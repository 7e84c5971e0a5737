/*
 * Turns the asynchronous brand reply from MakeUpBrandModelImpl into calls on an IMakeupBrandView.
 * getMakeUpBrandData passes the request params to the model together with an anonymous listener.
 * The listener checks the reply with VerificationUtil and shows any tmessage. It then picks one
 * outcome: data success, data failure, token invalid, network error or parse error. The Context is
 * used only to read the server error string resource.
 */
package com.zalnovex.yhglobal.manager.presenter;

import android.content.Context;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpBrandBean;
import com.zalnovex.yhglobal.manager.listener.IMakeupBrandListener;
import com.zalnovex.yhglobal.manager.model.IMakeUpBrandModel;
import com.zalnovex.yhglobal.manager.model.impl.MakeUpBrandModelImpl;
import com.zalnovex.yhglobal.ui.iview.IMakeupBrandView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;

public class MakeUpBrandPresenter {
	private IMakeupBrandView<MakeUpBrandBean> iMakeUpBrandView; //获取品牌的View接口
	private IMakeUpBrandModel brandModel;
	private Context context;

	public MakeUpBrandPresenter(Context context,IMakeupBrandView<MakeUpBrandBean> iMakeUpBrandView) {
		this.iMakeUpBrandView = iMakeUpBrandView;
		this.context = context;
		// The model is created here, so each presenter owns its own model instance.
		this.brandModel = new MakeUpBrandModelImpl();
	}


	public void getMakeUpBrandData(String params){
		brandModel.getMakeUpBrandData(params, new IMakeupBrandListener() {
			@Override
			public void onSuccess(MakeUpBrandBean result) {
				ResponseBean rebean = VerificationUtil.verificationResponse(result);
				// This runs before the success check, so a tmessage still reaches the view when
				// the reply then ends in failure or tokenInvalid.
				if (!Utils.isNull(result) && !Utils.isNull(result.tmessage)) {
					iMakeUpBrandView.showTMessage(result.tmessage);
				}
				if (rebean.success) {
					// equalsIgnoreCase also accepts "ok" or "Ok". A reply with msg "OK" but null
					// data goes to the failure path with that msg.
					if (result.msg.equalsIgnoreCase("OK") && result.data != null){
						iMakeUpBrandView.onGetMakeUpDataSuccess(result);
					}else {
						iMakeUpBrandView.onGetMakeUpDataFailed(result.msg);
					}
				} else if (rebean.tokenMiss) {
					iMakeUpBrandView.tokenInvalid();
				} else {
					// This path is the only one that reads the Context, to fetch the
					// server_error_msg resource.
					iMakeUpBrandView.onGetMakeUpDataFailed(context.getString(R.string.server_error_msg));
				}
			}

			@Override
			public void onFailure(String result) {
				iMakeUpBrandView.showNetError();
			}

			@Override
			public void parseError() {
				iMakeUpBrandView.showParseError();
			}
		});

	}
	
}
