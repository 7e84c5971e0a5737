/*
 * Loads the coupon list by passing the params string to MyCouponBusiness. A MyCouponBean goes to
 * onSuccess; on failure the VolleyError is logged and its message goes to onFailure.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.usercenter.MyCouponBean;
import com.zalnovex.yhglobal.manager.business.usercenter.MyCouponBusiness;
import com.zalnovex.yhglobal.manager.listener.IMyCouponListener;
import com.zalnovex.yhglobal.manager.model.IMyCouponModel;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

/**
 * 我的优惠券model 的实现类
 */
public class MyCouponModelImpl implements IMyCouponModel {

	@Override
	public void getMyCouponList(String params, final IMyCouponListener listener) {
		// No state is kept between calls; each request depends only on the params string the
		// caller supplies.
		MyCouponBusiness.getMyCouponList(params, new Response.Listener<MyCouponBean>() {
			@Override
			public void onResponse(MyCouponBean response) {
				listener.onSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				listener.onFailure(error.getMessage());
			}
		});
	}
}
