/*
 * Fee, IP, receiving account, remarks and user id as strings on BasicVo.
 */
package com.valmedor.vo;

public class TransferVO extends BasicVo {
	/**
	 * The fee is text, and nothing here parses it or checks that it is above zero.
	 */
	private String fee;
	private String ip;
	private String recvAcct;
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
	public String getRecvAcct() {
		return recvAcct;
	}
	public void setRecvAcct(String recvAcct) {
		this.recvAcct = recvAcct;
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
