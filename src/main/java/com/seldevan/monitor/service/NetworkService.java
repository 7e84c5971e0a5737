/*
 * Serializes the report to JSON on the caller's thread, then sends it as a form-encoded POST from
 * a new background thread. The optional listener is told when the upload begins and whether it
 * succeeded or failed, and all of its callbacks run on that background thread.
 */
package com.seldevan.monitor.service;

import android.util.Log;

import com.google.gson.Gson;
import com.seldevan.monitor.MonitorManager;
import com.seldevan.monitor.params.MonitorParams;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Posts one monitor report to the address given to MonitorManager.init, on its own thread (the
 * same shape as the collection service's upload). Success means HTTP 200 and JSON data "1".
 */
public class NetworkService {

	public void upLoadException(final MonitorParams params, final MonitorManager.IMonitorListener listener) throws Exception {
		// The JSON string is built before the thread starts, so changes made to params after this
		// call do not change what is sent.
		final String values = new Gson().toJson(params);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (listener != null) {
						listener.onBeginUpload();
					}
					HttpClient httpclient = new DefaultHttpClient();
					HttpPost post = new HttpPost();
					post.setURI(new URI(MonitorManager.getUrl()));
					List<NameValuePair> nvps = new ArrayList<NameValuePair>();
					nvps.add(new BasicNameValuePair("method", "zalnovex.mobile.global.monitor.save"));
					nvps.add(new BasicNameValuePair("params", values));
					post.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
					HttpResponse response = httpclient.execute(post);
					if (response.getStatusLine().getStatusCode() == 200
							&& "1".equals(new JSONObject(EntityUtils.toString(response.getEntity())).optString("data"))) {
						if (listener != null) {
							listener.onUploadSuccess();
						}
					} else if (listener != null) {
						listener.onUploadFail(new Exception("监控日志上传失败"));
					}
				} catch (Exception e) {
					// This catch also covers exceptions thrown by the listener, so a throwing
					// onUploadSuccess is followed by onUploadFail.
					Log.e(MonitorManager.TAG, e.toString());
					if (listener != null) {
						listener.onUploadFail(e);
					}
				}
			}
		}).start();
	}
}
