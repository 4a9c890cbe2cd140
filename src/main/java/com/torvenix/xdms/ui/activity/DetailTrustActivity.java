/*
 * Lets the user pay a commission for a task and starts the follow-up work once payment succeeds.
 * initData fills the screen from the launching intent's extras and the session user, and preloads
 * the commission field with the task price. The trust button runs submitCommission, which passes
 * the field's text to payCommission. That method checks the amount against the price and opens a
 * PayConnect payment. On success, PayCallback starts a TrustTaskThread with the returned order id
 * and finishes the screen.
 */
package com.torvenix.xdms.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvenix.xdms.R;
import com.torvenix.xdms.data.UserSession;
import com.torvenix.xdms.entity.Userinfo;
import com.torvenix.xdms.utils.MyPayUtils;
import com.wanpu.pay.PayConnect;
import com.wanpu.pay.PayResultListener;

public class DetailTrustActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleView;// 标题栏文字
	private FrameLayout titleBackView;// 返回箭头
	private TextView nicknameView;// 昵称
	TextView priceView;// 价格
	private TextView dateView;// 日期
	private TextView endDateView;// 结束日期
	private TextView descriptionView;// 描述
	private EditText commissionEdit;// 托管佣金
	private Button trustButton;

	private Userinfo userInfo;
	private Intent intent;
	private Bundle extras;

	String userId = "";
	/**
	 * Task price parsed from the money extra; the commission may not be lower than this.
	 */
	float price = 0;

	private static DetailTrustActivity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trust);
		userInfo = UserSession.getUserinfo();
		instance = this;
		initTitleBar(this, "托管任务");
		initData();

	}

	/**
	 * A resultCode of 0 takes the success path: it shows the description with the amount, closes
	 * the pay view, starts the trust thread, finishes and then confirms the order. Any other code
	 * only shows payDesc and leaves the screen open.
	 */
	private class PayCallback implements PayResultListener {

		@Override
		public void onPayFinish(Context context, String orderId, int resultCode,
				String payDesc, int payType, float amount, String virtualCurrency) {
			if (resultCode == 0) {
				Toast.makeText(
						getApplicationContext(),
						payDesc + "：" + amount + "元",
						Toast.LENGTH_LONG).show();
				PayConnect.getInstance(DetailTrustActivity.this).closePayView(
						context);
				startCommissionTask(orderId);
				finish();
				PayConnect.getInstance(DetailTrustActivity.this).confirm(orderId, payType);
			} else {
				Toast.makeText(getApplicationContext(), payDesc, Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	/**
	 * 初始界面控件
	 */
	private void initData() {
		intent = getIntent();
		extras = intent.getExtras();
		userInfo = UserSession.getUserinfo();
		nicknameView = (TextView) findViewById(R.id.textView_nickname);
		nicknameView.setText(userInfo.getSusername());
		// The intent must carry extras with a numeric money string, since Float.valueOf throws
		// otherwise, for example NumberFormatException on abc.
		price = Float.valueOf(extras.getString("money"));
		priceView = (TextView) findViewById(R.id.textView_price_number);
		// A float prints with a decimal part, so a price of 50 shows as 50.0 here and in the
		// commission field.
		priceView.setText(price + "");
		dateView = (TextView) findViewById(R.id.textView_date);
		dateView.setText(extras.getString("startTime"));
		endDateView = (TextView) findViewById(R.id.textView_data_);
		endDateView.setText(extras.getString("endTime"));
		descriptionView = (TextView) findViewById(R.id.textView_descript);
		descriptionView.setText(extras.getString("title"));
		commissionEdit = (EditText) findViewById(R.id.editText_commission_num);
		commissionEdit.setText(price + "");
		commissionEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Checks on every edit but never blocks input; an empty field returns early, so
				// clearing it shows no toast.
				Float price_ = 0f;
				try {
					if ("".equals(commissionEdit.getText().toString())) {
						return;
					}
					price_ = Float.valueOf(commissionEdit.getText().toString());
					if (price_ < price) {
						// 输入中途的金额可能仍低于价格：这里只提示，提交时再拒绝
						Toast.makeText(DetailTrustActivity.this, "托管佣金不能低于发布任务时的价格", Toast.LENGTH_SHORT).show();
					}
				} catch (NumberFormatException e) {
					Toast.makeText(DetailTrustActivity.this, "托管佣金格式不正确!",
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar(Activity activity, String content) {
		// Besides the title, this sends both the back view and the trust button to onClick.
		titleView = (TextView) findViewById(R.id.t_title);
		titleBackView = (FrameLayout) findViewById(R.id.t_back);
		trustButton = (Button) findViewById(R.id.button_trust);
		titleView.setText(content);
		titleBackView.setOnClickListener(this);
		trustButton.setOnClickListener(this);
	}

	/**
	 * 在后台线程中处理托管任务
	 */
	private void startCommissionTask(String taskId) {
		new TrustTaskThread(this, taskId).start();
	}

	private void payCommission(String taskId, String userId, String amount,
			String notifyUrl) {
		// Set before validation, so it holds this task id even when the amount is rejected below.
		MyPayUtils.TASK_ID=taskId;
		try {
			// Empty or zero amounts are rejected first, then anything under price: with price
			// 50.0, 0 and 49.5 stop here and 50 goes on to payment. A non-number such as 5a throws
			// into the catch.
			if ("".equals(amount.toString()) || Float.valueOf(amount.toString()) == 0) {
				Toast.makeText(DetailTrustActivity.this, "请输入有效托管佣金",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (Float.valueOf(amount.toString()) < price) {
				Toast.makeText(DetailTrustActivity.this, "托管佣金不能低于发布任务时的价格",
						Toast.LENGTH_SHORT).show();
				return;
			}
			PayCallback buyFinish = new PayCallback();
			PayConnect.getInstance(this).pay(this, taskId, userId,
					Float.valueOf(amount), "托管佣金", "托管佣金", notifyUrl, buyFinish);
		} catch (NumberFormatException e)

		{
			Toast.makeText(DetailTrustActivity.this, "托管佣金格式不正确!",
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

	}

	private void submitCommission() {

		// The numeric user id is turned into the string that PayConnect expects.
		userId = new StringBuilder(String.valueOf(userInfo.getNuserid()))
				.toString();
		String taskId = extras.getString("taskId");
		String payMoney = commissionEdit.getText().toString();
		payCommission(taskId, userId, payMoney, "http://203.0.113.10:9080/service/pay");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.t_back:
			this.onBackPressed();
			break;
		case R.id.button_trust: {

			submitCommission();

		}
			break;

		}

	}

}
