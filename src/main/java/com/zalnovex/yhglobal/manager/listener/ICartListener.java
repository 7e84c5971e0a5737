/*
 * Three outcome groups share one implementer: cart fetch (a Cart, or a String through onCartFail
 * or the separate onTimeoutFail), add to cart (a SimplenessCart or a message), and buy now (a
 * ResponseBean or a message).
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.cart.Cart;
import com.zalnovex.yhglobal.manager.bean.cart.SimplenessCart;

public interface ICartListener extends BaseListener {

	public void onCartSuccess(Cart cart);
	public void onCartFail(String msg);
	public void onTimeoutFail(String msg);
	
	public void onAdd2CartSuccess(SimplenessCart simplenessCart);
	public void onAdd2CartFail(String msg);
	
	public void onBuyNowSuccess(ResponseBean bean);
	public void onBuyNowFail(String msg);
}
