/*
 * Loads the address list, sets a default address and deletes an address, each from a parameter
 * string and all reporting through the same AddressManagerListener type.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.AddressManagerListener;

public interface IAddressListModel {
    void addressListModel(String params, AddressManagerListener listener);

    void setAddressDefault(String params, AddressManagerListener listener);

    void deleteAddress(String params, AddressManagerListener listener);
}
