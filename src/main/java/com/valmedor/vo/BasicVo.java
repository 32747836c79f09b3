/*
 * Serializable base with public method and channelType fields; channelType starts at "2" and its
 * setter stores "2" whatever it is passed.
 */
package com.valmedor.vo;

import java.io.Serializable;

public class BasicVo implements Serializable {
	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}
	public String getChannelType() {
		return channelType;
	}

	public void setChannelType(String channelType) {
		this.channelType = "2";
	}

	public String method;
	public String channelType = "2";
	
}
