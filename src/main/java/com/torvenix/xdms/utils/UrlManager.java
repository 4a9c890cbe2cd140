package com.torvenix.xdms.utils;

/**
 * Plain HTTP on port 8080, with no trailing slash.
 */
public class UrlManager {
	// login server url:
	public final static String loginUrl = "http://203.0.113.10:8080/server/user";
	// backend server url, set by the system property xdms.server:
	public final static String SERVER = System.getProperty("xdms.server", "http://203.0.113.73:9080/dididaren");
}
