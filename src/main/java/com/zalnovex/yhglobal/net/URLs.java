/*
 * Holds the mutable server base and API path, and builds request URLs as HOST + API + uri, with an
 * optional method query parameter.
 */
package com.zalnovex.yhglobal.net;

import com.zalnovex.yhglobal.utils.Utils;

public class URLs {
	public static String	HOST	= "http://10.200.51.168:9250/";
	public static String	API		= "zalnovex-global-api/service";
	public static String	API_USER_LOGIN			= "";
	public static String	API_UPLOAD_PIC			= "";

	/**
	 * 给url追加method参数
	 * @param param uri
	 * @return
	 */
	static String	addMethod(String param, String method) {
		// An empty param gives "", and an empty method leaves param unchanged. For example,
		// getURL("/a", "login") yields HOST + API + "/a?method=login".
		param = Utils.isNull(param) ? "" : !Utils.isNull(method) ? param + "?method=" + method : param;
		return param;
	}
	
	public static String getUploadURL(){
		return HOST + API_UPLOAD_PIC;
	}

	public static String getURL(String uri, String method) {
		return addMethod(HOST + API + uri, method);
    }
}
