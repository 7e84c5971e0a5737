/*
 * Plain in-memory record of the signed-in user's id, credentials and tokens, plus verifyMobile,
 * which defaults to 0.
 */
package com.zalnovex.yhglobal.manager.bean.usercenter;

/**
 * 用户实体类
 */
public class User {

	public long memberId;
	public String user;
	public String pwd;
	public String secret;
	public String accessToken;
	
	//用来区分是否已经绑定手机 就是 是否进入了完善信息页  默认为0 
	public int verifyMobile = 0;
}
