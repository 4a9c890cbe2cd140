/*
 * Handler that updates AdPageActivity's panel: a message whose what is 250 has its obj cast to
 * CharSequence and shown in panelText.
 */
package com.torvenix.xdms.ui.activity;

import android.os.Handler;
import android.os.Message;

class AdPageHandler extends Handler {
	final AdPageActivity adPageActivity;

	AdPageHandler(AdPageActivity adPageActivity) {
		this.adPageActivity = adPageActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 250)
			adPageActivity.panelText.setText((CharSequence) msg.obj);
	}
}
