/*
 * Callback contract for two operations, each split into a success method with its own typed bean
 * and a failure method with a String; an implementer must supply all four methods.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.usercenter.order.OrderReturnProductBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.order.ReturnApplySaveBean;

public interface IApplyAfterSaleListener extends BaseListener {
	void onGetProductSuccess(OrderReturnProductBean productBean);

	void onGetProductFailure(String failure);

	void onApplySaveSuccess(ReturnApplySaveBean applySaveBean);

	void onApplySaveFailure(String failure);
}
