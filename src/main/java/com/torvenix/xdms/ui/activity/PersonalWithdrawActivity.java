/*
 * Takes a withdrawal amount for a bank card passed in the starting Intent under the key bankinfo.
 * onCreate reads the card and, only when it is present, fills four text views and connects the
 * commit button to PersonalWithdrawClickListener. validateMoney parses the entered amount and, at
 * 100 or more, sets waiting and starts PersonalWithdrawThread with this activity.
 */
package com.torvenix.xdms.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torvenix.xdms.R;
import com.torvenix.xdms.entity.BankCard;

public class PersonalWithdrawActivity extends BaseActivity {
	private TextView nameView, bankIdView, bankAddrView, idCardView;
	private EditText moneyEdit;
	private Button commitButton;
	private BankCard bankCard;
	private Intent intent;
	/**
	 * The last amount text read by validateMoney; package-private, so same-package code can read
	 * it.
	 */
	String money;
	/**
	 * Being volatile makes a write from any thread visible to validateMoney on the UI thread;
	 * within this class, only startWithdraw sets it.
	 */
	volatile boolean waiting;
	
	private void bindBankInfo() {
		
		nameView=(TextView)findViewById(R.id.pwithdraw_name);
		bankIdView=(TextView)findViewById(R.id.pwithdraw_bank_id);
		bankAddrView=(TextView)findViewById(R.id.pwithdraw_bank_addr);
		idCardView=(TextView)findViewById(R.id.pwithdraw_idcard);
		moneyEdit=(EditText)findViewById(R.id.pwithdraw_money);
		commitButton=(Button)findViewById(R.id.pwithdraw_btn_commit);

		nameView.setText(bankCard.getuRealName());
		bankIdView.setText(bankCard.getBankID());
		bankAddrView.setText(bankCard.getBankAddr());
		idCardView.setText(bankCard.getnUserIDCard());
		
		commitButton.setOnClickListener(new PersonalWithdrawClickListener(this));
	}
	
	final void validateMoney() {
		// A withdrawal still waiting for its answer is not sent again, nor its amount changed.
		if (waiting) {
			return;
		}
		money =moneyEdit.getText().toString();
		float amount;
		try {
			// Empty or non-numeric text lands in the catch and counts as 0. For example, 99.5
			// shows the toast, while 100 starts the withdrawal.
			amount = Float.valueOf(money);
		} catch (NumberFormatException ex) {
			// 非数字输入按金额不足处理
			amount = 0F;
		}
		if(amount< 100) {
			Toast.makeText(this, "请输入大于100以上的现金数", Toast.LENGTH_SHORT).show();
		}else {
			startWithdraw();
		}
	}
	
	private void startWithdraw() {
		// Set before the thread starts, so a second tap arriving in between is already ignored.
		waiting = true;
		new PersonalWithdrawThread(this).start();
	}

	// 返回键的监听器
	public void WithdrawBack(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_personal_withdraw);
		
		intent = getIntent(); 
		// getExtras() must be non-null, or this line throws before the card check.
		bankCard = (BankCard) intent.getExtras().getSerializable("bankinfo");

		// Without a card, the views stay unfilled and the commit button gets no listener.
		if(bankCard!=null)
		{
		bindBankInfo();
		}
	}
}
