/*
 * Plain holder of trade, payment and recharge values, each kept as a String with a getter and
 * setter; method and channelType come from BasicVo.
 */
package com.valmedor.vo;

/**
 * Serializable through BasicVo with no explicit serial version, so adding, removing or renaming a
 * field changes the computed version and breaks reading older serialized copies.
 */
public class ACMTradeVO extends BasicVo {
	private String total_results;
	/**
	 * Setters store whatever they get, including null, with no parsing or checks, so amounts and
	 * times stay as text.
	 */
	private String amount;//金额
	private String result;//结果
	private String rectime;//发放时间
	
	private String payresult;//支付结果
	private String recharge_num;//充值码
	private String out_trade_id;//交易号
	private String trade_id;
	
	private String user_acct;
	private String payamt;//充值金额
	private String paytype;//支付方式
	private String type;
	
	/**
	 * Accessor names keep the underscores, so bean-based mapping sees properties such as
	 * total_results and out_trade_id.
	 */
	public String getTotal_results() {
		return total_results;
	}
	public void setTotal_results(String total_results) {
		this.total_results = total_results;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getRectime() {
		return rectime;
	}
	public void setRectime(String rectime) {
		this.rectime = rectime;
	}
	public String getPayresult() {
		return payresult;
	}
	public void setPayresult(String payresult) {
		this.payresult = payresult;
	}
	public String getRecharge_num() {
		return recharge_num;
	}
	public void setRecharge_num(String recharge_num) {
		this.recharge_num = recharge_num;
	}
	public String getOut_trade_id() {
		return out_trade_id;
	}
	public void setOut_trade_id(String out_trade_id) {
		this.out_trade_id = out_trade_id;
	}
	public String getTrade_id() {
		return trade_id;
	}
	public void setTrade_id(String trade_id) {
		this.trade_id = trade_id;
	}
	public String getUser_acct() {
		return user_acct;
	}
	public void setUser_acct(String user_acct) {
		this.user_acct = user_acct;
	}
	public String getPayamt() {
		return payamt;
	}
	public void setPayamt(String payamt) {
		this.payamt = payamt;
	}
	public String getPaytype() {
		return paytype;
	}
	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}	
}
