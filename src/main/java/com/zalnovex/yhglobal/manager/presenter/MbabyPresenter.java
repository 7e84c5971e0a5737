/*
 * Loads the mother-and-baby page and its extra products through MbabyModelImpl, reporting to an
 * IMbabyView. getMbabyData delivers a MbabyBean, and loadMoreProductData delivers the nested
 * MbabyBean.MbabyProductBean, each through its own IMbabyListener. Both listeners verify the
 * reply, then choose success, the server's msg, tokenInvalid or the resource server error. Only
 * the first load shows tmessage.
 */
package com.zalnovex.yhglobal.manager.presenter;

import android.content.Context;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.motherandbaby.MbabyBean;
import com.zalnovex.yhglobal.manager.listener.IMbabyListener;
import com.zalnovex.yhglobal.manager.model.IMbabyModel;
import com.zalnovex.yhglobal.manager.model.impl.MbabyModelImpl;
import com.zalnovex.yhglobal.ui.iview.IMbabyView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;

public class MbabyPresenter {
	private IMbabyView mBabyView;
	private IMbabyModel mBabyModel;
	private Context mContext;
	/**
	 * Note the argument order: the view comes first and the Context second.
	 */
	public MbabyPresenter(IMbabyView mbabyView,Context context){
		this.mBabyView=mbabyView;
		this.mBabyModel=new MbabyModelImpl();
		this.mContext=context;
	}
	public void getMbabyData(String param){
		mBabyModel.getMbabyData(param, new IMbabyListener<MbabyBean>() {
			
			@Override
			public void onSucess(MbabyBean result) {
				ResponseBean resp = VerificationUtil.verificationResponse(result);
                if (!Utils.isNull(result) && !Utils.isNull(result.tmessage)) {
                   mBabyView.showTMessage(result.tmessage);
                }
                if (resp.success) {
					// equalsIgnoreCase accepts "OK" in any case; a null data still fails and
					// passes the server's msg to the view.
					if (result.msg.equalsIgnoreCase("OK")&& result.data!=null){
						mBabyView.onGetMakeUpDataSuccess(result);
					}else{
						mBabyView.onGetMakeUpDataFailed(result.msg);
					}

                } else if(resp.tokenMiss) {
                   mBabyView.tokenInvalid();
                }else {
                   // The Context is needed only to fetch the server_error_msg resource text.
                   mBabyView.onGetMakeUpDataFailed(mContext.getString(R.string.server_error_msg));
                }
			}
			
			@Override
			public void onFailure(String result) {
				mBabyView.showNetError();
			}
			
			@Override
			public void parseError() {
				mBabyView.showParseError();
			}
		});
	}
	public void loadMoreProductData(String param){
		// The listener is typed with the nested product bean, so this reply carries dataList
		// rather than data.
		mBabyModel.loadMoreProductData(param, new IMbabyListener<MbabyBean.MbabyProductBean>() {
			
			@Override
			public void onSucess(MbabyBean.MbabyProductBean result) {
				ResponseBean resp = VerificationUtil.verificationResponse(result);
                // No tmessage is shown for this reply; verification alone starts the branching.
                if (resp.success) {
					// Success goes to onGetMbabyProductDataSuccess. Every failure, including a
					// rejected msg, goes to onGetMakeUpDataFailed, which the first load also uses.
					if (result.msg.equalsIgnoreCase("OK")&&result.dataList!=null){
						mBabyView.onGetMbabyProductDataSuccess(result);
					}else{
						mBabyView.onGetMakeUpDataFailed(result.msg);
					}

                } else if(resp.tokenMiss) {
                   mBabyView.tokenInvalid();
                }else {
                   mBabyView.onGetMakeUpDataFailed(mContext.getString(R.string.server_error_msg));
                }
			}
			
			@Override
			public void onFailure(String result) {
				// The failure string is ignored; the view shows its own network error.
				mBabyView.showNetError();
			}
			
			@Override
			public void parseError() {
				mBabyView.showParseError();
			}
		});
	}
}
