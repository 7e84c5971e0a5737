/*
 * Asks the model whether the user has an order for one goods id and turns the reply into view
 * calls. checkHasOrder wraps the id in a one-field JSON string and passes it to the model with an
 * anonymous listener. That listener routes each outcome to the view: a server message, the order
 * data, token loss, a generic failure, a network error or a parse error. The view and model are
 * set once in the constructor.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.CheckHasOrderBean;
import com.zalnovex.yhglobal.manager.listener.CheckHasOrderListener;
import com.zalnovex.yhglobal.manager.model.ICheckHasOrderModel;
import com.zalnovex.yhglobal.manager.model.impl.CheckHasOrderModelImpl;
import com.zalnovex.yhglobal.ui.iview.ICheckHasOrderView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;
import com.google.gson.JsonObject;

public class CheckHasOrderPresenter {

	private static final String TAG = CheckHasOrderPresenter.class.getSimpleName();
	private ICheckHasOrderView mICheckHasOrderView;
	/**
	 * Created in the constructor as CheckHasOrderModelImpl, so each presenter has its own model
	 * instance.
	 */
	private ICheckHasOrderModel mCheckHasOrderModel;

	public CheckHasOrderPresenter(ICheckHasOrderView iCheckHasOrderView){
		this.mICheckHasOrderView = iCheckHasOrderView;
		this.mCheckHasOrderModel = new CheckHasOrderModelImpl();
	}
	
	public void checkHasOrder(String goodsId){
		JsonObject js = new JsonObject();
		// For example, goodsId "A1" becomes {"goodsId":"A1"}, and Gson stores a null goodsId as a
		// JSON null.
		js.addProperty("goodsId", goodsId);
		String params = js.toString();
		BBGLogUtil.debug(TAG,"params == "+params);
		mCheckHasOrderModel.checkHasOrderModel(params,new CheckHasOrderListener() {
			
			@Override
			public void onSuccess(CheckHasOrderBean checkHasOrderBean) {
				ResponseBean resp = VerificationUtil.verificationResponse(checkHasOrderBean);
				// The server message is shown before any branching, so it reaches the view on
				// success and on failure alike.
				if (!Utils.isNull(checkHasOrderBean)&&!Utils.isNull(checkHasOrderBean.tmessage)) {
					mICheckHasOrderView.showTMessage(checkHasOrderBean.tmessage);
				}
				if (resp.success) {
					// A successful reply without data makes no view call at all.
					if (checkHasOrderBean!=null&&checkHasOrderBean.data!=null) {
						mICheckHasOrderView.checkHasOrder(checkHasOrderBean.data.hasOrder, checkHasOrderBean.data.orderTime, checkHasOrderBean.data.commentSwitch);
					}
				}else {
					if (resp.tokenMiss) {
						mICheckHasOrderView.tokenInvalid();
					}else {
						// Any failure that is not token loss shows the fixed text "没有数据！" instead
						// of the server's msg.
						mICheckHasOrderView.vollyError("没有数据！");
					}
				}
			}
			
			@Override
			public void onFailure(String result) {
				mICheckHasOrderView.showNetError();
			}
			
			@Override
			public void parseError() {
				mICheckHasOrderView.showParseError();
			}
		});
	}
	
}
