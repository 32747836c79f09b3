/*
 * Five string fields with getters and setters (code, id, level, name and parent id) and no BasicVo
 * base.
 */
package com.valmedor.vo;

public class AreaVO {
	private String code;
	private String id;
	/**
	 * Strings compare as text, so a level of "10" sorts before "9" unless it is parsed to a
	 * number.
	 */
	private String level;
	private String name;
	private String parentid;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getParentid() {
		return parentid;
	}
	public void setParentid(String parentid) {
		this.parentid = parentid;
	}
}
