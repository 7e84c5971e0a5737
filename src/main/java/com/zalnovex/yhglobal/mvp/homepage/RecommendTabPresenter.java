/*
 * Drives the recommend tab through HomePageModelImpl: getHomePageData requests the HomePageBean
 * for the first screen, and getNormalProductsData requests further NormalProductBean pages.
 * Results arrive asynchronously and reach the view only while it is still attached.
 */
package com.zalnovex.yhglobal.mvp.homepage;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.homepage.HomePageBean;
import com.zalnovex.yhglobal.manager.bean.homepage.NormalProductBean;
import com.zalnovex.yhglobal.mvp.MvpBaseListener;
import com.zalnovex.yhglobal.mvp.MvpBasePresenter;
import com.zalnovex.yhglobal.mvp.homepage.model.HomePageModel;
import com.zalnovex.yhglobal.mvp.homepage.model.HomePageModelImpl;
import com.zalnovex.yhglobal.net.ResponseError;

public class RecommendTabPresenter extends MvpBasePresenter<RecommendTabContract.View, HomePageModel>
        implements RecommendTabContract.Presenter {

    public RecommendTabPresenter(RecommendTabContract.View view) {
        super(new HomePageModelImpl(), view);
    }

    @Override
    public void getHomePageData(String params) {
        model.getHomePageData(params, new MvpBaseListener<HomePageBean>() {
            @Override
            public void onSucessResponse(HomePageBean bean) {
                // This check drops a response that arrives after the view has been detached.
                if (isViewAttached()) {
                    getView().showMainContent(bean);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isViewAttached()) {
                    // Server-side ResponseError and ParseError both map to showResponseError, and
                    // other Volley errors map to showNetError; pullToRefresh is fixed at true.
                    if (error instanceof ResponseError) {
                        getView().showResponseError(error, true);
                    } else if (error instanceof ParseError) {
                        getView().showResponseError(error, true);
                    } else {
                        getView().showNetError(error, true);
                    }
                }
            }
        });
    }

    @Override
    public void getNormalProductsData(String params) {

        model.getNormalProductsData(params, new MvpBaseListener<NormalProductBean>() {
            @Override
            public void onSucessResponse(NormalProductBean bean) {
                if (isViewAttached()) {
                    getView().onGetNormalProductDataSuccess(bean);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isViewAttached()) {
                    // Only an empty string reaches the view, so the cause of a failed product page
                    // is lost here.
                    getView().onGetNormalProductDataFailed("");
                }

            }
        });
    }
}
