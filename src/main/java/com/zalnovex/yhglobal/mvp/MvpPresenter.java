/*
 * Presenter contract for binding a view and releasing it, both on the UI thread.
 */
package com.zalnovex.yhglobal.mvp;

import android.support.annotation.UiThread;

public interface MvpPresenter<V extends MvpView> {

    @UiThread
    void attachView(V view);

    @UiThread
    void datachView(V view);
}
