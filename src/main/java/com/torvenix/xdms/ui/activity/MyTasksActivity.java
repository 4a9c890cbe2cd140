package com.torvenix.xdms.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvenix.xdms.R;

import io.rong.imkit.RongIM;

public class MyTasksActivity extends BaseActivity implements View.OnClickListener {
	
	private FrameLayout backButton;
	private TextView titleView;
	
	private TextView publishLayout;
	private TextView joinLayout;
	private TextView msgLayout;
	
	private TextView publishCountView;
	private TextView joinCountView;
	private TextView msgCountView;
	
	public void refreshCounts() {
		if(MainActivity.count_join_task != 0) {
			joinCountView.setText(""+MainActivity.count_join_task);
			joinCountView.setVisibility(View.VISIBLE);
		}
		
		if (MainActivity.count_publish_task != 0) {
			publishCountView.setText("" + MainActivity.count_publish_task);
			publishCountView.setVisibility(View.VISIBLE);
		}
		

		if (RongIM.getInstance() != null) {
			MainActivity.count_msg = RongIM.getInstance().getTotalUnreadCount();
		}

		if (MainActivity.count_msg > 0) {
			Log.i("yy", "" + msgCountView.getId());
			msgCountView.setText("" + MainActivity.count_msg);
			msgCountView.setVisibility(View.VISIBLE);
		} else {
			msgCountView.setVisibility(View.GONE);
		}
	}
	
	private void initTitleBar(Activity pact, String title) {
		// 返回监听器
		backButton = (FrameLayout) findViewById(R.id.t_back);
		backButton.setOnClickListener(new MyTasksBackListener(this, pact));

		// 标题
		titleView = (TextView) findViewById(R.id.t_title);
		titleView.setText(title);


	}

	@Override
	public void onClick(View v) {
		Intent intent;
		
		switch (v.getId()) {
		case R.id.layout_publish:
			intent = new Intent();
			intent.setClass(this, PublishTaskActivity.class);
			startActivity(intent);
			MainActivity.count -= MainActivity.count_publish_task;
			MainActivity.count_publish_task = 0;
			publishCountView.setVisibility(View.GONE);
			break;
		case R.id.layout_join:
			intent = new Intent();
			intent.setClass(this, JoinTaskActivity.class);
			startActivity(intent);
			MainActivity.count -= MainActivity.count_join_task;
			MainActivity.count_join_task = 0;
			joinCountView.setVisibility(View.GONE);
			break;
		case R.id.layout_msg:
			Log.d("yyb", "R.id.layout_msg onClick");
			if (RongIM.getInstance() != null) {
				Log.d("yyb", "RongIM.getInstance() != null");
				RongIM.getInstance().startConversationList(this);
			} else {
				Toast.makeText(this, "连接有误，建议退出后重新进入", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		default:
			break;
		}	
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_mytasks);

		initTitleBar(this, "我的任务");
		
		publishLayout = (TextView) findViewById(R.id.layout_publish);
		joinLayout = (TextView) findViewById(R.id.layout_join);
		msgLayout = (TextView) findViewById(R.id.layout_msg);
		
		publishCountView = (TextView) findViewById(R.id.count_publish);
		joinCountView = (TextView) findViewById(R.id.count_join);
		msgCountView = (TextView) findViewById(R.id.count_msg);
		
		refreshCounts();
		
		publishLayout.setOnClickListener(this);
		joinLayout.setOnClickListener(this);
		msgLayout.setOnClickListener(this);
	}
	
	@Override
	public void onResume() {
		refreshCounts();
		super.onResume();
	}

}
