/*
 * Forwards a prepared params string to HealthProductBusiness and relays the result to
 * IHealthProductListener. A MakeUpBrandBean goes to onSucess; a VolleyError is logged and its
 * message goes to onFailure.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpBrandBean;
import com.zalnovex.yhglobal.manager.business.homepage.HealthProductBusiness;
import com.zalnovex.yhglobal.manager.listener.IHealthProductListener;
import com.zalnovex.yhglobal.manager.model.IHealthProductModel;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

/**
 * 保健品牌model 的实现类
 */
public class HealthProductModelImpl implements IHealthProductModel {

	@Override
	public void getHealthProductData(String params, final IHealthProductListener listener) {
		// The response type is MakeUpBrandBean from the makeup package, so any change to that bean
		// also changes what this call parses.
		HealthProductBusiness.loadHealthProductData(params, new Response.Listener<MakeUpBrandBean>() {
			@Override
			public void onResponse(MakeUpBrandBean response) {
				listener.onSucess(response);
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
