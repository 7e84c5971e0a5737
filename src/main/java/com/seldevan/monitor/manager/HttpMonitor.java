/*
 * Singleton monitor for failed API calls: it fills a MonitorParams of type "http" from the shared
 * config, the API method and the response text, gives it a random id, and passes it to the monitor
 * upload service. Blank inputs are replaced by fixed placeholder text so a report is still sent.
 */
package com.seldevan.monitor.manager;

import android.util.Log;

import com.seldevan.monitor.MonitorManager;
import com.seldevan.monitor.params.MonitorParams;
import com.seldevan.monitor.params.MonitorParamsData;
import com.seldevan.monitor.service.NetworkService;

import java.util.Random;

public class HttpMonitor extends MonitorManager {
	private static HttpMonitor httpInstance;
	
	private IMonitorListener listener;

	private HttpMonitor() {

	}

	public static HttpMonitor getInstance() {
		if (httpInstance == null) {
			httpInstance = new HttpMonitor();
			return httpInstance;
		}
		return httpInstance;
	}

	public void onException(String apiMethod, String responseData, IMonitorListener listener) {
		try {
			if (isEnable()) {
				MonitorParams params = new MonitorParams();
				params.app = MonitorManager.getConfig().app;
				params.msg = MonitorManager.getConfig().msg;
				params.uid = MonitorManager.getConfig().uid;
				params.ip = MonitorManager.getConfig().ip;
				params.date = System.currentTimeMillis();
				params.data = new MonitorParamsData();
				params.data.app_version = MonitorManager.getConfig().app_version;
				params.data.device = MonitorManager.getConfig().device;
				params.data.sdk_version = MonitorManager.getConfig().sdk_version;
				params.data.type = "http";
				// Logged before the blank check, so a null method appears as "apiMethod:null".
				Log.e("http_monitor", "apiMethod:"+apiMethod);
				// Whitespace-only counts as blank, since the length is checked after trim().
				if(apiMethod!=null && apiMethod.trim().length()>0){
					params.apiMethod = apiMethod;
				}else{
					params.apiMethod = "请求URL为空";
				}
				if(responseData!=null && responseData.trim().length()>0){
					params.data.data = responseData;
				}else{
					params.data.data = "服务返回NUll";
				}
				// The random long plus the current millis may overflow and wrap, so the id can be
				// negative; it differs between calls only by chance, not by rule.
				Random r = new Random();
				params.tid = r.nextLong() + System.currentTimeMillis();
				onException(params, listener);
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

	@Override
	public void onException(MonitorParams params, IMonitorListener listener) {
		this.listener = listener;
		try {
			// Errors starting the upload are logged, so the caller is never interrupted.
			new NetworkService().upLoadException(params, listener);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

}
