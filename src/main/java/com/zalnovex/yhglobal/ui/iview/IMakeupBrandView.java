/*
 * The type parameter T sets the bean that the success callback receives, and failure takes a
 * message.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;

public interface IMakeupBrandView<T> extends IBaseView {
    void onGetMakeUpDataSuccess(T beanT);
    void onGetMakeUpDataFailed(String message);
}
