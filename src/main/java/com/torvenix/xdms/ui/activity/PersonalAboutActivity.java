package com.torvenix.xdms.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torvenix.xdms.R;

/**
 * 关于
 */
public class PersonalAboutActivity extends BaseActivity {

	private FrameLayout backButton;
	private TextView titleView;
	private TextView contentText;
	private TextView thankText;

	private void exit() {
		finish();
	}

	private void initTitleBar(Activity pact, String title) {

		// 返回监听器
		backButton = (FrameLayout) findViewById(R.id.t_back);
		backButton.setOnClickListener(new PersonalAboutBackListener(this, pact));

		// 标题
		titleView = (TextView) findViewById(R.id.t_title);
		titleView.setText(title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_about);
		initTitleBar(this, "关于");

		contentText = (TextView) findViewById(R.id.textView1);
		thankText = (TextView) findViewById(R.id.textView_left);
		thankText.setText(Html.fromHtml(getString(R.string.thank)));
		contentText.setText(Html.fromHtml(getString(R.string.about_text)));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exit();
			break;
		}
		return super.onKeyDown(keyCode, event);

	}

	public void personAboutBack(View v) {
		exit();
	}

}
