/*
 * Empty marker type that serves as the upper bound for MvpPresenter views.
 */
package com.zalnovex.yhglobal.mvp;

public interface MvpView {

}
