/*
 * Shows the wallet. onCreate builds a title bar titled 钱包, writes the session user's getFmoney
 * value followed by 元 into the balance view, and gives the withdraw button a
 * PersonalWalletClickListener that holds this activity. The back key and WalletBackPCenter both
 * close the page.
 */
package com.torvenix.xdms.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torvenix.xdms.R;
import com.torvenix.xdms.data.UserSession;
import com.torvenix.xdms.entity.BankCard;
import com.torvenix.xdms.entity.Userinfo;

public class PersonalWalletActivity extends BaseActivity {

	private FrameLayout backLayout;
	private TextView titleView;
	private TextView actionView;
	private TextView balanceView;
	private TextView couponView;
	private Button withdrawButton;

	private Userinfo userInfo;
	/**
	 * Not assigned in this class; it is package-private, so same-package code can set it.
	 */
	BankCard bankCard;

	private void closePage() {
		this.finish();
	}

	// 给页头赋值
	private void initTitleBar(Activity from, String title) {
		backLayout = (FrameLayout) findViewById(R.id.t_back);
		backLayout
				.setOnClickListener(new PersonalWalletBackListener(this, from));

		titleView = (TextView) findViewById(R.id.t_title);
		titleView.setText(title);

		actionView = (TextView) findViewById(R.id.t_action);
		actionView.setVisibility(View.GONE);
	}

	/**
	 * Starts PersonalWalletLoadThread on a new thread; nothing in this class calls it, so it
	 * serves callers in the package.
	 */
	final void loadWallet() {
		new PersonalWalletLoadThread(this).start();
	}

	// 返回键的监听器
	public void WalletBackPCenter(View view) {
		closePage();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_wallet);
		initTitleBar(this, "钱包");

		userInfo = UserSession.getUserinfo();
		balanceView = (TextView) findViewById(R.id.pWallet_balance2);
		couponView = (TextView) findViewById(R.id.pWallet_coupon2);
		withdrawButton = (Button) findViewById(R.id.pWallet_withdraw);

		// The value is shown in its string form followed by 元, so a value that prints as 12.5
		// shows 12.5元. The session Userinfo must be non-null here.
		balanceView.setText(userInfo.getFmoney() + "元");
		withdrawButton.setOnClickListener(new PersonalWalletClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closePage();
		}
		return super.onKeyDown(keyCode, event);
	}
}
