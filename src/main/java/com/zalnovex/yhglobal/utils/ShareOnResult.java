/*
 * Callback interface with a single no-argument onResult notification.
 */
package com.zalnovex.yhglobal.utils;

public interface ShareOnResult {
    void onResult();
}
