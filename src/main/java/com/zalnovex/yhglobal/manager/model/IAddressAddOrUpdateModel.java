/*
 * Address editing calls, each taking a parameter string. Adding, updating and certification all
 * report to an AddressAddOrUpdateListener, but the ID card lookup by name reports to a separate
 * GetIdCardListener.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.AddressAddOrUpdateListener;
import com.zalnovex.yhglobal.manager.listener.GetIdCardListener;

public interface IAddressAddOrUpdateModel {
    void addAddressModel(String params, AddressAddOrUpdateListener listener);

    void updateAddressModel(String params, AddressAddOrUpdateListener listener);

    void getIdCardByName(String params, GetIdCardListener listener);

    void updateCertificationModel(String params, AddressAddOrUpdateListener listener);
}
