/*
 * Five string fields for one listed entry: start and end times, fee, a number and a state. There
 * is no BasicVo base.
 */
package com.valmedor.vo;

public class ChargeListVo {
	/**
	 * Times are stored as given, with no format or order between beginTime and flishTime enforced.
	 */
	private String beginTime;
	private String fee;
	private String flishTime;
	private String reChargeNo;
	private String state;
	public String getBeginTime() {
		return beginTime;
	}
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	public String getFee() {
		return fee;
	}
	public void setFee(String fee) {
		this.fee = fee;
	}
	public String getFlishTime() {
		return flishTime;
	}
	public void setFlishTime(String flishTime) {
		this.flishTime = flishTime;
	}
	public void setReChargeNo(String reChargeNo) {
		this.reChargeNo = reChargeNo;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
}
