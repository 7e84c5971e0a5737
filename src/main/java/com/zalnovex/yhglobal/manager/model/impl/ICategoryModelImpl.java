/*
 * Fetches category data for one cid through CategoryBusiness and hands the CategoryBean to
 * onSuccess. Network or parse errors are logged, and only their message reaches onFailure.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.goodslist.CategoryBean;
import com.zalnovex.yhglobal.manager.business.goodslist.CategoryBusiness;
import com.zalnovex.yhglobal.manager.listener.ICategoryListener;
import com.zalnovex.yhglobal.manager.model.ICategoryModel;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

/**
 * 分类model 的实现类
 */
public class ICategoryModelImpl implements ICategoryModel {

	@Override
	public void getCategory(String cid, final ICategoryListener listener) {
		CategoryBusiness.getCategory(cid, new Response.Listener<CategoryBean>() {
			@Override
			public void onResponse(CategoryBean response) {
				listener.onSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				// The VolleyError object itself is not passed on, so details such as the HTTP
				// status are visible only in the log.
				listener.onFailure(error.getMessage());
			}
		});
	}
}
