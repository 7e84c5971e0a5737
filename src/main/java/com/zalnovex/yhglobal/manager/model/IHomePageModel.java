/*
 * Main home page data goes to an IHomePageListener and normal product data goes to an
 * INormalProductsListener, and each call takes its own parameter string.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.IHomePageListener;
import com.zalnovex.yhglobal.manager.listener.INormalProductsListener;

public interface IHomePageModel {
    void getHomePageData(String params, IHomePageListener homePageListener);

    void getNormalProductsData(String params, INormalProductsListener homePageListener);

}
