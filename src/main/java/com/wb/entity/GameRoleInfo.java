/*
 * Mutable holder for one game character's details, filled through its setters and passed with an
 * OrderInfo to NSDK.Pay and NSDK.UpdateRole. Every field except PayType is a String, and each
 * setter stores its argument as given, with no checks, so nulls and empty values are kept.
 */
package com.wb.entity;

public class GameRoleInfo {
	public String GameRoleID;//	角色ID
	public String GameRoleName;//	角色名
	public String GameRoleLevel;//	角色等级
	public String ServerID;//	服务器ID
	public String ServerName;//	服务器名称
	
	public String GameRoleGender;//	性别
	public String GameRolePower;//	战力
	public String PartyName;//	工会、帮派名称
	public String PartyId;//	公会、帮派ID
	public String PartyRoleName;//	公会、帮派角色名

	/**
	 * Also stored as text, so numeric levels and balances are never parsed or range-checked here.
	 */
	public String VipLevel;//	VIP等级
	public String GameBalance;//	游戏币余额
	
	/**
	 * Kept as plain text; no date format is enforced.
	 */
	public String RoleCreateTime;//	角色创建时间
	
	
	/**
	 * 职业 ID
	 */
	public String ProfessionId;

	/**
	 * 角色职业，例如:战士
	 */

	public String Profession;

	/**
	 * 好友列表
	 */
	public String Friendlist;

	/**
	 * Defaults to 0 when unset; NSDK.Pay picks its route from OrderInfo.PayType, not from this
	 * field.
	 */
	public int PayType;

	public void setServerName(String serverName){
		this.ServerName=serverName;
	}

	public void setGameRoleName(String GameRoleName){
		this.GameRoleName = GameRoleName;
	}

	public void setGameRoleID(String GameRoleID){
		this.GameRoleID = GameRoleID;
	}

	public void setGameRoleGender(String Gender){
		this.GameRoleGender = Gender;
	}

	public void setGameRolePower(String power){
		this.GameRolePower = power;
	}

	public void setGameBalance(String GameBalance){
		this.GameBalance = GameBalance;
	}

	public void setVipLevel(String VipLevel){
		this.VipLevel = VipLevel;
	}

	/**
	 * Writes GameRoleLevel; the class has no field named GameUserLevel.
	 */
	public void setGameUserLevel(String GameUserLevel){
		this.GameRoleLevel = GameUserLevel;
	}

	public void setPartyId(String PartyId){
		this.PartyId = PartyId;
	}

	public void setPartyName(String PartyName){
		this.PartyName = PartyName;
	}

	public void setServerID(String ServerID){
		this.ServerID = ServerID;
	}

	public void setRoleCreateTime(String RoleCreateTime){
		this.RoleCreateTime = RoleCreateTime;
	}

	// 职业id
	public void setProfessionId(String Id) {
		this.ProfessionId = Id;
	}

	/**
	 * 设置职业
	 *
	 * @param prof 角色职业名称
	 */
	public void setProfession(String prof) {
		this.Profession = prof;
	}
	public void setPartyRoleName(String roleName){
		this.PartyRoleName = roleName;
	}
	public void setFriendlist(String list){
		this.Friendlist = list;
	}
	public void setPayType(int payType){
		this.PayType = payType;
	}

}
