/*
 * Declares only an empty static nested Node class; neither type has members.
 */
package com.torvenix.xdms.push;

/**
 * 推送消息的容器，按会话保存节点
 */
public class PushContainer {

	public static class Node {
	}
}
