/*
 * Holds one Gson instance, created when the class loads, that every caller shares.
 */
package com.torvenix.xdms.utils;

import com.google.gson.Gson;

/**
 * 共用的Gson实例
 */
public class JsonUtil {

	private static final Gson gson = new Gson();

	public static Gson getInstance() {
		return gson;
	}
}
