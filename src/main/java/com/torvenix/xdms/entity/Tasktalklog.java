/*
 * One chat line: sender, hirer and worker ids, text and send time; it is Serializable because
 * Competition carries a list of these through Bundles.
 */
package com.torvenix.xdms.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 任务聊天记录
 */
public class Tasktalklog implements Serializable {

	private long nFromUserID;
	private long nHirerID;
	private long nWorkerID;
	private String sMessage;
	private Date tSendTime;

	public long getnFromUserID() {
		return nFromUserID;
	}

	public long getnHirerID() {
		return nHirerID;
	}

	public long getnWorkerID() {
		return nWorkerID;
	}

	public String getsMessage() {
		return sMessage;
	}

	public Date gettSendTime() {
		return tSendTime;
	}
}
