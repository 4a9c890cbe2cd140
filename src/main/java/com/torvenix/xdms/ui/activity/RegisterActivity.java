/*
 * Registration form. submitRegister reads the fields into the activity and checks that name and
 * password are non-empty and that the password matches its confirmation. If a check fails it shows
 * a toast and stops; otherwise it starts a RegisterThread with this activity. Separate listener
 * classes given this activity handle gender changes, the birthday field and the submit button.
 * UpdateLocationTask sends the cached position for the logged-in user, then closes this screen and
 * any open LoginActivity.
 */
package com.torvenix.xdms.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.torvenix.xdms.R;
import com.torvenix.xdms.ability.view.MyAsyncTask;
import com.torvenix.xdms.data.AppCache;
import com.torvenix.xdms.data.UserSession;
import com.torvenix.xdms.network.api.LocationLoginApi;

/**
 * 注册
 *
 */
public class RegisterActivity extends BaseActivity {

	private FrameLayout titleBack;
	private TextView titleText;
	private TextView titleAction;

	private EditText userNameEdit;
	private EditText passWordEdit;
	private EditText configPassWordEdit;
	private EditText phoneNumEdit;
	private EditText realNameEdit;
	private EditText describeEdit;
	private RadioGroup sexGroup;
	RadioButton girlRadio;
	private RadioButton boyRadio;
	EditText birthdayEdit;
	private Button submitButton;

	/**
	 * Overwritten on every submitRegister, including a call that then fails validation.
	 */
	String nickname;
	String password;
	String phoneNum;
	/**
	 * 真实姓名
	 */
	String realName;
	String description;
	String birthday;
	/**
	 * 1 男, 0 女
	 */
	int sexValue = 1;

	private void initTitleBar(Activity pact, String title) {

		// 返回监听器
		titleBack = (FrameLayout) findViewById(R.id.t_back);
		titleBack.setOnClickListener(new RegisterBackListener(this, pact));

		// 标题
		titleText = (TextView) findViewById(R.id.t_title);
		titleText.setText(title);

		titleAction = (TextView) findViewById(R.id.t_action);
		titleAction.setVisibility(View.GONE);
	}

	private void initViews() {
		userNameEdit = (EditText) findViewById(R.id.editText_userNameReg);
		passWordEdit = (EditText) findViewById(R.id.editText_passWordReg);
		configPassWordEdit = (EditText) findViewById(R.id.editText_configPassWordReg);
		phoneNumEdit = (EditText) findViewById(R.id.editText_phoneNumReg);
		realNameEdit = (EditText) findViewById(R.id.editText_realName);
		describeEdit = (EditText) findViewById(R.id.editText_describeReg);
		sexGroup = (RadioGroup) findViewById(R.id.radiogroup_sexReg);
		girlRadio = (RadioButton) findViewById(R.id.radioButton_girlReg);
		boyRadio = (RadioButton) findViewById(R.id.radioButton_boyReg);
		birthdayEdit = (EditText) findViewById(R.id.reg_birth_date);
		submitButton = (Button) findViewById(R.id.button_submit);

		// Boy is checked at start, matching the default sexValue of 1.
		boyRadio.setChecked(true);
		sexGroup.setOnCheckedChangeListener(new RegisterGenderListener(this));
		birthdayEdit.setOnClickListener(new RegisterBirthdayListener(this));
		submitButton.setOnClickListener(new RegisterClickListener(this));
	}

	/**
	 * 读取表单并提交注册
	 */
	void submitRegister() {
		nickname = userNameEdit.getText().toString();
		password = passWordEdit.getText().toString();
		phoneNum = phoneNumEdit.getText().toString();
		realName = realNameEdit.getText().toString();
		description = describeEdit.getText().toString();
		// Only the birthday is trimmed; the other fields are kept as typed, so spaces in a
		// password count in the comparison.
		birthday = birthdayEdit.getText().toString().trim();
		// TextUtils.isEmpty is true only for null or length zero, so a name made only of spaces
		// passes.
		if (TextUtils.isEmpty(nickname) || TextUtils.isEmpty(password)) {
			Toast.makeText(getApplicationContext(), "请正确输入账号或密码", Toast.LENGTH_SHORT).show();
			return;
		}
		// The match is exact and case-sensitive against the confirmation field.
		if (!password.equals(configPassWordEdit.getText().toString())) {
			Toast.makeText(getApplicationContext(), "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
			return;
		}
		new RegisterThread(this).start();
	}

	// UpdateLocation 线程
	class UpdateLocationTask extends MyAsyncTask<String, String, Object> {

		@Override
		protected Object doInBackground(String... params) {
			// Reads UserSession and AppCache.position when it runs, so a logged-in user and a
			// cached position must exist by then.
			return LocationLoginApi.updateLocation(getApplicationContext(),
					UserSession.getUserinfo().getNuserid(),
					AppCache.position.getLatitude(),
					AppCache.position.getLongitude(),
					AppCache.position.getCity(), AppCache.position.getProvince());
		}

		@Override
		protected void onPostExecute(Object result) {
			// 注册完成，登录界面一并关闭
			if (LoginActivity.instance != null) {
				LoginActivity.instance.finish();
			}
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initTitleBar(this, "注册");
		initViews();
	}
}
