/*
 * Declares two success and failure pairs: one delivers a LoadingAdBean and the other an
 * AddressBean, while both failures take only a message.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.AddressBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.LoadingAdBean;

public interface ILoadingView extends IBaseView {
    void loadingSuccess(LoadingAdBean loadingAd);
    void loadingFailure(String message);
    void updateAddressSuccess(AddressBean addressBean);
    void updateAddressFailure(String message);
}
