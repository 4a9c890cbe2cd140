package com.umeng.update;

import android.content.Context;

/**
 * Stand-in for the Umeng update SDK, which no registry serves: there is no update service to ask,
 * so update does nothing.
 */
public class UmengUpdateAgent {

    public static void update(Context context) {
    }
}
