/*
 * Loads one home tab's MbabyBean content and further product pages through HomePageModelImpl, then
 * passes the results to the OtherTabContract view. Both requests run asynchronously, and each
 * callback checks that a view is still attached before using it, dropping the result otherwise.
 * The first load separates server and parse errors from network errors, while load-more failures
 * collapse to an empty message.
 */
package com.zalnovex.yhglobal.mvp.homepage;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.motherandbaby.MbabyBean;
import com.zalnovex.yhglobal.mvp.MvpBaseListener;
import com.zalnovex.yhglobal.mvp.MvpBasePresenter;
import com.zalnovex.yhglobal.mvp.homepage.model.HomePageModel;
import com.zalnovex.yhglobal.mvp.homepage.model.HomePageModelImpl;
import com.zalnovex.yhglobal.net.ResponseError;

public class OtherTabPresenter extends MvpBasePresenter<OtherTabContract.View, HomePageModel>
        implements OtherTabContract.Presenter {

    public OtherTabPresenter(OtherTabContract.View view) {
        // The model is built here and handed to the base class together with the view; the base
        // class supplies the model, isViewAttached and getView used below.
        super(new HomePageModelImpl(), view);
    }

    @Override
    public void getMbabyData(String params) {
        model.getSingleTabData(params, new MvpBaseListener<MbabyBean>() {
            @Override
            public void onSucessResponse(MbabyBean bean) {
                if (isViewAttached()) {
                    getView().showMainContent(bean);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isViewAttached()) {
                    // ResponseError and ParseError both go to showResponseError, and any other
                    // Volley error, such as a timeout, is treated as a network error;
                    // pullToRefresh is always passed as true.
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
    public void loadMoreProductData(String params) {

        model.loadMoreProductData(params, new MvpBaseListener<MbabyBean.MbabyProductBean>() {
            @Override
            public void onSucessResponse(MbabyBean.MbabyProductBean bean) {
                if (isViewAttached()) {
                    getView().onGetMbabyProductDataSuccess(bean);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isViewAttached()) {
                    // The VolleyError is not forwarded, so the view always gets an empty message.
                    getView().onGetMbabyProductDataFailed("");
                }

            }
        });
    }
}
