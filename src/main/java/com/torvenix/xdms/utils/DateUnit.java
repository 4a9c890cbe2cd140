/*
 * Formats a Date with a caller-given SimpleDateFormat pattern. A new formatter is built on each
 * call, and a null date gives an empty string.
 */
package com.torvenix.xdms.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化
 */
public class DateUnit {

	public static final String dateFormatYMD = "yyyy-MM-dd";

	/**
	 * 空日期得到空串
	 */
	public static String getStringByFormat(Date date, String format) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(format).format(date);
	}
}
