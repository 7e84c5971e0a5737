/*
 * Relays three address-list operations of AddressBusiness to one AddressManagerListener. All three
 * reply with the same AddressListBean type and report errors the same way, so a presenter that
 * handles them through one listener can only tell which call answered by tracking what it sent.
 * Each call returns immediately, and the listener is invoked later from the Volley callbacks
 * captured here.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.addresslist.AddressListBean;
import com.zalnovex.yhglobal.manager.business.usercenter.AddressBusiness;
import com.zalnovex.yhglobal.manager.listener.AddressManagerListener;
import com.zalnovex.yhglobal.manager.model.IAddressListModel;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

/**
 * AddressModelImpl 收货地址列表的获取、删除与设为默认
 */
public class AddressModelImpl implements IAddressListModel {

    private final static String TAG = LoginModelImpl.class.getSimpleName();

    @Override
    public void addressListModel(String token, final AddressManagerListener listener) {

        AddressBusiness.getAddressList(token, new Response.Listener<AddressListBean>() {

            @Override
            public void onResponse(AddressListBean response) {
                listener.onSuccess(response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                BBGLogUtil.error(error);
                // The error is logged first, and then only its message text, which may be null,
                // reaches the listener; the VolleyError itself is not passed on.
                listener.onFailure(error.getMessage());
            }
        });

    }

    @Override
    public void deleteAddress(String token, final AddressManagerListener listener) {

        // Delete replies with AddressListBean, the same type as the list fetch, and reaches the
        // same onSuccess method as a plain fetch.
        AddressBusiness.deleteAddress(token, new Response.Listener<AddressListBean>() {

            @Override
            public void onResponse(AddressListBean response) {
                listener.onSuccess(response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                BBGLogUtil.error(error);
                listener.onFailure(error.getMessage());
            }
        });

    }

    @Override
    public void setAddressDefault(String token, final AddressManagerListener listener) {

        AddressBusiness.setAddressDefault(token, new Response.Listener<AddressListBean>() {

            @Override
            public void onResponse(AddressListBean response) {
                listener.onSuccess(response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                BBGLogUtil.error(error);
                listener.onFailure(error.getMessage());
            }
        });

    }

}
