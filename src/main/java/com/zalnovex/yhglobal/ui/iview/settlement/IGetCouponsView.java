/*
 * Coupon fetching callbacks: success delivers the Data part of a GetCouponBean, and failure a
 * message text.
 */
package com.zalnovex.yhglobal.ui.iview.settlement;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.settlement.GetCouponBean;

public interface IGetCouponsView extends IBaseView{
	void getCouponsSuccess(GetCouponBean.Data couponBean);
	void getCouponsFailure(String message);
}
