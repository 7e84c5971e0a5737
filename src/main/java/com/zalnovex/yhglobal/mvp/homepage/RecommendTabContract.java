/*
 * Contract for the recommend tab. The presenter fetches the home page data and extra
 * normal-product pages. The view shows HomePageBean content through the inherited loading, content
 * and error methods, and it has separate callbacks for product pages and for buy and cart actions.
 */
package com.zalnovex.yhglobal.mvp.homepage;

import com.zalnovex.yhglobal.manager.bean.homepage.HomePageBean;
import com.zalnovex.yhglobal.manager.bean.homepage.NormalProductBean;
import com.zalnovex.yhglobal.mvp.MvpBaseLceView;
import com.zalnovex.yhglobal.mvp.MvpPresenter;

public interface RecommendTabContract {
    interface Presenter extends MvpPresenter<View> {
        void getHomePageData(String tabTag);

        void getNormalProductsData(String params);
    }

    interface View extends MvpBaseLceView<HomePageBean> {

        void getSeckillProductFirstGroup();

        void onGetNormalProductDataFailed(String msg);

        void onGetNormalProductDataSuccess(NormalProductBean bean);

        void onGetHomePageDataFailed(String s1);

        void buyNow(String shopId);

        void addToCart(String shopId);

    }
}
