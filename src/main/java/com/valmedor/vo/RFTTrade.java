/*
 * Nine string fields for one trade record on BasicVo: charge type, creation time, fee, goods name,
 * other, remarks, service type, state and trade id.
 */
package com.valmedor.vo;

public class RFTTrade extends BasicVo {
	private String chargeType;
	/**
	 * Kept as given with no parsing, so sorting by it is text sorting.
	 */
	private String createTime;
	/**
	 * Text only, so totals need parsing, because adding "10" and "5" as strings yields "105".
	 */
	private String fee;
	private String goodsName;
	private String other;
	private String remarks;
	private String serviceType;
	/**
	 * state and the type fields are free strings, and no set of allowed values is enforced here.
	 */
	private String state;
	private String tradeId;
	public String getChargeType() {
		return chargeType;
	}
	public void setChargeType(String chargeType) {
		this.chargeType = chargeType;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getFee() {
		return fee;
	}
	public void setFee(String fee) {
		this.fee = fee;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public void setOther(String other) {
		this.other = other;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public String getServiceType() {
		return serviceType;
	}
	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getTradeId() {
		return tradeId;
	}
	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}
}
