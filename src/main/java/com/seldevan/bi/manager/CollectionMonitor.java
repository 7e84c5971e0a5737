/*
 * Turns a page event into a stored row and passes stored rows on for upload. onCollection works
 * only while collection is enabled: it stamps the current time, copies in the shared config values
 * through BusinessIntelligence.getConfig and saves through DBManager. uploadCollection reads all
 * stored rows and hands them, with the device ID, to a NetworkService on a background thread.
 * Failures are logged under TAG rather than thrown.
 */
package com.seldevan.bi.manager;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.seldevan.bi.BusinessIntelligence;
import com.seldevan.bi.db.DBManager;
import com.seldevan.bi.params.CollectParams;
import com.seldevan.bi.service.NetworkService;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CollectionMonitor extends BusinessIntelligence {
	private CollectionMonitor() {

	}

	private static CollectionMonitor exceptionInstance;

	/**
	 * Creates the single instance lazily on first use; there is no locking around the check.
	 */
	public static CollectionMonitor getInstance() {
		if (exceptionInstance == null) {
			exceptionInstance = new CollectionMonitor();
		}
		return exceptionInstance;
	}

	/**
	 * 进行统计数据的采集并保存
	 * 
	 * @param context
	 *            当前Context
	 * @param bpm
	 *            页面标识
	 * @param net
	 *            网络类型
	 * @param pid
	 *            产品渠道
	 * @param pn
	 *            产品号码
	 * @param un
	 *            用户会话标识
	 */
	public void onCollection(Context context, String bpm, String net,
			String pid, String pn, String un) {
		try {
			if (isEnable()) {
				if (bpm == null) {
					Log.e(TAG, "异常日志上传失败，异常信息缺失");
				} else {
					CollectParams params = new CollectParams();
					// The time is stored as milliseconds written out as decimal text.
					params.ct = "" + System.currentTimeMillis();
					params.bpm = bpm;
					params.net = net;
					params.pid = pid;
					params.pn = pn;
					params.un = un;
					// Fills the config fields on the same object; this throws if init has not run,
					// and the catch below logs it.
					params = BusinessIntelligence.getConfig(params);
					saveCollection(context, params);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

	private final String getIMEI(Context context) {
		TelephonyManager manager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId can return null; empty text is used instead, so NetworkService always
		// receives a non-null ID.
		String ITEM = manager.getDeviceId();
		if (ITEM == null) {
			ITEM = "";
		}
		return ITEM;
	}

	/**
	 * 上传采集数据
	 */
	public void uploadCollection(Context context, IUploadListener listener) {
		try {
			List<CollectParams> params = DBManager.getCollection(context);
			// With no stored rows nothing starts and the listener is never called.
			if (params != null && params.size() > 0) {
				// The pool runs a single task; shutdown lets that task finish but accepts no more,
				// and this method returns without waiting for the upload.
				ExecutorService es = Executors.newFixedThreadPool(3);
				es.execute(new NetworkService(params, getIMEI(context), listener));
				es.shutdown();
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

	/**
	 * 保存采集
	 * 
	 * @param context
	 *            {@link Context}
	 * @param params
	 *            {@link CollectParams}
	 */
	void saveCollection(Context context, CollectParams params) {
		// Save failures are logged here, so onCollection never sees an exception from saving.
		try {
			DBManager.saveCollection(context, params);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}
}
