/*
 * VolleyError that carries the server's msg for an unrecognised failing code.
 */
package com.zalnovex.yhglobal.net;

import com.android.volley.VolleyError;

public class ResponseError extends VolleyError {

    public ResponseError() {
        super();
    }

    public ResponseError(String errorMsg) {
        super(errorMsg);
    }
}
