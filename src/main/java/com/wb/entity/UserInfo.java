package com.wb.entity;

/**
 * Plain holder for the user data that NSDK sends to Unity on login and account switch.
 */
public class UserInfo {
	public String UserName;//	用户名
	public String UID;//	用户ID
	public String Token;//	用户令牌
	public String ChannelToken;//	渠道令牌

	public void setUID(String UID){
		this.UID = UID;
	}

	public void setToken(String Token){
		this.Token = Token;
	}
}
