/*
 * Holds a user's profile on BasicVo: identity and contact strings, status flags as strings, a list
 * of AcctVo accounts and one BankCardVo. Setters store exactly what they are given, references
 * included, so a shared list or card stays shared.
 */
package com.valmedor.vo;

import java.util.List;

/**
 * The logged-in user; isValid is public because ModifyPersonInfo reads it directly.
 */
public class UserVO extends BasicVo {
	/**
	 * Null until set; setAcctlist keeps the caller's own list, so changes made through either
	 * reference show in both.
	 */
	private List<AcctVo> acctlist;
	private String address;
	/**
	 * A single card, stored by reference like acctlist.
	 */
	private BankCardVo bankcard;
	private String certNo;
	private String certType;
	private String cityid;
	private String email;
	/**
	 * isPayPwd, isQuestion and isValid are strings, not booleans, so compare them with equals and
	 * expect null until a setter runs.
	 */
	private String isPayPwd;
	private String isQuestion;
	/**
	 * A direct write to this field skips setIsValid, and getIsValid reads the same field, so both
	 * paths see one value.
	 */
	public String isValid;
	private String loginIp;
	/**
	 * loginName and mobile are separate fields, and this class does not keep them equal.
	 */
	private String loginName;
	private String mobile;
	private String password;
	private String provinceid;
	private String state;
	private String userid;
	private String userName;
	/**
	 * userType is free text with no allowed set enforced here.
	 */
	private String userType;
	private String viewName;
	public List<AcctVo> getAcctlist() {
		return acctlist;
	}
	public void setAcctlist(List<AcctVo> acctlist) {
		this.acctlist = acctlist;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public BankCardVo getBankcard() {
		return bankcard;
	}
	public void setBankcard(BankCardVo bankcard) {
		this.bankcard = bankcard;
	}
	public String getCertNo() {
		return certNo;
	}
	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}
	public String getCertType() {
		return certType;
	}
	public void setCertType(String certType) {
		this.certType = certType;
	}
	public String getCityid() {
		return cityid;
	}
	public void setCityid(String cityid) {
		this.cityid = cityid;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getIsPayPwd() {
		return isPayPwd;
	}
	public void setIsPayPwd(String isPayPwd) {
		this.isPayPwd = isPayPwd;
	}
	public String getIsQuestion() {
		return isQuestion;
	}
	public void setIsQuestion(String isQuestion) {
		this.isQuestion = isQuestion;
	}
	public String getIsValid() {
		return isValid;
	}
	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}
	public void setLoginIp(String loginIp) {
		this.loginIp = loginIp;
	}
	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getProvinceid() {
		return provinceid;
	}
	public void setProvinceid(String provinceid) {
		this.provinceid = provinceid;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserType() {
		return userType;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	public void setViewName(String viewName) {
		this.viewName = viewName;
	}
}
