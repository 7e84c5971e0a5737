/*
 * Checkout callbacks for applying or dropping a coupon: each success hands back a
 * SettleAccountsBean for the screen to show, and each failure a message.
 */
package com.zalnovex.yhglobal.ui.iview.settlement;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.SettleAccountsBean;

public interface IUseCouponsView extends IBaseView{

	//使用优惠券成功
	void useCouponsSuccess(SettleAccountsBean settleAccountsBean);

	//不使用优惠券成功
	void notUseCouponsSuccess(SettleAccountsBean settleAccountsBean);

	//使用优惠券失败
	void useCouponsFailure(String message);

	//不使用优惠券失败
	void notUseCouponsFailure(String message);

}
