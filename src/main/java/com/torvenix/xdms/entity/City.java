/*
 * Read-only city and capital strings, set only reflectively, as by deserialization.
 */
package com.torvenix.xdms.entity;

import java.io.Serializable;

/**
 * 城市及其首字母
 */
public class City implements Serializable {

	private String city;
	private String capital;

	public String getCity() {
		return city;
	}

	public String getCapital() {
		return capital;
	}
}
