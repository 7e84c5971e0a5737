/*
 * Seckill callbacks: a product result, a home-recommend result, a shared failure, and cart or buy
 * actions for a product id.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.homepage.HomeRecomSeckillBean;
import com.zalnovex.yhglobal.manager.bean.homepage.SecKillProductBean;

public interface ISecKillView extends IBaseView {
    void onSuccess(SecKillProductBean bean);

    void onHomeSeckillSuccess(HomeRecomSeckillBean bean);

    /**
     * The single failure callback serves both requests, and isRetry tells whether to offer a
     * retry.
     */
    void onFailure(String msg, boolean isRetry);

    void addToCart(String productId);

    void buyNow(String productId);
}
