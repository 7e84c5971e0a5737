/*
 * Requests coupons for a shop by packing shopId, source and buyType into one JSON string and
 * sending it through GetCouponsModelImpl. The outcome is reported to an IGetCouponsView, and any
 * tmessage in the reply is shown before the success check.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.settlement.GetCouponBean;
import com.zalnovex.yhglobal.manager.listener.GetCouponsListener;
import com.zalnovex.yhglobal.manager.model.IGetCouponsModel;
import com.zalnovex.yhglobal.manager.model.impl.GetCouponsModelImpl;
import com.zalnovex.yhglobal.ui.iview.settlement.IGetCouponsView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;
import com.google.gson.JsonObject;

/**
 * 对领取优惠券的处理P
 * 
 *
 */
public class GetCouponsPresenter {
	
	private IGetCouponsView mIGetCouponsView;
	private IGetCouponsModel mGetCouponsModel;
	
	public GetCouponsPresenter(IGetCouponsView iGetCouponsView){
		this.mIGetCouponsView = iGetCouponsView;
		mGetCouponsModel = new GetCouponsModelImpl();
	}
	
	public void getCoupons(String shopId,String buyType,String source){
		// The three arguments become string properties of one JSON object. For example, shopId
		// "12" yields a params text containing "shopId":"12" alongside source and buyType.
		JsonObject js = new JsonObject();
		js.addProperty("shopId", shopId);
		js.addProperty("source", source);
		js.addProperty("buyType", buyType);
		String params = js.toString();
		mGetCouponsModel.getCoupons(params, new GetCouponsListener() {
			
			@Override
			public void parseError() {
				mIGetCouponsView.showParseError();
			}
			
			@Override
			public void onSuccess(GetCouponBean data) {
				ResponseBean resp = VerificationUtil.verificationResponse(data);
				if (!Utils.isNull(data)) {
					if (!Utils.isNull(data.tmessage)) {
						mIGetCouponsView.showTMessage(data.tmessage);
					}
				}
				if(resp.success){
					// The view hears of success only when both the reply and its data field are
					// non-null. A verified reply with a null data calls no view method.
					if(data != null){
						if(data.data != null){
							mIGetCouponsView.getCouponsSuccess(data.data);
						}
					}
				}else{
					if (resp.tokenMiss) {
						mIGetCouponsView.tokenInvalid();
					}else {
						// When there is no reply bean, the failure text passed on is null.
						mIGetCouponsView.getCouponsFailure(data != null ? data.msg : null);
					}
				}
				
			}
			
			@Override
			public void onFailure(String result) {
				mIGetCouponsView.showNetError();
			}
		});
	}

}
