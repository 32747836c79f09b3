/*
 * Login name, old and new password, and user id as strings with getter and setter pairs on
 * BasicVo.
 */
package com.valmedor.vo;

public class PasswordVO extends BasicVo {
	private String loginName;
	/**
	 * No rule is applied here; ValidateUtil.isPwd holds the password format check.
	 */
	private String newpwd;
	private String oldpwd;
	private String userid;
	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public String getNewpwd() {
		return newpwd;
	}
	public void setNewpwd(String newpwd) {
		this.newpwd = newpwd;
	}
	public String getOldpwd() {
		return oldpwd;
	}
	public void setOldpwd(String oldpwd) {
		this.oldpwd = oldpwd;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
}
