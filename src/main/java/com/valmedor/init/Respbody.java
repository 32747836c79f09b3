/*
 * Mutable holder for four string fields, each set one by one; toString lists all four and prints
 * an unset one as null.
 */
package com.valmedor.init;

/**
 * 充值应答 respBody
 */
public class Respbody {
	private String result;
	private String trade_id;
	private String out_trade_id;
	private String area;

	public void setResult(String result) {
		this.result = result;
	}
	public void setTrade_id(String trade_id) {
		this.trade_id = trade_id;
	}
	public void setOut_trade_id(String out_trade_id) {
		this.out_trade_id = out_trade_id;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	@Override
	public String toString() {
		// Fields appear in declaration order, and a new field has to be added to this string by
		// hand.
		return "Respbody [result=" + result + ", trade_id=" + trade_id + ", out_trade_id=" + out_trade_id + ", area=" + area + "]";
	}
}
