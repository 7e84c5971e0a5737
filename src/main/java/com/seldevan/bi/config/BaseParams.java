package com.seldevan.bi.config;

/**
 * Every field starts as an empty string. init overwrites all of them, dbName included, with the
 * caller's arguments.
 */
public class BaseParams {
	/** session */
	public String ss = "";
	/** 包名 */
	public String an = "";
	/** 平台类型 */
	public String pf = "";
	public String lg = "";
	/** 机器标识 */
	public String vid = "";
	/** 操作系统 */
	public String os = "";
	/** app版本 */
	public String ver = "";
	/** 手机型号 */
	public String phm = "";
	/** app渠道号 */
	public String channel = "";
	/**
	 * 是否开启调试模式
	 */
	public boolean debug = false;

	/** 数据库名称 **/
	public String dbName = "";

}
