package com.seldevan.monitor.params;

/**
 * 监控报告内容
 */
public class MonitorParamsData {
	/** app版本 */
	public String app_version = "";
	/** 手机型号 */
	public String device = "";
	/** 系统版本 */
	public String sdk_version = "";
	/** 报告类型：exception / http */
	public String type = "";
	/** 异常信息或服务返回 */
	public String data = "";
	/** 异常位置 */
	public String location = "";
}
