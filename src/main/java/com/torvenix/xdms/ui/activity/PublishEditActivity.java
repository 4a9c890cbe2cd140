/*
 * Publishes a task, then collects its commission through PayConnect. The release button runs
 * submitTask, which checks the form and starts PublishTask; its background step posts the task
 * with the cached position, and on status 1 the returned task id is kept in MyPayUtils.TASK_ID and
 * used as the payment order id. PayCallback gets the payment result and closes the activity
 * whatever the outcome.
 */
package com.torvenix.xdms.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvenix.xdms.R;
import com.torvenix.xdms.ability.view.MyAsyncTask;
import com.torvenix.xdms.data.AppCache;
import com.torvenix.xdms.data.UserSession;
import com.torvenix.xdms.entity.MyStatus;
import com.torvenix.xdms.network.api.TaskApi;
import com.torvenix.xdms.utils.MyPayUtils;
import com.wanpu.pay.PayConnect;
import com.wanpu.pay.PayResultListener;

import java.io.UnsupportedEncodingException;

/**
 * 发布任务：发布成功后托管佣金
 *
 */
public class PublishEditActivity extends BaseActivity implements View.OnClickListener {

	private FrameLayout backLayout;
	private TextView titleView;
	private TextView actionView;

	private EditText titleEdit;// 标题
	private EditText detailEdit;// 描述
	private EditText commissionEdit;// 佣金
	EditText dateView;// 结束日期
	/**
	 * Set in submitTask just before PublishTask starts and read in doInBackground on the worker
	 * thread.
	 */
	String dateText;
	private Button releaseButton;

	private void initTitleBar(Activity from, String title) {
		backLayout = (FrameLayout) findViewById(R.id.t_back);
		// The back listener receives this activity as both owner and the one whose back handling
		// runs.
		backLayout.setOnClickListener(new PublishEditBackListener(this, from));

		titleView = (TextView) findViewById(R.id.t_title);
		titleView.setText(title);

		actionView = (TextView) findViewById(R.id.t_action);
		// This screen has no title-bar action, so that text is hidden.
		actionView.setVisibility(View.GONE);
	}

	private class PayCallback implements PayResultListener {

		@Override
		public void onPayFinish(Context context, String orderId, int resultCode,
				String payDesc, int payType, float amount, String virtualCurrency) {
			// Result code 0 takes the success path; any other code leaves the already published
			// task without payment.
			if (resultCode == 0) {
				Toast.makeText(getApplicationContext(), payDesc + "：" + amount + "元",
						Toast.LENGTH_LONG).show();
				// Closes the payment view, then starts PublishEditPayThread with the order id,
				// then confirms the order with PayConnect.
				PayConnect.getInstance(PublishEditActivity.this).closePayView(context);
				new PublishEditPayThread(PublishEditActivity.this, orderId).start();
				PayConnect.getInstance(PublishEditActivity.this).confirm(orderId, payType);
			} else {
				// 任务已发布，可在任务详情中再托管
				Toast.makeText(getApplicationContext(), payDesc, Toast.LENGTH_LONG).show();
			}
			// Both outcomes close the screen.
			finish();
		}
	}

	class PublishTask extends MyAsyncTask<String, String, Object> {

		String title;
		String detail;
		String amount;

		PublishTask(String title, String detail, String amount) {
			this.title = title;
			this.detail = detail;
			this.amount = amount;
		}

		@Override
		protected Object doInBackground(String... params) {
			// Stays null if encoding fails, which onPostExecute reports as a failed connection,
			// the same as a null from TaskApi.
			MyStatus status = null;
			try {
				// Reads AppCache.position and UserSession at run time, so both must be set before
				// a task is published.
				status = TaskApi.publishTask(getApplicationContext(), title,
						UserSession.getUserinfo().getNuserid(), detail,
						AppCache.position.getLatitude(), AppCache.position.getLongitude(),
						AppCache.position.getCity(), AppCache.position.getProvince(),
						"0", amount, dateText);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return status;
		}

		@Override
		protected void onPostExecute(Object result) {
			MyStatus status = (MyStatus) result;
			if (status == null) {
				Toast.makeText(getApplicationContext(), "连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
			} else if (status.getStatus() == 1) {
				Toast.makeText(getApplicationContext(), status.getMessage(), Toast.LENGTH_SHORT).show();
				// 结果为任务id，托管佣金
				MyPayUtils.TASK_ID = status.getResult();
				// The new task id doubles as the order id, the user id goes as a string, and
				// amount is parsed again; the check in submitTask keeps this parse from throwing.
				PayConnect.getInstance(PublishEditActivity.this).pay(PublishEditActivity.this,
						status.getResult(), UserSession.getUserinfo().getNuserid() + "",
						Float.valueOf(amount), "托管佣金", "托管佣金",
						"http://203.0.113.10:9080/service/pay", new PayCallback());
			} else {
				Toast.makeText(getApplicationContext(), status.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void submitTask() {
		String title = titleEdit.getText().toString().trim();
		// The detail is neither trimmed nor required.
		String detail = detailEdit.getText().toString();
		String amount = commissionEdit.getText().toString().trim();
		dateText = dateView.getText().toString();
		// Title and amount are trimmed first, so spaces alone fail; the date is checked as typed.
		if (TextUtils.isEmpty(title) || TextUtils.isEmpty(amount) || TextUtils.isEmpty(dateText)) {
			Toast.makeText(getApplicationContext(), "请完善内容后再提交", Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			// Parses only to validate: "12.5" passes, "12元" fails, and other forms Java accepts,
			// such as "1e2" for 100, also pass.
			Float.valueOf(amount);
		} catch (NumberFormatException e) {
			Toast.makeText(getApplicationContext(), "佣金格式不正确!", Toast.LENGTH_SHORT).show();
			return;
		}
		new PublishTask(title, detail, amount).executeLimitedTask();
	}

	@Override
	public void onClick(View v) {
		// Only the release button is handled; any other id does nothing.
		switch (v.getId()) {
		case R.id.button_release:
			submitTask();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_edit);
		initTitleBar(this, "发布任务");

		titleEdit = (EditText) findViewById(R.id.editText_title);
		detailEdit = (EditText) findViewById(R.id.editText_detail);
		commissionEdit = (EditText) findViewById(R.id.editText_commission);
		dateView = (EditText) findViewById(R.id.edit_finishDate);
		releaseButton = (Button) findViewById(R.id.button_release);

		// Tapping the date field hands control to PublishEditDateListener, built with this
		// activity.
		dateView.setOnClickListener(new PublishEditDateListener(this));
		releaseButton.setOnClickListener(this);
	}
}
