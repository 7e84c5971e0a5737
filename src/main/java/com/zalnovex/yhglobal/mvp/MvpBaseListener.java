/*
 * Callback pair through which a model returns a parsed bean or a Volley error.
 */
package com.zalnovex.yhglobal.mvp;

import com.android.volley.VolleyError;

public interface MvpBaseListener<T> {
    void onSucessResponse(T bean);

    void onErrorResponse(VolleyError error);
}
