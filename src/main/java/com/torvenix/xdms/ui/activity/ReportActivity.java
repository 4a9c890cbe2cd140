/*
 * Report screen with a reason field. onCreate sets the layout, builds the shared title bar with a
 * back listener and hides its action view, then routes clicks on the commit and cancel buttons to
 * this activity's onClick. Only the cancel id has a case there, and it goes back; every other id
 * falls to the default branch.
 */
package com.torvenix.xdms.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torvenix.xdms.R;

public class ReportActivity extends BaseActivity implements View.OnClickListener {
	private FrameLayout backLayout;
	private TextView titleView;
	private TextView actionView;

	EditText reasonInput;
	Button commitButton;
	Button cancelButton;

	/**
	 * The views are looked up in the current content view, so this must run after setContentView,
	 * as onCreate does.
	 */
	private void initTitleBar(Activity activeActivity, String activityTitle) {
		this.backLayout = (FrameLayout) findViewById(R.id.t_back);
		backLayout.setOnClickListener(new ReportBackListener(this, activeActivity));
		this.titleView = (TextView) findViewById(R.id.t_title);
		this.titleView.setText(activityTitle);
		this.actionView = (TextView) findViewById(R.id.t_action);
		// The action slot stays hidden because this screen has no title-bar action.
		this.actionView.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_report);
		this.initTitleBar(this, "举报");
		this.commitButton = (Button) findViewById(R.id.button_rep_commit);
		this.cancelButton = (Button) findViewById(R.id.button_rep_cancel);
		this.reasonInput = (EditText) findViewById(R.id.editText_rep_reason);
		commitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_rep_cancel: {
			this.onBackPressed();
			break;
		}
		default:
			break;
		}
	}
}
