/*
 * Lazily created singleton that turns a caught exception into a monitor report and hands it to the
 * monitor upload service. The Exception overload copies the shared config values, adds the
 * exception text and a per-frame trace summary, then calls the MonitorParams overload, which
 * starts the upload. Nothing is sent while monitoring is disabled.
 */
package com.seldevan.monitor.manager;

import android.util.Log;

import com.seldevan.monitor.MonitorManager;
import com.seldevan.monitor.params.MonitorParams;
import com.seldevan.monitor.params.MonitorParamsData;
import com.seldevan.monitor.service.NetworkService;
import com.seldevan.monitor.utils.DateUtil;

public class CrashMonitor extends MonitorManager {
	private static CrashMonitor crashInstance;

	private IMonitorListener listener;

	/**
	 * The instance is built on the first call and reused after that.
	 */
	public static CrashMonitor getInstance() {
		if (crashInstance == null) {
			crashInstance = new CrashMonitor();
			return crashInstance;
		}
		return crashInstance;
	}

	private CrashMonitor() {

	}

	public void onException(Exception exception, IMonitorListener listener) {
		try {
			// When monitoring is off the call returns silently and the listener gets no callback.
			if (isEnable()) {
				if (exception != null) {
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
					params.data.type = "exception";
					// toString gives the exception's class name followed by its message, if any.
					params.data.data = exception.toString();
					StringBuffer sb = new StringBuffer();
					StackTraceElement[] st = exception.getStackTrace();
					// Each frame adds two lines, the exception class name and then a timestamped
					// class, method and line entry, so a trace of three frames yields six lines.
					for (StackTraceElement stackTraceElement : st) {
						String exclass = stackTraceElement.getClassName();
						String method = stackTraceElement.getMethodName();
						sb.append(exception.getClass().getName());
						sb.append("\n");
						sb.append(DateUtil.getCurrentDateTimeYmdHms() + ":" + "[类:" + exclass + "]调用" + method + "时在第" + stackTraceElement.getLineNumber() + "行代码处发生异常!");
						sb.append("\n");
					}
					params.data.location = sb.toString();
					onException(params, listener);
				} else {
					// A null exception is only logged; nothing is uploaded and the listener is not
					// called.
					Log.e(TAG, "异常日志上传失败，异常信息缺失");
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

	@Override
	public void onException(MonitorParams params, IMonitorListener listener) {
		this.listener = listener;
		try {
			// Errors while starting the upload are printed and go no further, so callers never see
			// them.
			new NetworkService().upLoadException(params, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
