package com.seldevan.bi;

import android.content.Context;

import com.seldevan.bi.config.BaseParams;
import com.seldevan.bi.db.DBManager;
import com.seldevan.bi.manager.CollectionMonitor;
import com.seldevan.bi.params.CollectParams;

/**
 * Static entry point for collection. init must run first: getConfig throws until it has, and
 * nothing is stored until the database callback turns collection on.
 */
public abstract class BusinessIntelligence {

	/** 接口链接 **/
	private static String url = "";

	public static String getUrl() {
		return url;
	}

	private static void setUrl(String url) {
		BusinessIntelligence.url = url;
	}

	/**
	 * 标记常量
	 */
	public static String TAG = "bi";
	/**
	 * 标记采集功能是否可用
	 */
	private static boolean enable = false;

	/**
	 * Turns on the flag that CollectionMonitor.onCollection checks. Until then, collected events
	 * are silently dropped.
	 */
	public static void startCollection() {
		BusinessIntelligence.enable = true;
	}

	public static void stopCollection() {
		BusinessIntelligence.enable = false;
	}

	public static boolean isEnable() {
		return enable;
	}

	public static void setTag(String tag) {
		BusinessIntelligence.TAG = tag;
	}

	/**
	 * 基础配置
	 */
	private static BaseParams config;

	/**
	 * 用以传值给调用者的监听
	 */
	public static interface IUploadListener {
		/**
		 * 开始上传
		 */
		public void onBeginUpload();

		/**
		 * 上传成功
		 */
		public void onUploadSuccess();

		/**
		 * 上传失败
		 */
		public void onUploadFail(Exception e);
	}

	/**
	 * 采集统计服务初始化函数
	 * 
	 * @param context
	 *            {@link Context}
	 */
	public static void init(Context context, String tag, String an,
			String channel, String lg, String os, String pf, String phm,
			String ss, String ver, String vid, String dbName, String url,
			boolean debug) {
		// The config must be assigned before DBManager.initDataBase, because that call reads
		// getConfig().dbName to locate the database file.
		config = new BaseParams();
		config.an = an;
		config.channel = channel;
		config.lg = lg;
		config.os = os;
		config.pf = pf;
		config.phm = phm;
		config.ss = ss;
		config.ver = ver;
		config.vid = vid;
		config.debug = debug;
		config.dbName = dbName;
		setTag(tag);
		setUrl(url);
		try {
			// The callback decides whether collection runs. A missing database file is created
			// with its collect table; an unreadable one turns collection off. Exceptions are only printed, so enable keeps its previous
			// value.
			DBManager.initDataBase(context,
					new DBManager.IReadDatabaseListener() {

						@Override
						public void dbSaveSuccess() {
							// 数据库操作成功之后操作
							startCollection();
						}

						@Override
						public void dbSaveFail() {
							// 数据库操作失败之后操作
							stopCollection();
						}

						@Override
						public void dbExists() {
							startCollection();
						}

					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除当前所有的采集数据
	 * 
	 * @param context
	 *            {@link Context}
	 */
	public static void clear(Context context) {
		try {
			// -1 becomes "LIMIT -1" in SQLite, which means no limit, so every row is deleted.
			DBManager.clearCollection(context, -1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void delete(Context context, int length) {
		try {
			DBManager.clearCollection(context, length);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上传数据，不需要结果
	 */
	public static void upload(Context context) {
		upload(context, null);
	}

	/**
	 * 上传数据
	 * 
	 * @param context
	 *            {@link Context}
	 * @param callback
	 *        {@link IUploadListener} 上传结果返回监听
	 */
	public static void upload(Context context, IUploadListener callback) {
		// This does not check isEnable, so stored rows are uploaded even while collection is
		// stopped.
		getCollectionManager().uploadCollection(context, callback);
	}

	/**
	 * 获取初始化配置信息
	 * 
	 * @return {@link BaseParams}
	 * @throws Exception
	 *             异常信息
	 */
	public static BaseParams getConfig() throws Exception {
		if (config == null) {
			throw new Exception("采集服务还未初始化");
		}
		return config;
	}

	/**
	 * 重新注入参数
	 * 
	 * @return {@link CollectParams}
	 * @throws Exception
	 *             异常信息
	 */
	public static CollectParams getConfig(CollectParams params)
			throws Exception {
		if (config == null) {
			throw new Exception("采集服务还未初始化");
		}
		// Copies the device and app fields from the init configuration onto params, overwriting
		// any values already there. dbName is not copied. The same object is returned.
		params.debug = getConfig().debug;
		params.an = getConfig().an;
		params.channel = getConfig().channel;
		params.lg = getConfig().lg;
		params.os = getConfig().os;
		params.pf = getConfig().pf;
		params.phm = getConfig().phm;
		params.ss = getConfig().ss;
		params.ver = getConfig().ver;
		params.vid = getConfig().vid;
		return params;
	}

	/**
	 * 获取当前采集管理器
	 * 
	 * @return 当前采集管理器
	 */
	public static CollectionMonitor getCollectionManager() {
		return CollectionMonitor.getInstance();
	}
}
