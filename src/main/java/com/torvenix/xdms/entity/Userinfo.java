/*
 * User record in which nuserid, susername, spassword, token and fmoney have setters, while
 * sconinfo, sgander, sdescription and tdate have only getters and are filled by deserialization.
 */
package com.torvenix.xdms.entity;

import java.util.Date;

/**
 * 用户信息，字段名即服务器JSON的键
 */
public class Userinfo {

	/**
	 * PublishEditActivity reads this id as the publisher of a new task and sends it as the payment
	 * user id.
	 */
	private long nuserid;
	private String susername;
	private String spassword;
	private String token;
	private float fmoney;
	private String sconinfo;
	private Byte sgander;
	/**
	 * Boxed Byte, so an absent value is null rather than 0.
	 */
	private String sdescription;
	private Date tdate;

	public long getNuserid() {
		return nuserid;
	}

	public void setNuserid(long nuserid) {
		this.nuserid = nuserid;
	}

	public String getSusername() {
		return susername;
	}

	public void setSusername(String susername) {
		this.susername = susername;
	}

	public String getSpassword() {
		return spassword;
	}

	public void setSpassword(String spassword) {
		this.spassword = spassword;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public float getFmoney() {
		return fmoney;
	}

	public void setFmoney(float fmoney) {
		this.fmoney = fmoney;
	}

	public String getSconinfo() {
		return sconinfo;
	}

	public Byte getSgander() {
		return sgander;
	}

	public String getSdescription() {
		return sdescription;
	}

	public Date getTdate() {
		return tdate;
	}
}
