/*
 * Read-only task record that activities pass through Bundle.putSerializable, so every field type
 * must stay serializable; the two Date fields are.
 */
package com.torvenix.xdms.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 任务基本信息；nstatus与npay的取值见列表适配器的标签
 */
public class Taskbaseinfo implements Serializable {

	private long ntaskid;
	/**
	 * The task detail screen sends this id to the chat screen as creatorId and to
	 * CompetitionApi.finishTask.
	 */
	private long ncreaterid;
	private long nworkerid;
	/**
	 * CompetitorChatClickListener sends the publisher name from getsUsername to the chat screen as
	 * task_info_user.
	 */
	private String stitle;
	private String sdescript;
	private float famount;
	private byte npay;
	private byte nstatus;
	private String sUsername;
	private String sCity;
	/**
	 * Date objects, so an absent time stays null.
	 */
	private Date tcreatetime;
	private Date tfinishtime;
	private long systemMills;
	private int comcount;

	public long getNtaskid() {
		return ntaskid;
	}

	public long getNcreaterid() {
		return ncreaterid;
	}

	public long getNworkerid() {
		return nworkerid;
	}

	public String getStitle() {
		return stitle;
	}

	public String getSdescript() {
		return sdescript;
	}

	public float getFamount() {
		return famount;
	}

	public byte getNpay() {
		return npay;
	}

	public byte getNstatus() {
		return nstatus;
	}

	public String getsUsername() {
		return sUsername;
	}

	public String getsCity() {
		return sCity;
	}

	public Date getTcreatetime() {
		return tcreatetime;
	}

	public Date getTfinishtime() {
		return tfinishtime;
	}

	public long getSystemMills() {
		return systemMills;
	}

	public int getComcount() {
		return comcount;
	}
}
