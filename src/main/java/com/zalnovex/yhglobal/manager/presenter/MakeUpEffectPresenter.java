/*
 * Requests makeup effect data through MakeUpEffectModelImpl and reports the reply to an
 * IMakeUpEffectView. The anonymous IMakeUpListener routes each reply. A verified reply with msg
 * "OK" reaches onGetMakeUpEffectDataSuccess, and any other verified reply reports its msg. Token
 * misses call tokenInvalid, and the remaining replies report a fixed error text. Network and parse
 * problems get their own view calls.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpEffectBean;
import com.zalnovex.yhglobal.manager.listener.IMakeUpListener;
import com.zalnovex.yhglobal.manager.model.IMakeUpEffectModel;
import com.zalnovex.yhglobal.manager.model.impl.MakeUpEffectModelImpl;
import com.zalnovex.yhglobal.ui.iview.IMakeUpEffectView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;

public class MakeUpEffectPresenter {
	private IMakeUpEffectView mMakeUpEffectView;
	private IMakeUpEffectModel mMakeUpEffectModel;
	public MakeUpEffectPresenter(IMakeUpEffectView makeUpEffectView){
		this.mMakeUpEffectView =makeUpEffectView;
		mMakeUpEffectModel= new MakeUpEffectModelImpl();
	}
	 public void getMakeUpEffectData(String param){
		 mMakeUpEffectModel.getMakeUpEffectData(param, new IMakeUpListener<MakeUpEffectBean>() {
			@Override
			public void onSucess(MakeUpEffectBean result) {
				ResponseBean resp = VerificationUtil.verificationResponse(result);
                if (!Utils.isNull(result) && !Utils.isNull(result.tmessage)) {
                   // This is shown before the success branch, so it appears whatever the
                   // verification outcome.
                   mMakeUpEffectView.showTMessage(result.tmessage);
                }
                if (resp.success) {
					// Plain equals is case sensitive and data is not checked here. So msg "ok" is
					// a failure, while msg "OK" with no data still counts as success.
					if (result.msg.equals("OK")){
						mMakeUpEffectView.onGetMakeUpEffectDataSuccess(result);
					}else{
						mMakeUpEffectView.onGetMakeUpEffectDataFailed(result.msg);
					}

                } else if(resp.tokenMiss) {
                   mMakeUpEffectView.tokenInvalid();
                }else {
                   mMakeUpEffectView.onGetMakeUpEffectDataFailed("服务器返回数据错误");
                }
			}
			
			@Override
			public void onFailure(String result) {
				// The failure text passed in is not used; the view only gets showNetError.
				mMakeUpEffectView.showNetError();
			}
			@Override
			public void parseError() {
				mMakeUpEffectView.showParseError();
			}
		});
	 }
}
