/*
 * Drives the home page: one call loads the main page data and the other loads further normal
 * products, both through HomePageModelImpl. Each callback shows any tmessage before judging the
 * reply with VerificationUtil, then calls the matching success or failure method on IHomePageView.
 * Parse and transport errors map to showParseError and showNetError.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.homepage.HomePageBean;
import com.zalnovex.yhglobal.manager.bean.homepage.NormalProductBean;
import com.zalnovex.yhglobal.manager.listener.IHomePageListener;
import com.zalnovex.yhglobal.manager.listener.INormalProductsListener;
import com.zalnovex.yhglobal.manager.model.IHomePageModel;
import com.zalnovex.yhglobal.manager.model.impl.HomePageModelImpl;
import com.zalnovex.yhglobal.ui.iview.IHomePageView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;

/**
 * 首页的处理P
 * 
 *
 */
public class HomePagePresenter{
	
	private IHomePageView mHomePageView;
	private IHomePageModel mHomePageModel;
	
	public HomePagePresenter(IHomePageView mFragmentHomeView){
		this.mHomePageView = mFragmentHomeView;
		mHomePageModel = new HomePageModelImpl();
	}
	
	/**
	 *
	 * 
	 * @Description 获取首页数据
	 * @param params
	 */
	public void getHomePageData(String params){
		// Success here depends only on verification and a non-null data field; msg is not compared
		// with "OK".
		mHomePageModel.getHomePageData(params, new IHomePageListener() {
			
			@Override
			public void parseError() {
				mHomePageView.showParseError();
			}
			
			@Override
			public void onSucess(HomePageBean homepagebean) {
				ResponseBean rebean = VerificationUtil.verificationResponse(homepagebean);
				if (!Utils.isNull(homepagebean)) {
					if (!Utils.isNull(homepagebean.tmessage)) {
						mHomePageView.showTMessage(homepagebean.tmessage);
					}
				}
				if(rebean.success){
					if(homepagebean.data != null){
						mHomePageView.onGetHomePageDataSuccess(homepagebean);					
					}else{
						mHomePageView.onGetHomePageDataFailed(homepagebean.msg);
					}
				}else{
					// Every rejected reply goes to onGetHomePageDataFailed, whether or not
					// tokenMiss is set. The text is the server's msg, or null when the bean itself
					// is null.
					mHomePageView.onGetHomePageDataFailed(Utils.isNull(homepagebean) ? null : homepagebean.msg);
				}
			}
			
			
			@Override
			public void onFailure(String result) {
				mHomePageView.showNetError();
			}
		});
	}
	
	/**
	 *
	 * 
	 * @Description 加载更多普通产品数据
	 * @param params
	 */
	public void getNormalProductsData(String params){
		mHomePageModel.getNormalProductsData(params, new INormalProductsListener() {
			
			@Override
			public void parseError() {
				mHomePageView.showParseError();
			}

			@Override
			public void onSucess(NormalProductBean productBean) {
				ResponseBean rebean = VerificationUtil.verificationResponse(productBean);
				if (!Utils.isNull(productBean)) {
					if (!Utils.isNull(productBean.tmessage)) {
						mHomePageView.showTMessage(productBean.tmessage);
					}
				}
				if(rebean.success){
					// Both checks must hold: msg exactly "OK" and a non-null productsArray. For
					// example, msg "OK" with no productsArray passes "OK" to
					// onGetNormalProductDataFailed as the failure text.
					if(productBean.msg.equals("OK") && productBean.productsArray != null){
						mHomePageView.onGetNormalProductDataSuccess(productBean);					
					}else{
						mHomePageView.onGetNormalProductDataFailed(productBean.msg);
					}
				}else{
					if (rebean.tokenMiss) {
						mHomePageView.tokenInvalid();
					}else {
						// A rejected reply without tokenMiss gets a fixed error text rather than
						// the server's msg.
						mHomePageView.onGetNormalProductDataFailed("服务器返回数据错误");
					}
				}
			}
			
			@Override
			public void onFailure(String result) {
				mHomePageView.showNetError();
			}
		});
	}
}
