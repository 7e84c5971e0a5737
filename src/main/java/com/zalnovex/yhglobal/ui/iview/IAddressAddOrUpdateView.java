/*
 * Declares four operations, each with a success callback and a failure callback, and every failure
 * receives only a message string. Adding an address and looking up an ID card by name deliver
 * beans, while the update and certification success callbacks take no arguments.
 */
package com.zalnovex.yhglobal.ui.iview;

import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.manager.bean.addresslist.AddOrUpdateAddressBean;
import com.zalnovex.yhglobal.manager.bean.addresslist.GetIdCardBean;

public interface IAddressAddOrUpdateView extends IBaseView{
    void addAddressSuccess(AddOrUpdateAddressBean addOrUpdateAddressBean);
    void updateAddressSuccess();
    void getIdCardByNameSuccess(GetIdCardBean getIdCardBean);
    void updateCertificationSuccess();
    void addAddressFailure(String message);
    void updateAddressFailure(String message);
    void getIdCardByNameFailure(String message);
    void updateCertificationFailure(String message);
}
