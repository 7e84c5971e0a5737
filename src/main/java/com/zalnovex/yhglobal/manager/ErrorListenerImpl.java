/*
 * Volley error listener that only logs each failed request through the app's log utility, with no
 * retry and no user feedback.
 */
package com.zalnovex.yhglobal.manager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.utils.BBGLogUtil;

public class ErrorListenerImpl implements Response.ErrorListener {

	@Override
	public void onErrorResponse(VolleyError error) {
		BBGLogUtil.error(error);

	}

}
