/*
 * VolleyError delivered when a response carries code 0098 or 0099; the no-argument form supplies a
 * fixed message.
 */
package com.zalnovex.yhglobal.net;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class TokenError extends VolleyError {

    public TokenError() {
        super("token has expired");
    }

    public TokenError(NetworkResponse networkResponse) {
        super(networkResponse);
    }

    public TokenError(Throwable exception){
        super(exception);
    }

}
