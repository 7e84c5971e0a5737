/*
 * Generic view contract for screens with loading, content and error states, where M is the model
 * type that showMainContent receives; each method is annotated @UiThread.
 */
package com.zalnovex.yhglobal.mvp;

import android.support.annotation.UiThread;

/**
 * LCE = loading(loading page), Content（success page), Error(net error page)
 * MvpBaseLceView
 */
public interface MvpBaseLceView<M> extends MvpView {

    @UiThread
    void showLoading(boolean pullToRefresh);

    @UiThread
    void showMainContent(M data);

    @UiThread
    void showResponseError(Throwable e, boolean pullToRefresh);

    @UiThread
    void showNetError(Throwable e, boolean pullToRefresh);
}
