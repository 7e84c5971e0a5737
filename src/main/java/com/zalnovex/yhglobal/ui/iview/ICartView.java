/*
 * Declares success and failure callbacks for three cart operations, plus a separate timeout
 * callback, and each failure receives only a message string.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.cart.Cart;
import com.zalnovex.yhglobal.manager.bean.cart.SimplenessCart;

public interface ICartView extends IBaseView {
    void onCartSuccess(Cart cart);
    void onCartFail(String msg);

    void onAdd2CartSuccess(SimplenessCart cart);
    void onAdd2CartFail(String msg);

    void onBuyNowSuccess(ResponseBean bean);
    void onBuyNowFail(String msg);

    /**
     * Takes a message like the other failures but is not paired with any one operation.
     */
    void onTimeoutFail(String msg);
}
