/*
 * Home page callbacks: results for the main page data and for normal products, plus action hooks
 * for a product id.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.homepage.HomePageBean;
import com.zalnovex.yhglobal.manager.bean.homepage.NormalProductBean;

public interface IHomePageView extends IBaseView {
    /**
     * Cart and buy-now hooks receive only the product id string.
     */
    void addToCart(String productId);

    void buyNow(String productId);

    /**
     * Takes no arguments and returns nothing, so any result must come through other callbacks.
     */
    void getSeckillProductFirstGroup();

    void onGetHomePageDataSuccess(HomePageBean homePageBean);

    void onGetHomePageDataFailed(String errorMsg);

    void onGetNormalProductDataSuccess(NormalProductBean normalProductBean);

    void onGetNormalProductDataFailed(String errorMsg);

}
