/*
 * A report body with public fields. Strings default to empty so Gson writes them, while a null
 * data field is left out.
 */
package com.seldevan.monitor.params;

/**
 * 监控报告实体类
 */
public class MonitorParams {
	/** 应用名称 */
	public String app = "";
	public String msg = "";
	/** 用户标识 */
	public String uid = "";
	public String ip = "";
	/** 报告时间 毫秒数 */
	public long date;
	/** 报告内容 */
	public MonitorParamsData data;
	/** 请求的接口 */
	public String apiMethod = "";
	public long tid;
}
