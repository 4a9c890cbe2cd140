package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK under the obfuscated names the app calls (a on pause, b on
 * resume): there is no analytics service to report to, so both do nothing.
 */
public class f {

    public static void a(Context context) {
    }

    public static void b(Context context) {
    }
}
