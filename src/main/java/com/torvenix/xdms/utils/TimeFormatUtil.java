/*
 * Converts between Date and text using two shared formatters, one for the date only and one for
 * date and time. It also renders a millisecond duration as a short Chinese phrase.
 */
package com.torvenix.xdms.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatUtil {

	private static SimpleDateFormat sdf_time = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private static SimpleDateFormat sdf_date = new SimpleDateFormat(
			"yyyy-MM-dd");

	public static String date2String(Date date) {
		return sdf_date.format(date);
	}

	/**
	 * Parse failures are swallowed, so this returns null and callers must check for it.
	 */
	public static Date string2Date(String data) {
		Date date = null;
		try {
			date = sdf_date.parse(data);
		} catch (ParseException e) {

		}
		return date;
	}

	public static Date string2Time(String data) {
		Date date = null;
		try {
			date = sdf_time.parse(data);
		} catch (ParseException e) {

		}
		return date;
	}

	public static String time2String(Date date) {
		return sdf_time.format(date);
	}

	/**
	 * Shows only the largest nonzero unit and the next one. For example, 90061000 ms is 1 day, 1
	 * hour, 1 minute and 1 second, which gives "1天1小时". Values under one second, including
	 * negatives, give "刚刚".
	 */
	public static String timeCalculator(long timeExpired) {
		int days = (int) (timeExpired / (1000 * 60 * 60 * 24));
		int hours = (int) (timeExpired / (1000 * 60 * 60) - days * 24);
		int minutes = (int) (timeExpired / (1000 * 60) - days * 24 * 60 - hours
				* 60);
		int seconds = (int) (timeExpired / 1000 - days * 24 * 60 * 60 - hours
				* 60 * 60 - minutes * 60);
		if (days > 0) {
			return days + "天" + hours + "小时";
		} else if (hours > 0) {
			return hours + "小时" + minutes + "分钟";
		} else if (minutes > 0) {
			return minutes + "分" + seconds + "秒钟";
		} else if (seconds > 0) {
			return seconds + "秒";
		} else {
			return "刚刚";
		}
	}

}
