/*
 * Five string fields on BasicVo: amount, a type, a city id, a number and an account.
 */
package com.valmedor.vo;

public class ChargeVO extends BasicVo {
	/**
	 * Kept as text; ValidateUtil.isAmount is the check for a value above zero with at most two
	 * decimals.
	 */
	private String amount;
	private String charge_type;
	private String cityid;
	private String number;
	private String user_acct;
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getCharge_type() {
		return charge_type;
	}
	public void setCharge_type(String charge_type) {
		this.charge_type = charge_type;
	}
	public void setCityid(String cityid) {
		this.cityid = cityid;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getUser_acct() {
		return user_acct;
	}
	public void setUser_acct(String user_acct) {
		this.user_acct = user_acct;
	}
}
