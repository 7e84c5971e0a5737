/*
 * Success receives the full MyCouponBean, and failure receives a message string.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.usercenter.MyCouponBean;

public interface IMyCouponView extends IBaseView {
    void onGetCouponSuccess(MyCouponBean myCouponBean);
    void onGetCouponFailed(String message);
}
