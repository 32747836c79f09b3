/*
 * Holds one bank card's details as thirteen string fields on BasicVo. MySaxCardListHandler sets
 * only bankCode and bankName on the cards it builds, so the other fields stay null there, and
 * UserVO holds one of these as its bank card.
 */
package com.valmedor.vo;

public class BankCardVo extends BasicVo {
	private String bankCard;
	private String bankCode;
	private String bankName;
	private String branch;
	private String cardType;
	private String cert_no;
	private String cityId;
	/**
	 * The is-prefixed values are strings, not booleans, so compare them with equals, since == on
	 * strings tests identity.
	 */
	private String isDefault;
	private String isFastSupport;
	private String isPublic;
	private String provinceId;
	private String realname;
	private String userid;
	public String getBankCard() {
		return bankCard;
	}
	/**
	 * Nothing here checks the number; ValidateUtil.isBankCard is the 16 to 19 digit check.
	 */
	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}
	public String getBankCode() {
		return bankCode;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public void setBranch(String branch) {
		this.branch = branch;
	}
	public String getCardType() {
		return cardType;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public String getCert_no() {
		return cert_no;
	}
	public void setCert_no(String cert_no) {
		this.cert_no = cert_no;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public String getIsDefault() {
		return isDefault;
	}
	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}
	public void setIsFastSupport(String isFastSupport) {
		this.isFastSupport = isFastSupport;
	}
	public void setIsPublic(String isPublic) {
		this.isPublic = isPublic;
	}
	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}
	public String getRealname() {
		return realname;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
}
