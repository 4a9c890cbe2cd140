package io.rong.imkit;

import android.content.Context;

/**
 * Stand-in for the RongCloud IM kit: an in-memory IM client.
 */
public class RongIM {

    public static void init(Context context) {
    }
}
