/*
 * Twelve string fields: bank card, code, name and branch, city and province, fee, two times, id,
 * name and state. It does not extend BasicVo.
 */
package com.valmedor.vo;

public class WdVo {
	/**
	 * The full number is stored, and nothing here masks or shortens it.
	 */
	private String bankCard;
	private String bankCode;
	private String bankName;
	private String branch;
	private String city;
	/**
	 * Text only; ValidateUtil.isAmount is the format check, and it is not run here.
	 */
	private String fee;
	private String finishTime;
	private String id;
	private String name;
	private String province;
	private String state;
	/**
	 * wdTime and finishTime are kept as given, and no check is made that the finish comes after
	 * the start.
	 */
	private String wdTime;
	public String getBankCard() {
		return bankCard;
	}
	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public void setBranch(String branch) {
		this.branch = branch;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getFee() {
		return fee;
	}
	public void setFee(String fee) {
		this.fee = fee;
	}
	public void setFinishTime(String finishTime) {
		this.finishTime = finishTime;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getWdTime() {
		return wdTime;
	}
	public void setWdTime(String wdTime) {
		this.wdTime = wdTime;
	}
}
