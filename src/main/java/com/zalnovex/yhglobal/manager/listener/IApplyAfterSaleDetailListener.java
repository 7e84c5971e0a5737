/*
 * Callback contract covering three operations, each written as a success and failure pair: the
 * success side gets its own typed bean and the failure side only a String. An implementer must
 * provide all six methods, even when it cares about only one of the three operations.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.usercenter.order.AfterSaleDetailAddExpressBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.AfterSaleDetailBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.AfterSaleDetailReturnAddressAndExpressBean;

public interface IApplyAfterSaleDetailListener extends BaseListener {
    void onGetAfterSaleApplyDetailSuccess(AfterSaleDetailBean afterSaleDetailBean);
    void onGetAfterSaleApplyDetailFailure(String failure);

    void onAfterSaleLogisticesLoadSuccess(AfterSaleDetailReturnAddressAndExpressBean logisticesLoadBean);
    void onAfterSaleLogisticesLoadFailure(String failure);

    void onAfterSaleLogisticesAddSuccess(AfterSaleDetailAddExpressBean logisticesAddBean);
    void onAfterSaleLogisticesAddFailure(String failure);
}
