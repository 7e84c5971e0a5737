/*
 * Requests red packets for a mobile device or for a paid mobile number through RedPacketBusiness
 * and reports to a RedPacketListener. Every failure text is built by prefixing an empty string, so
 * it is never null.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.RedPacketBean;
import com.zalnovex.yhglobal.manager.business.RedPacketBusiness;
import com.zalnovex.yhglobal.manager.listener.RedPacketListener;
import com.zalnovex.yhglobal.manager.model.IRedPacketModel;

/**
 * 红包Model实现类
 */
public class RedPacketImpl implements IRedPacketModel {
	@Override
	public void getDevicePacket(String mobileDevice, final RedPacketListener listener) {
		RedPacketBusiness.getDevicePacket(mobileDevice, new Response.Listener<RedPacketBean>() {
			@Override
			public void onResponse(RedPacketBean response) {
				listener.onSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// With the empty-string prefix, a null message becomes the text "null".
				listener.onFailure("" + error.getMessage());
			}
		});
	}

	@Override
	public void getPaiedPacket(String paiedMobile, final RedPacketListener listener) {
		RedPacketBusiness.getPaiedPacket(paiedMobile, new Response.Listener<RedPacketBean>() {
			@Override
			public void onResponse(RedPacketBean response) {
				// Only the paid-packet path checks the response code. Anything other than the
				// exact string "0000", including a null code, goes to onFailure with the response
				// msg, and a null msg becomes "null". getDevicePacket makes no such check.
				if ("0000".equals(response.code)) {
					listener.onSuccess(response);
				} else {
					listener.onFailure("" + response.msg);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.onFailure("" + error.getMessage());
			}
		});
	}
}
