/*
 * Connects cart screens to the cart model. One presenter can serve three views: the full cart view
 * passed to the first constructor, and the simple-cart and recommended-goods views attached later
 * through the two setup methods, which also create the model if it is still missing. Requests that
 * return a whole Cart go through postCarts and report to cartView, while the simple-cart,
 * recommendation, add-to-cart and buy-now calls each use their own listener. Every request method
 * assumes that the model and the view it reports to have already been set.
 */
package com.zalnovex.yhglobal.manager.presenter;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.cart.Cart;
import com.zalnovex.yhglobal.manager.bean.cart.HotGoodsData;
import com.zalnovex.yhglobal.manager.bean.cart.SimplenessCart;
import com.zalnovex.yhglobal.manager.listener.ICartListener;
import com.zalnovex.yhglobal.manager.listener.ISimplecartListener;
import com.zalnovex.yhglobal.manager.model.ICartModel;
import com.zalnovex.yhglobal.manager.model.impl.CartModelImpl;
import com.zalnovex.yhglobal.ui.iview.ICartView;
import com.zalnovex.yhglobal.ui.iview.IRecommandCartGoodsView;
import com.zalnovex.yhglobal.ui.iview.ISimplenessCartView;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.VerificationUtil;
import com.google.gson.JsonObject;

public class CartPresenter {
	private ICartView cartView;
	/**
	 * Set only by SimplenessCartPresenter; read by getSimplecartCart and by the timeout callback
	 * of getRecommandGoodsCart.
	 */
	private ISimplenessCartView mSimplenessCartView;
	/**
	 * Set only by RecommandCartGoodsPresenter and read only by getRecommandGoodsCart.
	 */
	private IRecommandCartGoodsView mRecommandCartGoodsView;
	private ICartModel cartMode;

	public CartPresenter(ICartView cartView) {
		this.cartView = cartView;
		cartMode = new CartModelImpl();
	}

	/**
	 * Leaves every field null, so SimplenessCartPresenter or RecommandCartGoodsPresenter must be
	 * called before any request to create the model.
	 */
	public CartPresenter() {
		super();
	}

	/**
	 * Despite its name this is a plain method, not a constructor; calling it again replaces the
	 * attached view and keeps an existing model.
	 */
	public void SimplenessCartPresenter(ISimplenessCartView simplenessCartView) {
		this.mSimplenessCartView = simplenessCartView;
		if (cartMode == null) {
			cartMode = new CartModelImpl();
		}
	}

	public void RecommandCartGoodsPresenter(IRecommandCartGoodsView recommandCartGoodsView) {
		this.mRecommandCartGoodsView = recommandCartGoodsView;
		if (cartMode == null) {
			cartMode = new CartModelImpl();
		}
	}

	/**
	 * Common path for cart requests whose reply is a full Cart. methodName names the remote
	 * operation, for example "zalnovex.mobile.global.trade.cart.get.new" for getCart.
	 */
	private void postCarts(JsonObject jsonObject, String methodName) {
		// Token loss is checked before success, and a failed check reports the verification
		// result's msg. Timeouts and parse errors are forwarded separately; the buy-now and
		// add-to-cart callbacks are empty because this path only handles full-Cart replies.
		cartMode.postCart(jsonObject, methodName, new ICartListener() {

			@Override
			public void onCartSuccess(Cart cart) {
				ResponseBean rs = VerificationUtil.verificationResponse(cart);
				if (!Utils.isNull(cart) && !Utils.isNull(cart.tmessage)) {
					cartView.showTMessage(cart.tmessage);
				}
				if (rs.tokenMiss) {
					cartView.tokenInvalid();
				} else if (rs.success) {
					cartView.onCartSuccess(cart);
				} else {
					cartView.onCartFail(rs.msg);
				}
			}

			@Override
			public void onCartFail(String msg) {
				cartView.onCartFail(msg);
			}

			@Override
			public void onBuyNowSuccess(ResponseBean respon) {

			}

			@Override
			public void onBuyNowFail(String msg) {

			}

			@Override
			public void onTimeoutFail(String msg) {
				cartView.onTimeoutFail(msg);
			}

			@Override
			public void onAdd2CartSuccess(SimplenessCart resp) {
			}

			@Override
			public void onAdd2CartFail(String msg) {
			}

			@Override
			public void parseError() {
				cartView.showParseError();
			}
		});
	}

	/**
	 * Loads the compact cart; success needs a passing check plus a non-null cart and cart.data,
	 * otherwise onCartFail receives rs.msg.
	 */
	public void getSimplecartCart() {
		cartMode.getSimplecartCart(new ISimplecartListener() {

			@Override
			public void onSimplecartSuccess(SimplenessCart cart) {
				ResponseBean rs = VerificationUtil.verificationResponse(cart);
				if (!Utils.isNull(cart) && !Utils.isNull(cart.tmessage)) {
					mSimplenessCartView.showTMessage(cart.tmessage);
				}
				if (rs.tokenMiss) {
					mSimplenessCartView.tokenInvalid();
				} else if (rs.success && cart != null && cart.data != null) {
					mSimplenessCartView.onSimplecartSuccess(cart);
				} else {
					mSimplenessCartView.onCartFail(rs.msg);
				}
			}

			@Override
			public void onCartFail(String msg) {
				mSimplenessCartView.onCartFail(msg);
			}

			@Override
			public void onRecommandGoodsSuccess(HotGoodsData Gooddata) {

			}

			@Override
			public void onRecommandGoodsFail(String msg) {

			}

			@Override
			public void onTimeoutFail(String msg) {
				mSimplenessCartView.onTimeoutFail(msg);
			}

			@Override
			public void parseError() {
				mSimplenessCartView.showParseError();
			}
		});
	}

	/**
	 * Wraps count in a JSON object and sends its string form, so count 10 becomes {"count":10};
	 * onSimplecartSuccess and onCartFail do nothing for this request.
	 */
	public void getRecommandGoodsCart(int count) {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("count", count);
		cartMode.getRecommandGoodsCart(jsonObject.toString(), new ISimplecartListener() {

			@Override
			public void onSimplecartSuccess(SimplenessCart cart) {
			}

			@Override
			public void onCartFail(String msg) {

			}

			@Override
			public void onRecommandGoodsSuccess(HotGoodsData goods) {
				ResponseBean rs = VerificationUtil.verificationResponse(goods);
				if (!Utils.isNull(goods) && !Utils.isNull(goods.tmessage)) {
					mRecommandCartGoodsView.showTMessage(goods.tmessage);
				}
				if (rs.tokenMiss) {
					mRecommandCartGoodsView.tokenInvalid();
				} else if (rs.success && goods != null && goods.data != null) {
					mRecommandCartGoodsView.onRecommandGoodsSuccess(goods);
				} else {
					mRecommandCartGoodsView.onRecommandGoodsFail(rs.msg);
				}
			}

			@Override
			public void onRecommandGoodsFail(String msg) {
				mRecommandCartGoodsView.onRecommandGoodsFail(msg);
			}

			@Override
			public void onTimeoutFail(String msg) {
				// The timeout is reported to the simple-cart view, not the recommendation view, so
				// that view must be attached as well.
				mSimplenessCartView.onTimeoutFail(msg);
			}

			@Override
			public void parseError() {
				mRecommandCartGoodsView.showParseError();
			}
		});

	}

	/**
	 * Sends productId under the key productIds to the cart check operation; the reply is a full
	 * Cart handled by postCarts.
	 */
	public void selectedCart(String productId) {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("productIds", productId);
		postCarts(jsonObject, "zalnovex.mobile.global.trade.cart.check.new");
	}

	/**
	 * Adds num units of productId through the model's own add-to-cart call rather than through
	 * postCarts.
	 */
	public void add2Cart(String productId, int num) {
		cartMode.add2Cart(productId, num, new ICartListener() {

			@Override
			public void onAdd2CartSuccess(SimplenessCart resp) {
				// Here the verification result is itself a SimplenessCart, so the flags and msg
				// read below come from that returned object.
				SimplenessCart cart = VerificationUtil.verificationResponse(resp);
				if (!Utils.isNull(cart) && !Utils.isNull(cart.tmessage)) {
					cartView.showTMessage(cart.tmessage);
				}
				if (cart.tokenMiss) {
					cartView.tokenInvalid();
				} else if (cart.success) {
					cartView.onAdd2CartSuccess(cart);
				} else {
					cartView.onAdd2CartFail(cart.msg);
				}
			}

			@Override
			public void onAdd2CartFail(String msg) {
				cartView.onAdd2CartFail(msg);
			}

			@Override
			public void parseError() {
				cartView.showParseError();
			}

			@Override
			public void onCartSuccess(Cart cart) {

			}

			@Override
			public void onCartFail(String msg) {

			}

			// Timeouts are ignored for this request, so the view gets no callback in that case.
			@Override
			public void onTimeoutFail(String msg) {

			}

			@Override
			public void onBuyNowSuccess(ResponseBean respon) {

			}

			@Override
			public void onBuyNowFail(String msg) {

			}
		});
	}

	/**
	 * buy Now
	 * */
	public void buyNow(String productId, int quantity) {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("productId", productId);
		jsonObject.addProperty("quantity", quantity);
		// Two callbacks act here: onCartSuccess only shows a tmessage, and onBuyNowSuccess shows a
		// tmessage, then hands the reply to the view without the verification check the other
		// requests use.
		cartMode.buyNow(jsonObject, "zalnovex.mobile.global.trade.cart.direct.add.new", new ICartListener() {

			@Override
			public void onCartSuccess(Cart cart) {
				if (!Utils.isNull(cart) && !Utils.isNull(cart.tmessage)) {
					cartView.showTMessage(cart.tmessage);
				}
			}

			@Override
			public void onCartFail(String msg) {

			}

			@Override
			public void onTimeoutFail(String msg) {

			}

			@Override
			public void onAdd2CartSuccess(SimplenessCart resp) {

			}

			@Override
			public void onAdd2CartFail(String msg) {

			}

			@Override
			public void onBuyNowSuccess(ResponseBean respon) {
				if (!Utils.isNull(respon) && !Utils.isNull(respon.tmessage)) {
					cartView.showTMessage(respon.tmessage);
				}
				cartView.onBuyNowSuccess(respon);
			}

			@Override
			public void onBuyNowFail(String msg) {
				cartView.onBuyNowFail(msg);
			}

			@Override
			public void parseError() {
				cartView.showParseError();
			}
		});
	}

	/**
	 * Fetches the whole cart by sending an empty JSON object.
	 */
	public void getCart() {
		JsonObject jsonObject = new JsonObject();
		postCarts(jsonObject, "zalnovex.mobile.global.trade.cart.get.new");
	}

	/**
	 * deleteCartProduct
	 * 
	 * @param productIds
	 */
	public void deleteCartProduct(final String productIds) {
		// productIds is sent as a single string value under the same key that selectedCart uses.
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("productIds", productIds);
		postCarts(jsonObject, "zalnovex.mobile.global.trade.cart.remove.new");
	}

	/**
	 * onIncreaseAndDecrease
	 * 
	 * @param productId
	 * @param skuId
	 * @param quantity
	 */
	public void onIncreaseAndDecrease(String productId, Long skuId, int quantity) {
		// Sends the new quantity to the update operation; the refreshed Cart comes back through
		// postCarts.
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("productId", productId);
		jsonObject.addProperty("productId", skuId);
		jsonObject.addProperty("quantity", quantity);
		postCarts(jsonObject, "zalnovex.mobile.global.trade.cart.update.new");
	}

}
