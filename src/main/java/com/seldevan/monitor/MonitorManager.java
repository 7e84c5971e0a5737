/*
 * Holds the monitor configuration in static fields shared by every subclass instance. init sets
 * config and url, and it turns monitoring on only when config is non-null. Subclasses implement
 * onException to upload one report and report progress through IMonitorListener. getConfig throws
 * until init has supplied a config.
 */
package com.seldevan.monitor;

import com.seldevan.monitor.params.MonitorParams;

/**
 * Base of the crash, exception and HTTP monitors: static configuration, enable flag and upload
 * address, set once by init (the same shape as BusinessIntelligence of the collection service).
 */
public abstract class MonitorManager {

	/** 标记常量 */
	public static String TAG = "monitor";

	/** 标记监控功能是否可用 */
	private static boolean enable = false;

	/** 接口链接 */
	private static String url = "";

	/** 基础配置 */
	private static Config config;

	/**
	 * 监控基础配置
	 */
	public static class Config {
		/** 应用名称 */
		public String app = "";
		public String msg = "";
		/** 用户标识 */
		public String uid = "";
		public String ip = "";
		/** app版本 */
		public String app_version = "";
		/** 手机型号 */
		public String device = "";
		/** 系统版本 */
		public String sdk_version = "";
	}

	/**
	 * 用以传值给调用者的监听
	 */
	public static interface IMonitorListener {
		/** 开始上传 */
		public void onBeginUpload();

		/** 上传成功 */
		public void onUploadSuccess();

		/** 上传失败 */
		public void onUploadFail(Exception e);
	}

	/**
	 * 监控服务初始化函数：保存配置和上传地址，并开启监控
	 */
	public static void init(Config config, String url) {
		MonitorManager.config = config;
		MonitorManager.url = url;
		// Passing a null config turns monitoring off again, and url is stored either way.
		enable = config != null;
	}

	public static boolean isEnable() {
		return enable;
	}

	public static String getUrl() {
		return url;
	}

	/**
	 * 获取初始化配置信息
	 *
	 * @throws Exception 还未初始化
	 */
	public static Config getConfig() throws Exception {
		if (config == null) {
			// Callers that build a report must catch this before init, or after an init with a
			// null config.
			throw new Exception("监控服务还未初始化");
		}
		return config;
	}

	/**
	 * 上传一份监控报告
	 */
	public abstract void onException(MonitorParams params, IMonitorListener listener);
}
