/*
 * Requests the product pop-up data, which needs no arguments, and hands the ProductPopUpBean to
 * the listener on success.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.product.ProductPopUpBean;
import com.zalnovex.yhglobal.manager.business.product.ProductPopUPBusiness;
import com.zalnovex.yhglobal.manager.listener.LoadProductPopUpListener;
import com.zalnovex.yhglobal.manager.model.ILoadProductPopUpModel;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

public class LoadProductPopUpModelImpl implements ILoadProductPopUpModel {
	private static final String TAG = LoadProductPopUpModelImpl.class.getSimpleName();

	@Override
	public void loadProductPopUp(final LoadProductPopUpListener listener) {
		ProductPopUPBusiness.loadProductPopUP(new Response.Listener<ProductPopUpBean>() {
			@Override
			public void onResponse(ProductPopUpBean response) {
				listener.onSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				// On any request error the listener gets parseError with no message, so a network
				// failure and a bad response look the same to the caller; the details remain only
				// in the BBGLogUtil.error call.
				listener.parseError();
			}
		});
	}
}
