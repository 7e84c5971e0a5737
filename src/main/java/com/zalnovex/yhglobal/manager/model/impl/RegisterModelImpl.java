/*
 * Wraps the registration and SMS sign-in requests of RegisterBusiness: requesting a captcha,
 * requesting an SMS captcha, registering and logging in by SMS. Each method forwards its parameter
 * string unchanged and turns Volley's success and error callbacks into onSuccess and onFailure on
 * a listener chosen per request, logging errors first. Both captcha methods report a CaptchaBean
 * to a CaptchaListener, so one listener used for both cannot tell them apart by callback.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.usercenter.CaptchaBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.LoginBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.RegisterBean;
import com.zalnovex.yhglobal.manager.business.usercenter.RegisterBusiness;
import com.zalnovex.yhglobal.manager.listener.CaptchaListener;
import com.zalnovex.yhglobal.manager.listener.LoginListener;
import com.zalnovex.yhglobal.manager.listener.RegisterListener;
import com.zalnovex.yhglobal.manager.model.IRegisterModel;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

public class RegisterModelImpl implements IRegisterModel {
	private static final String TAG = RegisterModelImpl.class.getSimpleName();

	@Override
	public void captchaModel(String params, final CaptchaListener listener) {
		// Returns before the captcha reply arrives; the CaptchaBean is handed on as parsed, with
		// no checks here.
		RegisterBusiness.requireCaptcha(params, new Listener<CaptchaBean>() {
			
			@Override
			public void onResponse(CaptchaBean response) {
				listener.onSuccess(response);
			}
		}, new ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				listener.onFailure(error.getMessage());
			}
		});

	}

	@Override
	public void registerModel(String params, final RegisterListener listener) {
		// Registration results arrive as a RegisterBean on a RegisterListener, and this method
		// returns before the server replies.
		RegisterBusiness.register(params, new Listener<RegisterBean>() {

			@Override
			public void onResponse(RegisterBean response) {
				listener.onSuccess(response);
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				listener.onFailure(error.getMessage());
			}
		});

	}

	@Override
	public void captchaSmsModel(String params, final CaptchaListener listener) {
		// Uses the same CaptchaListener callbacks as captchaModel; only the business call differs.
		RegisterBusiness.requireCaptchaSms(params, new Listener<CaptchaBean>() {

			@Override
			public void onResponse(CaptchaBean response) {
				listener.onSuccess(response);
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				listener.onFailure(error.getMessage());
			}
		});

	}

	@Override
	public void loginSMS(String params, final LoginListener listener) {
		// SMS login yields a LoginBean on a LoginListener, so its callbacks are separate from
		// those of the captcha requests.
		RegisterBusiness.loginSMS(params, new Listener<LoginBean>() {

			@Override
			public void onResponse(LoginBean response) {
				listener.onSuccess(response);
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				listener.onFailure(error.getMessage());
			}
		});

	}

}
