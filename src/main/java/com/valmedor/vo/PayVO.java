/*
 * Three string fields on BasicVo with getter and setter pairs: card number, pay type and trade id.
 * Each value is stored exactly as set, with no checks.
 */
package com.valmedor.vo;

public class PayVO extends BasicVo {
	private String card_no;
	private String pay_type;
	private String trade_id;
	public String getCard_no() {
		return card_no;
	}
	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}
	public String getPay_type() {
		return pay_type;
	}
	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}
	public String getTrade_id() {
		return trade_id;
	}
	public void setTrade_id(String trade_id) {
		this.trade_id = trade_id;
	}
}
