/*
 * Click listener that sends every click, whatever the view, to submitBind on the
 * PersonalBindBankActivity it was built with.
 */
package com.torvenix.xdms.ui.activity;

import android.view.View;

class BindBankClickListener implements View.OnClickListener {
	final PersonalBindBankActivity bindBankActivity;

	BindBankClickListener(PersonalBindBankActivity bindBankActivity) {
		this.bindBankActivity = bindBankActivity;
	}

	public void onClick(View v) {
		this.bindBankActivity.submitBind();
	}
}
