/*
 * Declares success and failure callbacks for three operations, and only fetching the list delivers
 * data, as an AddressListBean.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.addresslist.AddressListBean;

public interface IAddressListView extends IBaseView{
    void getAddressSuccess(AddressListBean addressListBean);
    void deleteAddressSuccess();
    void setDefaultAddressSuccess();
    void getAddressFailure(String message);
    /**
     * Unlike getAddressFailure, this failure callback and the set-default one carry no message
     * text.
     */
    void deleteAddressFailure();
    void setDefaultAddressFailure();
}
