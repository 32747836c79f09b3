/*
 * Mutable holder on BasicVo for six strings, each with a getter and setter: bank card, bank code,
 * fee, IP, remarks and user id.
 */
package com.valmedor.vo;

public class AcctRecharge extends BasicVo {
	private String bankCard;
	private String bankCode;
	/**
	 * The amount stays text, and nothing here parses or checks it, so its format is up to whoever
	 * sets it.
	 */
	private String fee;
	private String ip;
	private String remarks;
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
	public String getFee() {
		return fee;
	}
	public void setFee(String fee) {
		this.fee = fee;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
