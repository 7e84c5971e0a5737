/*
 * Bridges OrderExpressBusiness's Volley callbacks to an OrderExpressListener. A parsed
 * OrderExpressBean goes to onSuccess unchanged, and a VolleyError is logged through BBGLogUtil
 * before its message goes to onFailure.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.express.OrderExpressBean;
import com.zalnovex.yhglobal.manager.business.express.OrderExpressBusiness;
import com.zalnovex.yhglobal.manager.listener.OrderExpressListener;
import com.zalnovex.yhglobal.manager.model.IOrderExpressModel;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

/**
 * 物流信息model 的实现类
 */
public class OrderExpressModelImpl implements IOrderExpressModel {

	@Override
	public void queryOrderExpress(String params, final OrderExpressListener listener) {
		OrderExpressBusiness.queryOrderExpress(params, new Response.Listener<OrderExpressBean>() {
			@Override
			public void onResponse(OrderExpressBean response) {
				// The bean is forwarded without any check at this level.
				listener.onSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				// getMessage may be null, so onFailure can receive null.
				listener.onFailure(error.getMessage());
			}
		});
	}
}
