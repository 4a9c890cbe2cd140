/*
 * Shows a static disclaimer screen whose only behaviour is that tapping the back image finishes
 * the activity and returns to the previous screen.
 */
package com.torvenix.xdms.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.torvenix.xdms.R;

/**
 * 免责声明
 */
public class DisclaimerActivity extends BaseActivity {
	
	private ImageView backView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_disclaimer);
		backView = (ImageView) findViewById(R.id.Disclaimer_back);
		backView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
               finish();
			}
		});

	}

}
