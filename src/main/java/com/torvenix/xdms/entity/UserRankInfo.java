/*
 * Read-only ratings; both levels are boxed Integer and may be null, while the sums and counts are
 * int and stay 0 when absent.
 */
package com.torvenix.xdms.entity;

/**
 * 用户评级：雇主(h)与帮手(w)的等级、评分总和与评分次数
 */
public class UserRankInfo {

	private Integer hlevel;
	private int hqualitysum;
	private int htotal;
	private Integer wlevel;
	private int wqualitysum;
	private int wtotal;

	public Integer getHlevel() {
		return hlevel;
	}

	public int getHqualitysum() {
		return hqualitysum;
	}

	public int getHtotal() {
		return htotal;
	}

	public Integer getWlevel() {
		return wlevel;
	}

	public int getWqualitysum() {
		return wqualitysum;
	}

	public int getWtotal() {
		return wtotal;
	}
}
