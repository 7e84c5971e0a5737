/*
 * Callbacks for an after-sale detail screen, in three success/failure pairs: loading the detail,
 * loading logistics companies together with the return address, and submitting a tracking number.
 * Each success receives its parsed bean and each failure a message string.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.AfterSaleDetailAddExpressBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.AfterSaleDetailBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.AfterSaleDetailReturnAddressAndExpressBean;

/**
 * Nothing here supplies defaults, so an implementer must write every callback plus all IBaseView
 * methods.
 */
public interface IApplyAfterSaleDetailView extends IBaseView {


    /**
     * 加载售后单详情回调
     *
     * @param bean
     */
    void GetAfterSaleApplyDetailSuccess(AfterSaleDetailBean bean);

    /**
     * 加载售后单详情失败
     *
     * @param msg
     */
    void GetAfterSaleApplyDetailFailure(String msg);

    /**
     * 获取物流公司及退件地址回调
     *
     * @param bean
     */
    void AfterSaleLogisticesLoadSuccess(AfterSaleDetailReturnAddressAndExpressBean bean);

    /**
     * 获取物流公司及退件地址失败
     *
     * @param msg
     */
    void AfterSaleLogisticesLoadFailure(String msg);

    /**
     * 填员物流单号回调
     *
     * @param bean
     */
    void AfterSaleLogisticesAddSuccess(AfterSaleDetailAddExpressBean bean);

    /**
     * 填员物流单号失败
     *
     * @param msg
     */
    void AfterSaleLogisticesAddFailure(String msg);
}
