/*
 * Customer service registration response whose data object carries result as a plain string, with
 * a token class declared alongside.
 */
package com.zalnovex.yhglobal.manager.bean;

/**
 *	注册七鱼客服实体类
 */
public class ContactServiceBean extends ResponseBean {

	public data data;

	public class data {
		public String result;
	}

	public class result {
		public String token = "";
	}
}
