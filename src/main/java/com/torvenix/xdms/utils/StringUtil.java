/*
 * Counts the digits in a string, masks every digit after the sixth with asterisks, and tests text
 * for punctuation with a regular expression.
 */
package com.torvenix.xdms.utils;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

	public final static int NUMBER_MAX = 6;

	/**
	 * Only digits are counted and masked. For example, "ab1234567" has seven digits, so the
	 * seventh digit becomes '*', giving "ab123456*".
	 */
	public static String disposeString(String data) {
		int numLength = numCount(data);
		if (numLength <= NUMBER_MAX) {
			return data;
		} else {
			char[] chars = data.toCharArray();
			int index = 0;
			for (int i = 0; i < chars.length; i++) {
				if (Character.isDigit(chars[i])) {
					index++;
					if (index > NUMBER_MAX) {
						chars[i] = '*';
					}
				}
			}
			return new String(chars);
		}
	}

	public static int numCount(String data) {
		int result = 0;
		char[] chars = data.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (Character.isDigit(chars[i])) {
				result++;
			}
		}
		return result;
	}

	public static boolean hasSpecialCharacter(String data) {
		Log.i("yy", "hasSpecialCharacter？？");
		boolean flag = false;
		// The character class holds ASCII and full-width punctuation, and find() succeeds if any
		// single character matches.
		String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		// 正则表达式规则
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(data);
		// 验证某个字符串是否匹配正则表达式的规则
		if (m.find()) {
			Log.i("yy", "hasSpecialCharacter!!");
			flag = true;
		}
		return flag;
	}
}
