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

				// The listener is only called with a non-null message; with no listener, no error
				// or no message the failure is dropped without any callback.
				if (listener == null || error == null
						|| error.getMessage() == null) {

				} else {
					String msg = error.getMessage().toString();
					listener.onFailure(msg);
				}
			}
		});
	}
}
