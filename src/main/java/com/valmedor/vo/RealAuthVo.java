/*
 * Six string fields on BasicVo: bank card, bank code, card type, certificate number, true name and
 * user id.
 */
package com.valmedor.vo;

public class RealAuthVo extends BasicVo {
	/**
	 * Stored as given; ValidateUtil.isBankCard and isIdcard check these formats only if a caller
	 * runs them.
	 */
	private String bankCard;
	private String bankCode;
	private String cardtype;
	private String certNo;
	private String trueName;
	private String userId;
	public String getBankCard() {
		return bankCard;
	}
	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}
	public String getBankCode() {
		return bankCode;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	public void setCardtype(String cardtype) {
		this.cardtype = cardtype;
	}
	public String getCertNo() {
		return certNo;
	}
	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}
	public String getTrueName() {
		return trueName;
	}
	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
