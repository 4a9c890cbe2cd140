package com.umeng.update;

import android.content.Context;

/**
 * Stand-in for the Umeng update SDK under the obfuscated name the app calls: there is no update
 * service to ask, so a does nothing.
 */
public class c_2 {

    public static void a(Context context) {
    }
}
