/*
 * Model behind both home tab presenters: each method takes a request parameter string and reports
 * back asynchronously through an MvpBaseListener typed to the bean that the response is parsed
 * into.
 */
package com.zalnovex.yhglobal.mvp.homepage.model;

import com.zalnovex.yhglobal.manager.bean.homepage.HomePageBean;
import com.zalnovex.yhglobal.manager.bean.homepage.NormalProductBean;
import com.zalnovex.yhglobal.manager.bean.motherandbaby.MbabyBean;
import com.zalnovex.yhglobal.mvp.MvpBaseListener;

public interface HomePageModel {
    void getHomePageData(String tabTag, MvpBaseListener<HomePageBean> listener);

    void getNormalProductsData(String params, MvpBaseListener<NormalProductBean> listener);

    void getSingleTabData(String tabTag, MvpBaseListener<MbabyBean> listener);

    void loadMoreProductData(String params, MvpBaseListener<MbabyBean.MbabyProductBean> listener);
}
