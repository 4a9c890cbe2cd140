/*
 * Screen that rates a user for a task. onCreate reads taskId, raterId, rateFlag and ratingTitle
 * from the intent extras and wires the rating bar to a RatingChangeListener. The commit button
 * goes to this activity, whose onClick starts a RatingSubmitThread with it.
 */
package com.torvenix.xdms.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torvenix.xdms.R;

/**
 * 评分：taskId、raterId、rateFlag、ratingTitle 由任务详情传入
 *
 */
public class RatingActivity extends BaseActivity implements View.OnClickListener {

	private FrameLayout backLayout;
	private TextView titleView;
	private TextView actionView;
	private RatingBar ratingBar;
	private Button commitButton;

	long taskId;
	long userId;
	int rateType;
	int rating;

	private void initTitleBar(final Activity activity, String title) {
		backLayout = (FrameLayout) findViewById(R.id.t_back);
		backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.onBackPressed();
			}
		});
		titleView = (TextView) findViewById(R.id.t_title);
		titleView.setText(title);
		actionView = (TextView) findViewById(R.id.t_action);
		actionView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_commit:
			// Each click on commit starts a new RatingSubmitThread, which does the work off the UI
			// thread.
			new RatingSubmitThread(this).start();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commit);

		// getExtras is null when the intent has no extras. getLong and getInt give 0 for a missing
		// key, so the caller has to supply all four values.
		Bundle bundle = getIntent().getExtras();
		taskId = bundle.getLong("taskId");
		// The raterId extra is kept in userId.
		userId = bundle.getLong("raterId");
		rateType = bundle.getInt("rateFlag");
		initTitleBar(this, bundle.getString("ratingTitle"));

		ratingBar = (RatingBar) findViewById(R.id.ratingBar_commit);
		ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
		commitButton = (Button) findViewById(R.id.button_commit);
		commitButton.setOnClickListener(this);
	}
}
