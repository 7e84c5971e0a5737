/*
 * Result callbacks for applying for after-sale service: one pair for loading the order's
 * returnable products and one for saving the submitted application. Failures carry a message
 * string.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.OrderReturnProductBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.ReturnApplySaveBean;

/**
 * Success passes an OrderReturnProductBean or a ReturnApplySaveBean.
 */
public interface IApplyAfterSaleView extends IBaseView {

    /**
     * 订单商品请求失败--回调
     *
     * @param msg
     */
    void GetProductFailure(String msg);

    /**
     * 订单商品请求成功--回调
     *
     * @param bean
     */
    void GetProductSuccess(OrderReturnProductBean bean);

    /**
     * 提交保存申请成功--提交服务器回调
     *
     * @param bean
     */
    void ApplySaveSuccess(ReturnApplySaveBean bean);

    /**
     * 提交保存申请失败--提交服务器回调
     *
     * @param message
     */
    void ApplySaveFailure(String message);

}
