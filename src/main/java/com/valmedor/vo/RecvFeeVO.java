/*
 * Fee, IP, pay account, remarks and user id as strings on BasicVo.
 */
package com.valmedor.vo;

public class RecvFeeVO extends BasicVo {
	/**
	 * The amount stays text, and ValidateUtil.isAmount would reject 0.00 or 1.234 if a caller ran
	 * it first.
	 */
	private String fee;
	private String ip;
	private String payAcct;
	private String remarks;
	private String userId;
	public String getFee() {
		return fee;
	}
	public void setFee(String fee) {
		this.fee = fee;
	}
	public String getIp() {
		return ip;
	}
	public String getPayAcct() {
		return payAcct;
	}
	public void setPayAcct(String payAcct) {
		this.payAcct = payAcct;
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
