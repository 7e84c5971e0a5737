/*
 * Bridges four address and identity requests of AddressBusiness to presenter listeners. Each
 * method passes the token straight through, hands over one anonymous Volley success listener and
 * one error listener, and returns at once, so the result arrives later through the captured
 * listener. Add, update and certification update all reply with AddOrUpdateAddressBean through
 * AddressAddOrUpdateListener, while the ID lookup replies with GetIdCardBean through
 * GetIdCardListener. Each error is logged with BBGLogUtil before onFailure receives its message.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.addresslist.AddOrUpdateAddressBean;
import com.zalnovex.yhglobal.manager.bean.addresslist.GetIdCardBean;
import com.zalnovex.yhglobal.manager.business.usercenter.AddressBusiness;
import com.zalnovex.yhglobal.manager.listener.AddressAddOrUpdateListener;
import com.zalnovex.yhglobal.manager.listener.GetIdCardListener;
import com.zalnovex.yhglobal.manager.model.IAddressAddOrUpdateModel;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

public class AddressAddOrUpdateImpl implements IAddressAddOrUpdateModel {

    @Override
    public void addAddressModel(String token, final AddressAddOrUpdateListener listener) {

        AddressBusiness.addAddressMethod(token, new Listener<AddOrUpdateAddressBean>() {

            @Override
            public void onResponse(AddOrUpdateAddressBean response) {

                listener.onSuccess(response);

            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                BBGLogUtil.error(error);
                // VolleyError.getMessage() is null when the error carries no detail message, so
                // onFailure must accept a null text.
                listener.onFailure(error.getMessage());
            }
        });
    }

    @Override
    public void updateAddressModel(String token, final AddressAddOrUpdateListener listener) {

        AddressBusiness.updateAddress(token, new Listener<AddOrUpdateAddressBean>() {

            @Override
            public void onResponse(AddOrUpdateAddressBean response) {

                listener.onSuccess(response);

            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                BBGLogUtil.error(error);
                listener.onFailure(error.getMessage());
            }
        });
    }

    @Override
    public void getIdCardByName(String token, final GetIdCardListener listener) {

        // Unlike the other three methods, this one replies with GetIdCardBean, so it needs its own
        // GetIdCardListener rather than AddressAddOrUpdateListener.
        AddressBusiness.getIdCardByName(token, new Listener<GetIdCardBean>() {

            @Override
            public void onResponse(GetIdCardBean response) {

                listener.onSuccess(response);

            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                BBGLogUtil.error(error);
                listener.onFailure(error.getMessage());
            }
        });
    }

    @Override
    public void updateCertificationModel(String token, final AddressAddOrUpdateListener listener) {

        // Certification changes reuse the AddOrUpdateAddressBean reply type and the same listener
        // type as address add and update, so a caller cannot tell these replies apart by type
        // alone and must track which call it made.
        AddressBusiness.updateCertification(token, new Listener<AddOrUpdateAddressBean>() {

            @Override
            public void onResponse(AddOrUpdateAddressBean response) {

                listener.onSuccess(response);

            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                BBGLogUtil.error(error);
                listener.onFailure(error.getMessage());
            }
        });
    }

}
