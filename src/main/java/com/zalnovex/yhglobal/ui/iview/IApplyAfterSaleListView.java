/*
 * Callbacks for an after-sale application list, mixing network results with user-action hooks.
 * Loading the list and cancelling an application each have a success and a failure callback. Three
 * hooks take an OrderData row for cancelling, entering express details or opening the detail view.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.AfterSaleApplyCancelBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.AfterSaleApplyListBean;

/**
 * CancelAfterSaleApply only passes the chosen row; the result arrives separately through the two
 * cancel callbacks.
 */
public interface IApplyAfterSaleListView extends IBaseView {

    /**
     * 显示加载网络失败
     *
     * @param msg
     */
    void GetAfterSaleApplyListFailure(String msg);

    /**
     * 显示加载售后申请订单列表
     *
     * @param data
     */
    void GetAfterSaleApplyListSuccess(AfterSaleApplyListBean data);

    /**
     * 取消售后
     *
     * @param orderData
     */
    void CancelAfterSaleApply(AfterSaleApplyListBean.OrderData orderData);

    /**
     * 取消售后失败
     *
     * @param s
     */
    void CancelAfterSaleApplyFailure(String s);

    /**
     * 取消售后成功
     *
     * @param bean
     */
    void CancelAfterSaleApplySuccess(AfterSaleApplyCancelBean bean);

    /**
     * 填写物流事件
     *
     * @param orderData
     */
    void StartAfterSaleApplyExpress(AfterSaleApplyListBean.OrderData orderData);


    /**
     * 显示售后单详情
     *
     * @param orderData
     */
    void StartAfterSaleApplyDetail(AfterSaleApplyListBean.OrderData orderData);
}
