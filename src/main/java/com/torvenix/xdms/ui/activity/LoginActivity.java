package com.torvenix.xdms.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torvenix.xdms.R;
import com.torvenix.xdms.ability.view.MyAsyncTask;
import com.torvenix.xdms.data.AppCache;
import com.torvenix.xdms.data.ConfigFileCleaner;
import com.torvenix.xdms.data.UserSession;
import com.torvenix.xdms.network.api.LocationLoginApi;
import com.torvenix.xdms.entity.MyStatus;
import com.torvenix.xdms.entity.Userinfo;

import java.io.UnsupportedEncodingException;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private Button loginButton;
	private EditText userNameEdit;
	private EditText passWordEdit;
	private String userName;
	private String passWord;
	public static LoginActivity instance = null;

	private FrameLayout titleBack;
	private TextView titleText;
	private TextView titleAction;

	private void initViews() {
		loginButton = (Button) findViewById(R.id.button_login);
		userNameEdit = (EditText) findViewById(R.id.editText_userName);
		passWordEdit = (EditText) findViewById(R.id.editText_passWord);

		loginButton.setOnClickListener(this);
	}

	private void initTitleBar(Activity pact, String title) {

		// 返回监听器
		titleBack = (FrameLayout) findViewById(R.id.t_back);
		Log.i("yy", "" + titleBack.getId());
		titleBack.setOnClickListener(new LoginBackListener(this, pact));

		// 标题
		titleText = (TextView) findViewById(R.id.t_title);
		titleText.setText(title);

		// 右侧按钮
		titleAction = (TextView) findViewById(R.id.t_action);
		titleAction.setVisibility(View.VISIBLE);
		titleAction.setText("注册");
		titleAction.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		navigateToMain();
	}

	private void navigateToMain() {
		MainActivity.currentTabIndex = 0;
		MainActivity.instance.finish();
		Intent intent = new Intent();
		intent.setClass(LoginActivity.this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	// UpdateLocation 线程
	private class UpdateLocationTask extends MyAsyncTask<String, String, Object> {

		@Override
		protected Object doInBackground(String... params) {
			return LocationLoginApi.updateLocation(getApplicationContext(),
					UserSession.getUserinfo().getNuserid(),
					AppCache.position.getLatitude(),
					AppCache.position.getLongitude(),
					AppCache.position.getCity(), AppCache.position.getProvince());
		}

		@Override
		protected void onPostExecute(Object result) {
			navigateToMain();
		}
	}

	class loginTask extends AsyncTask<String, String, Object> {
		String username;
		String password;

		public loginTask(String username, String password) {
			this.username = username;
			this.password = password;
		}

		@Override
		protected Object doInBackground(String... params) {
			try {
				return LocationLoginApi.login(getApplicationContext(), username,
						password);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(Object result) {

			if (result == null) {
				Toast.makeText(getApplicationContext(), "连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
			} else {
				MyStatus mystatus = (MyStatus) result;
				if (mystatus.getStatus() == 1) {
					Userinfo info = new Gson().fromJson(mystatus.getResult(), Userinfo.class);
					info.setSpassword(password);
					UserSession.setUserinfo(info);
					ConfigFileCleaner.saveUserinfo(
							getApplicationContext(), info);
					Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
					new UpdateLocationTask().executeLimitedTask();
				} else {
					Toast.makeText(getApplicationContext(), mystatus.getMessage() +" .",
							Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			Toast.makeText(getApplicationContext(), "正在登录", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.button_login:
			userName = userNameEdit.getText().toString();
			passWord = passWordEdit.getText().toString();
			if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(passWord)) {
				Toast.makeText(getApplicationContext(), "请正确输入账号或密码", Toast.LENGTH_SHORT).show();
				break;
			}

			new loginTask(userName, passWord).execute();
			break;

		case R.id.t_action:
			startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initTitleBar(this, "登陆");
		instance = this;
		initViews();
	}
}
