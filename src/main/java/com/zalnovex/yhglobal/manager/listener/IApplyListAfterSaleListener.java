/*
 * Two success and failure pairs in one contract: one success delivers an AfterSaleApplyListBean,
 * the other an AfterSaleApplyCancelBean, and both failure methods take only a String.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.usercenter.order.AfterSaleApplyCancelBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.AfterSaleApplyListBean;

public interface IApplyListAfterSaleListener extends BaseListener {
    void onGetApplyListSuccess(AfterSaleApplyListBean applyListBean);
    void onGetApplyListFailure(String failure);

    void onApplyCancelSuccess(AfterSaleApplyCancelBean applyCancelBean);
    void onApplyCancelFailure(String failure);
}
