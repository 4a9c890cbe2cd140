/*
 * Lets the signed-in user submit bid text for a task passed in through the intent. SubmitTask
 * sends the text with the task id, the task creator's id and the user's id. A success closes the
 * screen through onBackPressed.
 */
package com.torvenix.xdms.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvenix.xdms.R;
import com.torvenix.xdms.ability.view.MyAsyncTask;
import com.torvenix.xdms.data.UserSession;
import com.torvenix.xdms.network.api.CompetitionApi;
import com.torvenix.xdms.entity.MyStatus;
import com.torvenix.xdms.entity.Taskbaseinfo;

import java.io.UnsupportedEncodingException;

/**
 * 交互关系 1.taskInfo通过跳转参数taskbaseinfo传入; 2.返回前将result设为RESULT_OK。
 *
 */
public class BidActivity extends Activity {

	Taskbaseinfo taskInfo;
	Button submitButton;
	EditText contentEdit;
	
	private FrameLayout backButton;
	private TextView titleView;
	private TextView actionView;
	
	class SubmitTask extends MyAsyncTask<String, String, Object>{
		
		String content;
		
		public SubmitTask(String content){
			this.content = content;
		}
		
		@Override
		protected Object doInBackground(String... params) {
			MyStatus status = null;
			try {
				// taskInfo and the session's user must be non-null here; an
				// UnsupportedEncodingException leaves the result null.
				status = CompetitionApi.commitCompetition(BidActivity.this,
						taskInfo.getNtaskid(), UserSession.getUserinfo().getNuserid(),
						taskInfo.getNcreaterid(), content);
			} catch (UnsupportedEncodingException e) {

			}
			return status;
		}

		@Override
		protected void onPostExecute(Object result) {
			// Re-enabled whatever the outcome, before the status is examined.
			contentEdit.setEnabled(true);
			MyStatus status = (MyStatus) result;
			// A null status shows nothing. Status 1 shows the server's message and closes the
			// screen, 0 shows the server's message, and any other value shows a fixed prompt to
			// complete the content.
			if (status != null) {
				if (status.getStatus() == 1) {
					Toast.makeText(getApplicationContext(),
							status.getMessage(), Toast.LENGTH_LONG).show();
					onBackPressed();
				} else if (status != null && status.getStatus() == 0) {
					Toast.makeText(getApplicationContext(),
							status.getMessage(), Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(), "请完善内容后再提交操作",
							Toast.LENGTH_LONG).show();
				}
			}
		}
	}
	
	/**
	 * Wires the title bar in this layout: back goes to BidBackClickListener, the title takes the
	 * given text and the action view is hidden.
	 */
	private void setupTitleBar(Activity activity, String text){
		backButton = (FrameLayout) findViewById(R.id.t_back);
		backButton.setOnClickListener(new BidBackClickListener(this, activity));

		titleView = (TextView) findViewById(R.id.t_title);
		titleView.setText(text);

		actionView = (TextView) findViewById(R.id.t_action);
		actionView.setVisibility(View.GONE);
	}
	
	@Override
	public void onBackPressed() {
		setResult(Activity.RESULT_OK);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bid);
		
		setupTitleBar(this, "竞标");

		Bundle bundle = getIntent().getExtras();
		// Without extras or a taskbaseinfo entry the submit button gets no listener and
		// contentEdit stays null.
		if (bundle != null) {
			taskInfo = (Taskbaseinfo) bundle.get("taskbaseinfo");
			if (taskInfo != null) {
				// initUI
				contentEdit = (EditText) findViewById(R.id.bid_edittext);
				submitButton = (Button) findViewById(R.id.bid_btn);
				submitButton.setOnClickListener(new BidSubmitClickListener(this));
			}
		}
	}
}
