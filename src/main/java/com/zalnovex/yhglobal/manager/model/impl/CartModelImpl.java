/*
 * Connects cart operations to CartBusiness and turns Volley responses into listener callbacks.
 * Full cart and simple cart responses are checked with VerificationUtil to choose success or
 * failure. Add-to-cart responses are forwarded unchecked, and buy-now is judged by its message
 * text. Every transport error is logged through BBGLogUtil before its message is passed on. No
 * state is held, so calls are independent.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.cart.Cart;
import com.zalnovex.yhglobal.manager.bean.cart.HotGoodsData;
import com.zalnovex.yhglobal.manager.bean.cart.SimplenessCart;
import com.zalnovex.yhglobal.manager.business.cart.CartBusiness;
import com.zalnovex.yhglobal.manager.listener.ICartListener;
import com.zalnovex.yhglobal.manager.listener.ISimplecartListener;
import com.zalnovex.yhglobal.manager.model.ICartModel;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.VerificationUtil;
import com.google.gson.JsonObject;

public class CartModelImpl implements ICartModel {

	@Override
	public void add2Cart(String id, int quantity, final ICartListener listener) {
		// The add result is parsed as SimplenessCart.
		CartBusiness.add2Cart(id, quantity, new Listener<SimplenessCart>() {

			@Override
			public void onResponse(SimplenessCart cart) {
				// No verification is done, so a server-side refusal still arrives here as success.
				listener.onAdd2CartSuccess(cart);
			}
		}, new ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				// The error is logged before the callback so it is recorded even if the listener
				// throws.
				BBGLogUtil.error(error);
				listener.onAdd2CartFail(error.getMessage());			
			}
		});
	}

	@Override
	public void postCart(JsonObject JS, String url, final ICartListener listener) {
		// Posts the JSON body to the given URL, and the response is parsed into Cart.
		CartBusiness.onFullCartRequest(JS, url, new Listener<Cart>() {

			@Override
			public void onResponse(Cart cart) {
				// resp captures the verification result, which is used for the token check.
				final ResponseBean resp = VerificationUtil.verificationResponse(cart);
				// When the token is reported missing, the cart goes to onCartSuccess without
				// consulting the success flag.
				if (resp.tokenMiss) {
					listener.onCartSuccess(cart);
				} else {
					// Otherwise verification runs again on the same cart, and its success flag
					// decides the branch.
					if (VerificationUtil.verificationResponse(cart).success) {
						listener.onCartSuccess(cart);
					} else {
						// On failure, the server's msg from the cart is handed to the listener.
						listener.onCartFail(cart.msg);
					}
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				// Any Volley error, not only a timeout, is routed to onTimeoutFail.
				listener.onTimeoutFail(error.getMessage());
			}
		});
	}
	
	@Override
	public void getSimplecartCart(final ISimplecartListener listener) {
		// Takes no request body and parses the response as SimplenessCart.
		CartBusiness.getSimplecartProductData(new Listener<SimplenessCart>() {

			@Override
			public void onResponse(SimplenessCart cart) {
				// Only a response that verifies as successful reaches onSimplecartSuccess.
				if (VerificationUtil.verificationResponse(cart).success) {
					listener.onSimplecartSuccess(cart);
				} else {
					// A rejected response goes to onCartFail with the server message.
					listener.onCartFail(cart.msg);
				}
			}
		}, new ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				// Transport errors use the timeout callback, whatever their kind.
				listener.onTimeoutFail(error.getMessage());	
			}
		});
	}

	@Override
	public void getRecommandGoodsCart(String id, final ISimplecartListener listener) {
		// Fetches recommendations for the given id, parsed as HotGoodsData.
		CartBusiness.getRecommandGoodsData(id, new Listener<HotGoodsData>() {

			@Override
			public void onResponse(HotGoodsData cart) {
				// Verification decides between the recommend success and fail callbacks.
				if (VerificationUtil.verificationResponse(cart).success) {
					listener.onRecommandGoodsSuccess(cart);
				} else {
					listener.onRecommandGoodsFail(cart.msg);
				}
			}
		}, new ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				// Network errors again surface as onTimeoutFail.
				listener.onTimeoutFail(error.getMessage());
			}
		});
	}

	 @Override
	    public void buyNow(JsonObject JS, String url, final ICartListener listener) {
		 // Uses the second full-cart request variant, whose response is a plain ResponseBean.
		 CartBusiness.onFullCartRequest2(JS, url, new Listener<ResponseBean>() {

			@Override
			public void onResponse(ResponseBean bean) {
				// Success requires msg to equal exactly "OK", case-sensitive. Comparing from the
				// literal side means a null msg takes the failure branch instead of throwing.
				if ("OK".equals(bean.msg)) {
					listener.onBuyNowSuccess(bean);
				} else {
					// The failure callback receives msg as is, which may be null or an error text.
					listener.onBuyNowFail(bean.msg);
				}
			}
		}, 
		new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				BBGLogUtil.error(error);
				// Errors are logged, then reported through the timeout callback.
				listener.onTimeoutFail(error.getMessage());
			}
		});
	 }
}
