/*
 * Response bean for a group-buy code check: data holds the member id, group id, access token,
 * secret and a validate flag.
 */
package com.zalnovex.yhglobal.manager.bean.groupbuy;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;

/**
 * 拼团码 实体
 * 
 */
public class GroupCodeBean extends ResponseBean {


	public Data data;
	public class Data {

		public long memberId;
		public String secret;
		public String groupId;
		public String accessToken;
		public boolean validate;


	}







}
