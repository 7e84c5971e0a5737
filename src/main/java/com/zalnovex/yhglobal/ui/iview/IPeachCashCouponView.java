/*
 * Reports whether exchanging peaches for a cash coupon succeeded, as a generic ResponseBean or a
 * message.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;

public interface IPeachCashCouponView extends IBaseView {
    /**
     * 桃子兑换现金券操作成功后
     * @param bean
     */
    void getPeachCashCouponSuccess(ResponseBean bean);

    /**
     * 桃子兑换现金券操作失败后
     * @param msg
     */
    void getPeachCashCouponFailure(String msg);

}
