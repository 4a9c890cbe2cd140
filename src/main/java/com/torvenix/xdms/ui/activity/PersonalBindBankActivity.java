package com.torvenix.xdms.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.torvenix.xdms.R;
import com.torvenix.xdms.utils.StringUtil;

/**
 * 绑定银行卡
 */
public class PersonalBindBankActivity extends BaseActivity {

	private EditText nameInput;
	private EditText bankIdInput;
	private EditText bankAddrInput;
	private EditText idCardInput;
	private Button bindButton;
	
	String name;
	String bankId;
	String bankAddr;
	String idCard;
	
	private void initViews() {
		nameInput = (EditText) findViewById(R.id.pbind_name);
		bankIdInput = (EditText) findViewById(R.id.pbind_bank_id);
		bankAddrInput = (EditText) findViewById(R.id.pbind_bank_addr);
		idCardInput = (EditText) findViewById(R.id.pbind_idcard);
		bindButton = (Button) findViewById(R.id.pbind_btn_bind);
		bindButton.setOnClickListener(new BindBankClickListener(this));
	}
	
	final void submitBind() {
		name = nameInput.getText().toString();
		bankId = bankIdInput.getText().toString();
		bankAddr = bankAddrInput.getText().toString();
		idCard = idCardInput.getText().toString();
		if ("".equals(name) || StringUtil.hasSpecialCharacter(name)) {
			Toast.makeText(this, "请填写您的真实姓名(请勿包含空格和特殊字符)", Toast.LENGTH_SHORT).show();
		} else if (bankId.length() != 19) {
			Toast.makeText(this, "请检查您的19位银行卡号是否正确", Toast.LENGTH_SHORT).show();
		} else if ("".equals(bankAddr)) {
			Toast.makeText(this, "请填写您的开户行地址", Toast.LENGTH_SHORT).show();
		} else if (idCard.length() != 18) {
			Toast.makeText(this, "请检查您的18位身份证号", Toast.LENGTH_SHORT).show();
		} else {
			this.startBind();
		}
	}
	
	private void startBind() {
		new BindBankThread(this).start();
	}
	
	public void BindBankBack(View v) {
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_bindbank);
		initViews();
	}
}
