/*
 * Delivers a raw JSON string on success, while failure carries no details at all.
 */
package com.zalnovex.yhglobal.manager.listener;

public interface TestListener extends BaseListener{
    void onSuccess(String json);

    void onFailure();
}
