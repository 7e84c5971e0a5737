/*
 * Results of two separate requests: the cash coupon list and the PeachRecode list. Each has its
 * own success and failure callback.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.usercenter.PeachRecodeBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.CashCouponBean;

/**
 * The two pairs do not depend on each other, so they can arrive in either order.
 */
public interface ICashCouponView extends IBaseView {

    /**
     * 获取现金券列表成功后调用
     *
     * @param bean
     */
    void getCashCouponSuccess(CashCouponBean bean);

    /**
     * 获取现金券列表失败后调用
     *
     * @param message
     */
    void getCashCouponFailure(String message);

    /**
     * 获取桃子记录成功后调
     *
     * @param bean
     */
    void getPeachRecodeSuccess(PeachRecodeBean bean);

    /**
     * 获取桃子记录失败后调用
     *
     * @param message
     */
    void getPeachRecodeFailure(String message);
}
