/*
 * Holds one response: a return code, a message, raw content text and a name-to-value parameter
 * map. The map starts empty, so getParmap gives a usable map until setParmap replaces it.
 */
package com.valmedor.init;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务器响应报文 rftRes：返回码、提示信息、加密内容，以及解密后的参数表
 */
public class RftRes {
	private String returnCode;
	private String messsage;
	private String content;
	/**
	 * getParmap hands out this same map, so a caller's put changes this object.
	 */
	private Map<String, String> parmap = new HashMap<String, String>();

	public String getReturnCode() {
		return returnCode;
	}
	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}
	public String getMesssage() {
		return messsage;
	}
	public void setMesssage(String messsage) {
		this.messsage = messsage;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public Map<String, String> getParmap() {
		return parmap;
	}
	public void setParmap(Map<String, String> parmap) {
		this.parmap = parmap;
	}
	@Override
	public String toString() {
		// content is left out, and only the code, the message and the map are printed.
		return "RftRes [returnCode=" + returnCode + ", messsage=" + messsage + ", parmap=" + parmap + "]";
	}
}
