/*
 * The type parameter T fixes the bean type that the success callback receives.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;

public interface IFoodView<T> extends IBaseView {
    void onGetFoodDataSuccess(T beanT);
    void onGetFoodDataFailed(String message);
}
