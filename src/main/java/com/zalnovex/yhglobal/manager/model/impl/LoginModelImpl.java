/*
 * Sends login-related requests through LoginBusiness: account login, captcha fetch, third-party
 * login, the loading-screen ad and an address update. Account and third-party login share the
 * LoginListener type and both deliver a LoginBean to onSuccess. The ad request and the address
 * update share a LoadingAdListener but report through different callbacks, so one listener
 * instance can serve both.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.AddressBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.CaptchaBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.LoadingAdBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.LoginBean;
import com.zalnovex.yhglobal.manager.business.usercenter.LoginBusiness;
import com.zalnovex.yhglobal.manager.listener.CaptchaListener;
import com.zalnovex.yhglobal.manager.listener.LoadingAdListener;
import com.zalnovex.yhglobal.manager.listener.LoginListener;
import com.zalnovex.yhglobal.manager.model.ILoginModel;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 登录model 的实现类
 */
public class LoginModelImpl implements ILoginModel {
	private static final String TAG = LoginModelImpl.class.getSimpleName();
	@Override
	public void loginModel(String url, final LoginListener listener) {
		LoginBusiness.Login(url, new Response.Listener<LoginBean>() {
			@Override
			public void onResponse(LoginBean response) {
				listener.onSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				// An error without a message reaches onFailure as null, because getMessage() is
				// forwarded unchanged.
				listener.onFailure(error.getMessage());
			}
		});
	}

	@Override
	public void captchaModel(String url, final CaptchaListener listener) {
		// Captcha results use their own CaptchaListener type, separate from the login listeners.
		LoginBusiness.requireCaptcha(url, new Response.Listener<CaptchaBean>() {
			@Override
			public void onResponse(CaptchaBean response) {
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

	@Override
	public void thirdLoginModel(String url, SHARE_MEDIA platform, final LoginListener listener) {
		// platform is the Umeng SHARE_MEDIA value, passed to LoginBusiness together with the url.
		LoginBusiness.thirdLogin(url, platform, new Response.Listener<LoginBean>() {
			@Override
			public void onResponse(LoginBean response) {
				//information about a user;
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

	@Override
	public void loadingAdModel(String url, final LoadingAdListener listener) {
		// The ad bean goes to onSuccess, while updateAddress reports to the same listener type
		// through its address callbacks.
		LoginBusiness.loadingImageRequire(url, new Response.Listener<LoadingAdBean>() {
			@Override
			public void onResponse(LoadingAdBean response) {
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

	@Override
	public void updateAddress(String verCode, final LoadingAdListener listener) {
		// verCode is the only argument sent, and the AddressBean result goes to
		// onAddressUpdateSuccess rather than onSuccess.
		LoginBusiness.updateAddress(verCode, new Response.Listener<AddressBean>() {
			@Override
			public void onResponse(AddressBean response) {
				listener.onAddressUpdateSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// This is the only error path in the class that does not call BBGLogUtil, and the
				// message, possibly null, goes straight to onAddressUpdateFail.
				listener.onAddressUpdateFail(error.getMessage());
			}
		});
	}
}
