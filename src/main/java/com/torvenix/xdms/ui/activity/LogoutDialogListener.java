/*
 * Logout action for a dialog button. It saves MainActivity's two static task counters to
 * PushMsgCache, joined tasks under "right" and published tasks under "left", then finishes
 * MainActivity. It disconnects RongIM when an instance exists, and last it kills the app's own
 * process.
 */
package com.torvenix.xdms.ui.activity;

import android.content.DialogInterface;
import android.os.Process;

import com.torvenix.xdms.push.PushMsgCache;

import io.rong.imkit.RongIM;

import java.util.HashMap;

class LogoutDialogListener implements DialogInterface.OnClickListener {
	final MainActivity mainActivity;

	LogoutDialogListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PushMsgCache cache = PushMsgCache.getInstance();
		HashMap<String, Integer> msgCount = new HashMap<String, Integer>();
		msgCount.put("right", MainActivity.count_join_task);
		msgCount.put("left", MainActivity.count_publish_task);
		cache.saveCache(mainActivity, msgCount);
		mainActivity.finish();
		if (RongIM.getInstance() != null)
			RongIM.getInstance().disconnect(false);
		// The process ends here, so the cache save, finish and disconnect above must all come
		// before this call.
		Process.killProcess(Process.myPid());
	}
}
