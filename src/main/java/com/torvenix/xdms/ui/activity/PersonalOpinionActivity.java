/*
 * Inflates the feedback layout and adds no views, listeners or data of its own in code.
 */
package com.torvenix.xdms.ui.activity;

import android.os.Bundle;

import com.torvenix.xdms.R;

//加载意见反馈页面
public class PersonalOpinionActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_opinion);
	}

}
