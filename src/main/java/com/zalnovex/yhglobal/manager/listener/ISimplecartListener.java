/*
 * Callback contract with two success methods, each taking its own bean, and three failure methods
 * that each take only a String, one of them named for timeouts.
 */
package com.zalnovex.yhglobal.manager.listener;

import com.zalnovex.yhglobal.manager.bean.cart.HotGoodsData;
import com.zalnovex.yhglobal.manager.bean.cart.SimplenessCart;

public interface ISimplecartListener extends BaseListener{
    void onSimplecartSuccess(SimplenessCart simplenessCartBean);

    void onCartFail(String s);

    void onRecommandGoodsSuccess(HotGoodsData simplenessCartBean);

    void onRecommandGoodsFail(String s);

    void onTimeoutFail(String s);
}
