/*
 * Connects a food-and-health view to its model: each public method passes a request string to
 * FoodAndHealthModelImpl and turns the model's callback into calls on the view. A reply is judged
 * by VerificationUtil and then by the bean's own msg and payload before the view gets the bean or
 * an error text. Parse errors and transport failures go straight to showParseError and
 * showNetError. The two requests share only the view and model fields and need no set call order.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.fondandhealth.FondAndHealthBean;
import com.zalnovex.yhglobal.manager.bean.fondandhealth.FondAndHealthNormalProBean;
import com.zalnovex.yhglobal.manager.listener.IFoodAndHealthListener;
import com.zalnovex.yhglobal.manager.model.IFoodAndHealthModel;
import com.zalnovex.yhglobal.manager.model.impl.FoodAndHealthModelImpl;
import com.zalnovex.yhglobal.ui.iview.IFoodAndHealthView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;

/**
 * 美食保健的处理P
 * 
 *
 */
public class FoodAndHealthPresenter{
	
	private IFoodAndHealthView mHealthProductView;
	/**
	 * Created in the constructor, so each presenter instance talks to its own
	 * FoodAndHealthModelImpl.
	 */
	private IFoodAndHealthModel mHealthProductModel;
	
	public FoodAndHealthPresenter(IFoodAndHealthView mHealthProductView){
		this.mHealthProductView = mHealthProductView;
		mHealthProductModel = new FoodAndHealthModelImpl();
	}
	
	/**
	 *
	 * 
	 * @Description 获取美食保健数据
	 * @param params
	 */
	public void getHealthProductData(String params){
		mHealthProductModel.getHealthProductData(params, new IFoodAndHealthListener<FondAndHealthBean>() {
			
			@Override
			public void parseError() {
				mHealthProductView.showParseError();
			}
			
			@Override
			public void onSucess(FondAndHealthBean healthProBean) {
				// The tmessage is shown before the outcome is judged, so a server notice appears
				// even on a reply that then fails.
				ResponseBean rebean = VerificationUtil.verificationResponse(healthProBean);
				if (!Utils.isNull(healthProBean)) {
					if (!Utils.isNull(healthProBean.tmessage)) {
						mHealthProductView.showTMessage(healthProBean.tmessage);
					}
				}
				if(rebean.success){
					// Both checks must hold: msg exactly "OK" and a non-null data. The match is
					// case-sensitive, so "ok" goes to the failure branch. Otherwise the server's
					// msg becomes the failure text.
					if(healthProBean.msg.equals("OK") && healthProBean.data != null){
						mHealthProductView.onGetFoodAndHealthDataSuccess(healthProBean);					
					}else{
						mHealthProductView.onGetFoodAndHealthDataFailed(healthProBean.msg);
					}
				}else{
					// tokenMiss is read only when verification failed; a token problem goes to
					// tokenInvalid instead of a failure message.
					if (rebean.tokenMiss) {
						mHealthProductView.tokenInvalid();
					}else {
						mHealthProductView.onGetFoodAndHealthDataFailed("服务器返回数据错误");
					}
				}
			}
			
			
			@Override
			public void onFailure(String result) {
				mHealthProductView.showNetError();
			}
		});
	}
	
	/**
	 *
	 * 
	 * @Description 加载更多保健普通商品数据
	 * @param params
	 */
	public void loadMoreNormalProducts(String params){
		mHealthProductModel.loadMoreNormalProducts(params, new IFoodAndHealthListener<FondAndHealthNormalProBean>() {
			
			
			@Override
			public void parseError() {
				mHealthProductView.showParseError();
			}

			@Override
			public void onSucess(FondAndHealthNormalProBean healthNormalBean) {
				// Unlike getHealthProductData, this callback shows no tmessage. The reply is
				// judged only by verification, msg "OK" and a non-null products list.
				ResponseBean rebean = VerificationUtil.verificationResponse(healthNormalBean);
				if(rebean.success){
					if(healthNormalBean.msg.equals("OK") && healthNormalBean.products != null){
						mHealthProductView.onLoadMoreProductsSuccess(healthNormalBean);
					}else{
						mHealthProductView.onLoadMoreProductsFailed(healthNormalBean.msg);
					}
				}else{
					if (rebean.tokenMiss) {
						mHealthProductView.tokenInvalid();
					}else {
						mHealthProductView.onGetFoodAndHealthDataFailed("服务器返回数据错误");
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
