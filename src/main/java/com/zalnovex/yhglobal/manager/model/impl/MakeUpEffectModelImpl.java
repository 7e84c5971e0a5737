/*
 * Forwards params to MakeUpEffectBusiness and relays a MakeUpEffectBean to
 * IMakeUpListener.onSucess, or logs the VolleyError and passes its message to onFailure.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpEffectBean;
import com.zalnovex.yhglobal.manager.business.homepage.MakeUpEffectBusiness;
import com.zalnovex.yhglobal.manager.listener.IMakeUpListener;
import com.zalnovex.yhglobal.manager.model.IMakeUpEffectModel;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

/**
 * 美妆功效model 的实现类
 */
public class MakeUpEffectModelImpl implements IMakeUpEffectModel {

	@Override
	public void getMakeUpEffectData(String params, final IMakeUpListener listener) {
		// Volley delivers callbacks on the main thread by default, so the listener may update
		// views directly.
		MakeUpEffectBusiness.loadMakeUpEffectData(params, new Response.Listener<MakeUpEffectBean>() {
			@Override
			public void onResponse(MakeUpEffectBean response) {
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
