/*
 * Drives the makeup page. getMakeUpData loads the first page into a MakeUpBean, and
 * loadMoreNormalProducts fetches further normal products as a MakeUpNormalProBean, both through
 * the same MakeUpModelImpl. Each call passes its own anonymous IMakeUpListener, which verifies the
 * reply and then calls IMakeUpView methods. The two calls share only the view and the model.
 * Nothing here tracks paging or cancels an earlier request.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpBean;
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpNormalProBean;
import com.zalnovex.yhglobal.manager.listener.IMakeUpListener;
import com.zalnovex.yhglobal.manager.model.IMakeUpModel;
import com.zalnovex.yhglobal.manager.model.impl.MakeUpModelImpl;
import com.zalnovex.yhglobal.ui.iview.IMakeUpView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;

public class MakeUpPresenter {
	 private IMakeUpView mMakeUpView;
	 private IMakeUpModel mMakeUpModel;
	public MakeUpPresenter(IMakeUpView makeUpView){
		this.mMakeUpView=makeUpView;
		// One model instance serves both the first load and the later product loads.
		mMakeUpModel=new MakeUpModelImpl();
	}
	public void getMakeUpData(String param){
		mMakeUpModel.getMakeUpData(param, new IMakeUpListener<MakeUpBean>() {
			
			@Override
			public void onSucess(MakeUpBean result) {
				ResponseBean resp = VerificationUtil.verificationResponse(result);
                if (!Utils.isNull(result) && !Utils.isNull(result.tmessage)) {
                   mMakeUpView.showTMessage(result.tmessage);
                }
                if (resp.success) {
					// This needs msg to be exactly "OK" (case sensitive) and data to be non-null.
					// Otherwise the server's msg is passed to onGetMakeUpDataFailed.
					if (result.msg.equals("OK")&&result.data!=null){
						mMakeUpView.onGetMakeUpDataSuccess(result);
					}else{
						mMakeUpView.onGetMakeUpDataFailed(result.msg);
					}

                } else if(resp.tokenMiss) {
                   mMakeUpView.tokenInvalid();
                }else {
                   mMakeUpView.onGetMakeUpDataFailed("服务器返回数据错误");
                }
			}
			
			@Override
			public void onFailure(String result) {
				mMakeUpView.showNetError();
			}
			@Override
			public void parseError() {
				mMakeUpView.showParseError();
			}
		});
	}
	public void loadMoreNormalProducts(String param){
		mMakeUpModel.loadMoreNormalProducts(param, new IMakeUpListener<MakeUpNormalProBean>() {
					
					@Override
					public void onSucess(MakeUpNormalProBean result) {
						// Unlike getMakeUpData, this reply's tmessage is never shown; only
						// verification and the products list decide the outcome.
						ResponseBean resp = VerificationUtil.verificationResponse(result);
			            if (resp.success) {
							// Success needs an exact "OK" and a non-null products list, so an
							// empty list still counts as success.
							if (result.msg.equals("OK")&&result.products!=null){
								mMakeUpView.onLoadMoreProductsSuccess(result);
							}else{
								mMakeUpView.onLoadMoreProductsFailed(result.msg);
							}
			            } else if(resp.tokenMiss) {
			               mMakeUpView.tokenInvalid();
			            }else {
			               // A failed verification without a token miss goes to
			               // onGetMakeUpDataFailed with a fixed text. A rejected msg goes to
			               // onLoadMoreProductsFailed instead.
			               mMakeUpView.onGetMakeUpDataFailed("服务器返回数据错误");
			            }
					}
					
					@Override
					public void onFailure(String result) {
						mMakeUpView.showNetError();
					}
					@Override
					public void parseError() {
						mMakeUpView.showParseError();
					}
				});
	}
}
