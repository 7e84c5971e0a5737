/*
 * Uploads a list of collected rows to the collector address as a form POST and reports the outcome
 * to an optional listener. run() only delegates to upLoadCollection, which starts its own thread,
 * so the caller (an executor or not) returns before the request is made. The rows are turned into
 * one JSON string, wrapped under "biData", and sent as the "params" field beside a fixed "method"
 * field. An upload counts as a success only when the status is 200 and the reply's "data" field
 * equals "1".
 */
package com.seldevan.bi.service;

import android.util.Log;

import com.seldevan.bi.BusinessIntelligence;
import com.seldevan.bi.params.CollectParams;
import com.seldevan.bi.utils.JsonUtil;
import com.google.gson.JsonObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class NetworkService implements Runnable {

	private List<CollectParams> params;
	private String imei;
	private BusinessIntelligence.IUploadListener listener;

	/**
	 * Leaves every field null, so run() on this instance uploads the fixed fallback message
	 * instead of row JSON.
	 */
	public NetworkService() {
	}

	/**
	 * An upload task for an executor: run() uploads the rows and reports to the listener.
	 */
	public NetworkService(List<CollectParams> params, String imei, BusinessIntelligence.IUploadListener listener) {
		this.params = params;
		this.imei = imei;
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			// Only failures before the worker thread starts reach this catch, because the upload's
			// own errors are handled inside that thread.
			upLoadCollection(params, listener);
		} catch (Exception e) {
			Log.e(BusinessIntelligence.TAG, e.toString());
		}
	}

	public void upLoadCollection(final List<CollectParams> params, final BusinessIntelligence.IUploadListener listener) throws Exception {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String values = "";
				if (params == null) {
					values = "采集服务异常";
				} else {
					// A serialization failure is swallowed and leaves values empty, which the
					// check below turns into the fallback message.
					try {
						values = JsonUtil.parseObj2Json(params);
					} catch (Exception e) {
					}
				}
				// Locks on the list itself, so two uploads of the same list send their requests
				// one after the other; with no list, the service instance is the lock.
				synchronized (params != null ? params : NetworkService.this) {
					try {
						if (values != null && values.length() > 0) {
						} else {
							values = "采集服务异常";
						}
						if (listener != null) {
							// Fires before any network work, so a listener always sees a begin
							// call before its success or fail call.
							listener.onBeginUpload();
						}
						HttpClient httpclient = new DefaultHttpClient();
						HttpPost post = new HttpPost();
						post.setURI(new URI(BusinessIntelligence.getUrl()));
						List<NameValuePair> nvps = new ArrayList<NameValuePair>();
						nvps.add(new BasicNameValuePair("method", "zalnovex.mobile.global.bidata.save"));
						JsonObject json = new JsonObject();
						// values is already a JSON string, so it is stored as an escaped string
						// property, not as a nested object.
						json.addProperty("biData", values);
						nvps.add(new BasicNameValuePair("params", json.toString()));
						UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nvps, "UTF-8");
						post.setEntity(entity);
						HttpResponse response = httpclient.execute(post);
						if (response.getStatusLine().getStatusCode() == 200) {

							// The payload is logged only when debug is on and the server answered
							// 200.
							if (BusinessIntelligence.getConfig().debug)
								Log.e(BusinessIntelligence.TAG, values);

							HttpEntity httpEntity = response.getEntity();
							String result = EntityUtils.toString(httpEntity);
							JSONObject jo = new JSONObject(result);
							// A reply such as {"data":"1"} succeeds and {"data":"0"} fails; a
							// reply without "data" makes getString throw, which ends in the catch
							// below.
							if (jo.getString("data").equals("1")) {
								if (listener != null) {
									listener.onUploadSuccess();
								}
							} else {
								if (listener != null) {
									listener.onUploadFail(new Exception(""));
								}
							}
						} else {
							// Any status other than 200 fails with an exception that carries an
							// empty message.
							if (listener != null) {
								listener.onUploadFail(new Exception(""));
							}
						}
					} catch (Exception e) {
						// Covers a bad URL, network errors and an unreadable reply; the listener
						// gets the exception itself.
						Log.e(BusinessIntelligence.TAG, e.toString());
						if (listener != null) {
							listener.onUploadFail(e);
						}
					}
				}
			}
		}).start();
	}

}
