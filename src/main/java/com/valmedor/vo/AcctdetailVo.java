/*
 * Holds seven string fields for one entry, filled through setters, and does not extend BasicVo.
 */
package com.valmedor.vo;

public class AcctdetailVo {
	private String acctTyp;
	/**
	 * balance and fee are text, so sums need parsing first: joining "10" and "5" as strings gives
	 * "105".
	 */
	private String balance;
	private String createTime;
	private String fee;
	private String remarks;
	private String serviceType;
	private String tradeId;
	public void setAcctTyp(String acctTyp) {
		this.acctTyp = acctTyp;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setFee(String fee) {
		this.fee = fee;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}
}
