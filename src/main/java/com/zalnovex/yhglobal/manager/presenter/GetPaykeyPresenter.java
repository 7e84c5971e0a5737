/*
 * Requests a pay key for a payment. getPaykey gathers the payment fields into a JSON object, nests
 * it under "submitData" and passes the string to the model. The anonymous listener then reports
 * the key, a token problem, a failure, a network error or a parse error to IGetPaykeyView. The
 * view and model are set once in the constructor.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.pay.PayKeyBean;
import com.zalnovex.yhglobal.manager.listener.GetPayKeyListener;
import com.zalnovex.yhglobal.manager.model.IGetPaykeyModel;
import com.zalnovex.yhglobal.manager.model.impl.GetPaykeyModelImpl;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.ui.iview.IGetPaykeyView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;
import com.google.gson.JsonObject;

public class GetPaykeyPresenter {

	private IGetPaykeyView mIGetPaykeyView;
	private IGetPaykeyModel mGetPaykeyModel;
	
	public GetPaykeyPresenter(IGetPaykeyView view){
		mIGetPaykeyView = view;
		mGetPaykeyModel = new GetPaykeyModelImpl();
	}
	
	public void getPaykey(String callbackUrl, String orderType, String payToken, String paymentMethod
			, String realDiscountTotal, String realPaymentTotal, String signString, String tokenSign
			, String tradeCode, String tradeStatus, String tradeType){
		NetCenter netCenter = NetCenter.getInstance();
		netCenter.getBaseParams();
		JsonObject js = new JsonObject();
		js.addProperty("orderType", orderType);
		js.addProperty("payToken", payToken);
		js.addProperty("paymentMethod", paymentMethod);
		js.addProperty("realDiscountTotal", realDiscountTotal);
		js.addProperty("realPaymentTotal", realPaymentTotal);
		// The signString argument goes out under the key "sign".
		js.addProperty("sign", signString);
		js.addProperty("tokenSign", tokenSign);
		js.addProperty("tradeCode", tradeCode);
		js.addProperty("tradeStatus", tradeStatus);
		js.addProperty("tradeType", tradeType);
		JsonObject query = new JsonObject();
		// This produces, for example, {"submitData":{"orderType":"1","payToken":"t",...}}, and any
		// null argument appears there as a JSON null.
		query.add("submitData", js);
		mGetPaykeyModel.getPaykeyModel(query.toString(), new GetPayKeyListener() {
			
			@Override
			public void getPaykeySuccess(PayKeyBean result) {
				// A null result makes no view call at all, so the view gets no callback in that
				// case.
				if(result != null){
					ResponseBean resp = VerificationUtil.verificationResponse(result);
					if (!Utils.isNull(result)&&!Utils.isNull(result.tmessage)) {
						// The server message is shown before the outcome branch.
						mIGetPaykeyView.showTMessage(result.tmessage);
					}
					if(resp.success){
						// Only the paykey field of the bean is passed to the view on success.
						mIGetPaykeyView.getPaykeySuccess(result.paykey);
					}else{
						if(resp.tokenMiss){
							mIGetPaykeyView.tokenInvalid();
						}else{
							// Failures other than token loss use resp.msg from the verified
							// response.
							mIGetPaykeyView.getPaykeyFailure(resp.msg);
						}
					}
				}
			}
			
			@Override
			public void getPaykeyFailure(String result) {
				// The failure text from the model is not forwarded, and the view only gets
				// showNetError.
				mIGetPaykeyView.showNetError();
			}
			
			@Override
			public void parseError() {
				mIGetPaykeyView.showParseError();
			}
		});
		
	}
}
