/*
 * Requests a token from a key and a parameter string, and reports through an
 * IContactServiceListener.
 */
package com.zalnovex.yhglobal.manager.model;

import com.zalnovex.yhglobal.manager.listener.IContactServiceListener;

public interface IContactServiceModel {
    void getToken(String key, String params, IContactServiceListener listener);
}
