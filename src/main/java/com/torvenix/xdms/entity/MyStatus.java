/*
 * Immutable, set once in the constructor; PublishEditActivity compares getStatus with 1 and treats
 * a null MyStatus as a failed connection.
 */
package com.torvenix.xdms.entity;

/**
 * 服务器的应答：status 1成功/0失败，message提示，result为JSON文本或编号
 */
public class MyStatus {

	private int status;
	private String message;
	private String result;

	public MyStatus(int status, String message, String result) {
		this.status = status;
		this.message = message;
		this.result = result;
	}

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public String getResult() {
		return result;
	}
}
