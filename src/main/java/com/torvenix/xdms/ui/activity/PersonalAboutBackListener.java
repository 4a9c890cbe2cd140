/*
 * Back-button click listener that calls onBackPressed on the activity passed as activeActivity, so
 * each click goes through that activity's own back handling.
 */
package com.torvenix.xdms.ui.activity;

import android.app.Activity;
import android.view.View;

class PersonalAboutBackListener implements View.OnClickListener {
	final PersonalAboutActivity aboutActivity;
	private final Activity hostActivity;

	PersonalAboutBackListener(PersonalAboutActivity aboutActivity, Activity activeActivity) {
		this.aboutActivity = aboutActivity;
		this.hostActivity = activeActivity;
	}

	public void onClick(View v) {
		hostActivity.onBackPressed();
	}
}
