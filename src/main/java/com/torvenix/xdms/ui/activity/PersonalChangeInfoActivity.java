/*
 * Edits the user's phone, description, sex and birthday. onCreate fills the form from the extras
 * of the starting Intent, sets sexValue from the sex extra, and attaches gender and birthday
 * listeners that receive this activity. The submit button runs validateAndSubmit, which rereads
 * the three text boxes and starts PersonalChangeInfoSaveThread only when the birthday box is
 * non-empty. The back key and backPersonCenter both start PersonalInfoActivity and finish this
 * screen. The TextWatcher callbacks are registered on the phone and description boxes but have
 * empty bodies.
 */
package com.torvenix.xdms.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.torvenix.xdms.R;
import com.torvenix.xdms.data.UserSession;
import com.torvenix.xdms.entity.Userinfo;

import java.util.Calendar;

public class PersonalChangeInfoActivity extends BaseActivity implements
		TextWatcher, View.OnClickListener {

	Userinfo userInfo;

	private FrameLayout backLayout;
	private TextView titleView;
	private TextView actionView;
	private EditText phoneEdit;
	private EditText describeEdit;
	private RadioGroup sexGroup;
	RadioButton girlRadio;
	private RadioButton boyRadio;
	EditText birthdayEdit;
	private Button submitButton;
	/**
	 * Form values are loaded from the Intent in onCreate and overwritten from the edit boxes in
	 * validateAndSubmit; they are package-private, so same-package classes can read them.
	 */
	String phoneNum;
	String description;
	String birthday;
	private String sex;
	/**
	 * onCreate sets this to 1 when the sex extra is 男 and to 0 otherwise.
	 */
	int sexValue = 1;

	/**
	 * Created in onCreate holding the current date and time.
	 */
	Calendar calendar; // 用来装日期的

	private void initTitleBar(Activity from, String title) {
		backLayout = (FrameLayout) findViewById(R.id.t_back);
		backLayout
				.setOnClickListener(new PersonalChangeInfoBackListener(this, from));

		titleView = (TextView) findViewById(R.id.t_title);
		titleView.setText(title);

		actionView = (TextView) findViewById(R.id.t_action);
		actionView.setVisibility(View.GONE);
	}

	/**
	 * The save runs on a new thread, so the click returns at once.
	 */
	private void submitChange() {
		new PersonalChangeInfoSaveThread(this).start();
	}

	/**
	 * Starts a new PersonalInfoActivity instead of only closing, then finishes this screen.
	 */
	private void backToPersonalInfo() {
		Intent intent = new Intent();
		intent.setClass(this, PersonalInfoActivity.class);
		startActivity(intent);
		this.finish();
	}

	public void validateAndSubmit() {
		phoneNum = phoneEdit.getText().toString();
		description = describeEdit.getText().toString();
		// Trimmed so that a box holding only spaces counts as empty; for example "  " becomes ""
		// and the toast is shown instead of submitting.
		birthday=birthdayEdit.getText().toString().trim();
		if(birthday!=null&&!"".equals(birthday)){
			submitChange();
		}else{
	        Toast.makeText(PersonalChangeInfoActivity.this, "请选择合适的日期！",
	                Toast.LENGTH_SHORT).show();
		}

	}

	// 返回键的监听器
	public void backPersonCenter(View view) {
		backToPersonalInfo();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onClick(View v) {
		// Only the submit button is registered with this listener in onCreate.
		switch (v.getId()) {
		case R.id.button_submit:
			Log.d("yyb", "准备提交");
			validateAndSubmit();
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_changeinfo);

		initTitleBar(PersonalChangeInfoActivity.this, "修改资料");

		userInfo = UserSession.getUserinfo();
		calendar = Calendar.getInstance();

		phoneEdit = (EditText) findViewById(R.id.editText_phoneNumChange);
		describeEdit = (EditText) findViewById(R.id.editText_describeChange);
		sexGroup = (RadioGroup) findViewById(R.id.radiogroup_sexChange);
		girlRadio = (RadioButton) findViewById(R.id.radioButton_girlChange);
		boyRadio = (RadioButton) findViewById(R.id.radioButton_boyChange);
		birthdayEdit = (EditText) findViewById(R.id.edit_birthday);
		submitButton = (Button) findViewById(R.id.button_submit);
		submitButton.setOnClickListener(this);
		Intent intent = getIntent();
		// getExtras() must be non-null, and the birthday and sex extras must be present, because
		// equals is called on them below.
		phoneNum = intent.getExtras().getString("phoneNum");
		birthday = intent.getExtras().getString("birthday");
		sex = intent.getExtras().getString("sex");
		description = intent.getExtras().getString("description");

		birthdayEdit.setText(birthday);
		// The box keeps the text it received and only the field takes 1990-1-1. validateAndSubmit
		// later replaces the field with the box text, so the fallback matters only to code that
		// reads the field before then.
		if (birthday.equals("")) {
			birthday = "1990-1-1";
		}

		phoneEdit.setText(phoneNum);
		describeEdit.setText(description);
		// Any value other than 男, including an empty string, checks the girl radio and sets
		// sexValue to 0.
		if (sex.equals("男")) {
			boyRadio.setChecked(true);
			sexValue = 1;
		} else {
			girlRadio.setChecked(true);
			sexValue = 0;
		}

		sexGroup.setOnCheckedChangeListener(new PersonalChangeInfoGenderListener(
				this));

		birthdayEdit
				.setOnClickListener(new PersonalChangeInfoBirthdayListener(this));
		submitButton.setClickable(true);
		phoneEdit.addTextChangedListener(this);
		describeEdit.addTextChangedListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backToPersonalInfo();
		}
		return super.onKeyDown(keyCode, event);
	}
}
