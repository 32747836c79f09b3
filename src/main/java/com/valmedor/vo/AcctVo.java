/*
 * Account type, fee and type name as strings; UserVO keeps a list of these, and this class does
 * not extend BasicVo.
 */
package com.valmedor.vo;

public class AcctVo {
	private String acctType;
	private String fee;
	private String typeName;
	public String getAcctType() {
		return acctType;
	}
	public void setAcctType(String acctType) {
		this.acctType = acctType;
	}
	public String getFee() {
		return fee;
	}
	public void setFee(String fee) {
		this.fee = fee;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
