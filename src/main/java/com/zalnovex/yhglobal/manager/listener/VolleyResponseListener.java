/*
 * Generic callback pair: onSuccess receives a T chosen by the implementer, and onFailure a String.
 */
package com.zalnovex.yhglobal.manager.listener;

public interface VolleyResponseListener<T> extends BaseListener {
    void onSuccess(T result);
    void onFailure(String result);
}
