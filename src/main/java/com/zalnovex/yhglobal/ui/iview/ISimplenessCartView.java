/*
 * Cart view callbacks: success delivers a SimplenessCart, while failures are split into general
 * errors and timeouts.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.cart.SimplenessCart;

public interface ISimplenessCartView extends IBaseView {

    void onSimplecartSuccess(SimplenessCart simplenessCart);

    void onCartFail(String string);

    /**
     * Kept apart from onCartFail so that a timeout can be handled differently from other failures.
     */
    void onTimeoutFail(String string);
}
