/*
 * Application subclass that initialises the Baidu map SDK and then RongIM when the process starts.
 */
package com.torvenix.xdms.ui;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;

import io.rong.imkit.RongIM;

public class DddrApplication extends Application {

	public static DddrApplication instance = new DddrApplication();

	@Override
	public void onCreate() {
		super.onCreate();
		SDKInitializer.initialize(this);
		RongIM.init(this);
	}

}
