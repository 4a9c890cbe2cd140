/*
 * MainHandler parses system message text into this with JsonUtil and shows getContent.
 */
package com.torvenix.xdms.entity;

/**
 * 推送消息，文本消息以此JSON发送
 */
public class PushMsg {

	private String content;

	public String getContent() {
		return content;
	}
}
