/*
 * Singleton monitor that reports a caught exception to the monitor upload service. Reporting has
 * two steps: the Exception overload builds a MonitorParams from the shared config (app, message,
 * user id, address, app and SDK version, device) plus the exception's text and stack frames, and
 * the MonitorParams overload sends it. Callers that already hold a filled MonitorParams can call
 * the second overload directly and skip the enable check.
 */
package com.seldevan.monitor.manager;

import android.util.Log;

import com.seldevan.monitor.MonitorManager;
import com.seldevan.monitor.params.MonitorParams;
import com.seldevan.monitor.params.MonitorParamsData;
import com.seldevan.monitor.service.NetworkService;
import com.seldevan.monitor.utils.DateUtil;

public class ExceptionMonitor extends MonitorManager {
    private static ExceptionMonitor exceptionInstance;

    private IMonitorListener listener;

    /**
     * Builds the instance on first use and returns that same object on later calls.
     */
    public static ExceptionMonitor getInstance() {
        if (exceptionInstance == null) {
            exceptionInstance = new ExceptionMonitor();
            return exceptionInstance;
        }
        return exceptionInstance;
    }

    private ExceptionMonitor() {

    }

    public void onException(Exception exception, IMonitorListener listener) {
        try {
            // Disabled monitoring drops the report with no log and no listener callback.
            if (isEnable()) {
                if (exception != null) {
                    MonitorParams params = new MonitorParams();
                    params.app = MonitorManager.getConfig().app;
                    params.msg = MonitorManager.getConfig().msg;
                    params.uid = MonitorManager.getConfig().uid;
                    params.ip = MonitorManager.getConfig().ip;
                    // Milliseconds since the epoch at the moment the report is built.
                    params.date = System.currentTimeMillis();
                    params.data = new MonitorParamsData();
                    params.data.app_version = MonitorManager.getConfig().app_version;
                    params.data.device = MonitorManager.getConfig().device;
                    params.data.sdk_version = MonitorManager.getConfig().sdk_version;
                    // Marks this report as a plain exception, as opposed to an http report.
                    params.data.type = "exception";
                    params.data.data = exception.toString();
                    StringBuffer sb = new StringBuffer();
                    StackTraceElement[] st = exception.getStackTrace();
                    // Per frame, the exception's class name is written again before the frame's
                    // entry, so the summary repeats it once per frame; an empty trace leaves
                    // location empty.
                    for (StackTraceElement stackTraceElement : st) {
                        String exclass = stackTraceElement.getClassName();
                        String method = stackTraceElement.getMethodName();
                        sb.append(exception.getClass().getName());
                        sb.append("\n");
                        // The time is read again for each frame, and the line number is negative
                        // when the frame has no line information.
                        sb.append(DateUtil.getCurrentDateTimeYmdHms() + ":" + "[类:" + exclass + "]调用" + method + "时在第" + stackTraceElement.getLineNumber() + "行代码处发生异常!");
                        sb.append("\n");
                    }
                    params.data.location = sb.toString();
                    onException(params, listener);
                } else {
                    // With no exception there is nothing to report, so only a log entry is
                    // written.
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
            // Any failure while starting the upload is logged and not rethrown.
            new NetworkService().upLoadException(params, listener);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }
}
