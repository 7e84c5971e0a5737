package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpBrandBean;
import com.zalnovex.yhglobal.manager.business.homepage.MakeUpBrandBusiness;
import com.zalnovex.yhglobal.manager.listener.IMakeupBrandListener;
import com.zalnovex.yhglobal.manager.model.IMakeUpBrandModel;

public class MakeUpBrandModelImpl implements IMakeUpBrandModel{
	@Override
	public void getMakeUpBrandData(String url, final IMakeupBrandListener listener) {
		MakeUpBrandBusiness.loadMakeupBrandData(url, new Response.Listener<MakeUpBrandBean>() {

			@Override
			public void onResponse(MakeUpBrandBean response) {

				listener.onSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				// The listener is called for every failure; when the error carries no message
				// its description is passed instead. With no listener the failure is dropped.
				if (listener == null) {

				} else {
					String msg = (error == null || error.getMessage() == null)
							? String.valueOf(error) : error.getMessage();
					listener.onFailure(msg);
				}
			}
		});
	}
}
