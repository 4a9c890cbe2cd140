package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's initializer: the map stand-ins need no set-up, so it does nothing.
 */
public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
