/*
 * Read-only bid record; being Serializable lets it go into a Bundle, and its list of Tasktalklog
 * entries, also Serializable, travels with it.
 */
package com.torvenix.xdms.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 竞标：竞标者、宣言、等级与评分、状态及其聊天记录
 */
public class Competition implements Serializable {

	private long ntaskid;
	private long nuserid;
	private String sUserName;
	private String compettext;
	/**
	 * Boxed, so a missing level stays null rather than 0; unboxing it unchecked throws
	 * NullPointerException.
	 */
	private Integer nlevel;
	private int nqualitysum;
	private int ntotal;
	private byte nstatus;
	private List<Tasktalklog> tradelogs;

	public long getNtaskid() {
		return ntaskid;
	}

	public long getNuserid() {
		return nuserid;
	}

	public String getsUserName() {
		return sUserName;
	}

	public String getCompettext() {
		return compettext;
	}

	public Integer getNlevel() {
		return nlevel;
	}

	public int getNqualitysum() {
		return nqualitysum;
	}

	public int getNtotal() {
		return ntotal;
	}

	public byte getNstatus() {
		return nstatus;
	}

	public List<Tasktalklog> getTradelogs() {
		return tradelogs;
	}
}
