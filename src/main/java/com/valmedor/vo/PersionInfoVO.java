/*
 * Nine string fields of personal details on BasicVo: address, certificate number and type, city
 * and province ids, email, mobile, user id and user name.
 */
package com.valmedor.vo;

public class PersionInfoVO extends BasicVo {
	private String address;
	/**
	 * Stored unchecked; ValidateUtil.isIdcard is the check for 15 or 18 characters.
	 */
	private String certNo;
	private String certype;
	/**
	 * cityid and proviceid are plain strings, and no link between them is checked here.
	 */
	private String cityid;
	private String email;
	/**
	 * Stored unchecked; ValidateUtil.isMobileNO is the 11-digit check.
	 */
	private String mobile;
	private String proviceid;
	private String userid;
	private String username;
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getCertNo() {
		return certNo;
	}
	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}
	public String getCertype() {
		return certype;
	}
	public void setCertype(String certype) {
		this.certype = certype;
	}
	public String getCityid() {
		return cityid;
	}
	public void setCityid(String cityid) {
		this.cityid = cityid;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getProviceid() {
		return proviceid;
	}
	public void setProviceid(String proviceid) {
		this.proviceid = proviceid;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
}
