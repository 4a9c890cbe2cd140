/*
 * Reads, writes and clears values in a named private SharedPreferences file. Each setter commits
 * synchronously, and each getter returns a default when the key is absent.
 */
package com.torvenix.xdms.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按文件名存取SharedPreferences中的值
 */
public class SharePreferenceUtils {

	private static SharedPreferences get(Context context, String prefName) {
		return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
	}

	public static void setLongSharePreference(Context context, String prefName, String key, long value) {
		get(context, prefName).edit().putLong(key, value).commit();
	}

	public static long getLongSharePreference(Context context, String prefName, String key) {
		// An absent key reads as 0, which looks the same as a stored 0.
		return get(context, prefName).getLong(key, 0);
	}

	public static void setStringSharePreference(Context context, String prefName, String key, String value) {
		get(context, prefName).edit().putString(key, value).commit();
	}

	public static String getStringSharePreference(Context context, String prefName, String key) {
		// An absent key reads as null.
		return get(context, prefName).getString(key, null);
	}

	public static boolean clearSharePreference(Context context, String prefName) {
		// Removes every key in the file and returns commit's result, which is true once the change
		// is written.
		return get(context, prefName).edit().clear().commit();
	}
}
