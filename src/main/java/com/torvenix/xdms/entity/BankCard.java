/*
 * Read-only card record: its four string fields have no constructor or setters, so only reflective
 * filling such as deserialization sets them.
 */
package com.torvenix.xdms.entity;

import java.io.Serializable;

/**
 * 绑定的银行卡
 */
public class BankCard implements Serializable {

	private String uRealName;
	private String bankID;
	private String bankAddr;
	private String nUserIDCard;

	public String getuRealName() {
		return uRealName;
	}

	public String getBankID() {
		return bankID;
	}

	public String getBankAddr() {
		return bankAddr;
	}

	public String getnUserIDCard() {
		return nUserIDCard;
	}
}
