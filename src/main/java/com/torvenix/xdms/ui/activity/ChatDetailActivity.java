/*
 * Shows the message log between a task's creator and one competitor, under a header describing
 * that competitor's entry, with an input for sending a new message. onCreate reads the
 * competition, both user names and the creator id from the intent. It then builds the list and
 * header, fills the header and starts LoadDataTask. Each successful ChatTask send reloads the log.
 * TalkLogAdapter names the sender and receiver of each entry relative to the signed-in user, whose
 * id is read once in onCreate.
 */
package com.torvenix.xdms.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torvenix.xdms.R;
import com.torvenix.xdms.ability.view.BaseListAdapter;
import com.torvenix.xdms.ability.view.MyAsyncTask;
import com.torvenix.xdms.ability.view.ViewHolder;
import com.torvenix.xdms.data.UserSession;
import com.torvenix.xdms.network.api.CompetitionApi;
import com.torvenix.xdms.entity.Competition;
import com.torvenix.xdms.entity.MyStatus;
import com.torvenix.xdms.entity.Tasktalklog;
import com.torvenix.xdms.utils.TimeFormatUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ChatDetailActivity extends Activity {

	/**
	 * Never assigned in this class, so every load asks for page 0.
	 */
	int page;

	Competition competition;
	/**
	 * Stays 0 when UserSession has no user at load time.
	 */
	long userId;
	String taskUserName, competitionUserName;
	long creatorId;

	// views
	ListView listView;
	ImageView avatarView;
	TextView nameView;
	TextView levelView;
	RatingBar ratingBar;
	TextView statusView;
	TextView announceView;
	EditText inputEdit;
	Button sendButton;

	TalkLogAdapter adapter;
	
	private FrameLayout backButton;
	private TextView titleView;
	private TextView actionView;
	
	private class TalkLogAdapter extends BaseListAdapter<Tasktalklog>{
		
		public TalkLogAdapter(Context context, List<Tasktalklog> list,
				int itemRes) {
			super(context, list, itemRes);
		}

		@Override
		public void convert(ViewHolder helper, Tasktalklog item) {
			TextView chatPeople = (TextView) helper.getView(R.id.chat_people);
			TextView chatTime = (TextView) helper.getView(R.id.chat_time);
			
			View view = (View) chatPeople.getParent();
			
			chatTime.setText(TimeFormatUtil.time2String(item.gettSendTime()));
			// In all three branches the row's parent view is enabled exactly when the sender is
			// the hirer, assuming the hirer and the worker are a log's only senders. A viewer
			// matching both ids takes the first branch.
			String from = "";
			String to = "";
			// 状态识别算法
			if(item.getnHirerID() == userId){
				if(item.getnFromUserID() == userId){
					from = "你";
					to = competitionUserName;
					view.setEnabled(true);
				}else{
					from = competitionUserName;
					to = "你";
					view.setEnabled(false);
				}
			}else if(item.getnWorkerID() == userId){
				if(item.getnFromUserID() == userId){
					from = "你";
					to = taskUserName;
					view.setEnabled(false);
				}else{
					from = taskUserName;
					to = "你";
					view.setEnabled(true);
				}
			}else{
				if(item.getnFromUserID() == item.getnHirerID()){
					from = taskUserName;
					to = competitionUserName;
					view.setEnabled(true);
				}else{
					from = competitionUserName;
					to = taskUserName;
					view.setEnabled(false);
				}
			}
			
			String content = item.getsMessage();
			// Each part is HTML-escaped before going into the HTML string resource, so names and
			// message text show literally; String.valueOf turns a null into the text null.
			chatPeople.setText(Html.fromHtml(getString(R.string.chat_people,
					TextUtils.htmlEncode(String.valueOf(from)),
					TextUtils.htmlEncode(String.valueOf(to)),
					TextUtils.htmlEncode(String.valueOf(content)))));
		}
		
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.listview_employee);
		
		View header = View.inflate(this, R.layout.item_employee_ex,  null);
		avatarView = (ImageView) header.findViewById(R.id.td_icon);
		nameView = (TextView) header.findViewById(R.id.td_username);
		levelView = (TextView) header.findViewById(R.id.td_level_content);
		ratingBar = (RatingBar) header.findViewById(R.id.td_employee_star);
		statusView = (TextView) header.findViewById(R.id.trust_status);
		announceView = (TextView) header.findViewById(R.id.td_announce);
		// The header is added before setAdapter, which ListView requires on older platform
		// versions.
		listView.addHeaderView(header);
		
		inputEdit = (EditText) findViewById(R.id.bottom_edit);
		sendButton = (Button) findViewById(R.id.bottom_btn);

		// Starts without a list; LoadDataTask supplies one through setData.
		adapter = new TalkLogAdapter(this, null,
				R.layout.view_chat);
		listView.setAdapter(adapter);
	}
	
	private void setupTitleBar(Activity activity, String text){
		backButton = (FrameLayout) findViewById(R.id.t_back);
		backButton.setOnClickListener(new ChatBackClickListener(this, activity));

		titleView = (TextView) findViewById(R.id.t_title);
		titleView.setText(text);

		actionView = (TextView) findViewById(R.id.t_action);
		actionView.setVisibility(View.GONE);
	}

	private void bindData() {
		nameView.setText(competition.getsUserName() + "");
		// A null level shows as 0.
		levelView.setText((competition.getNlevel() == null ? 0 : competition
				.getNlevel()) + "");
		// A competition with no ratings shows 0 stars instead of dividing by zero.
		ratingBar.setRating(competition.getNtotal() == 0 ? 0 : competition
				.getNqualitysum() / competition.getNtotal());
		String[] labels = { "定标中", "进行中", "待确认", "已完成", "已失败", "已落选", "已评价" };
		byte status = competition.getNstatus();
		// Status must be 0 through 6, the indices of labels; any other value throws
		// ArrayIndexOutOfBoundsException.
		statusView.setText(labels[status]);
		announceView.setText(competition.getCompettext() + "");
		
		String name;
		// The hint names the other party: the competitor when the viewer created the task,
		// otherwise the task's owner.
		if(userId == creatorId){
			name = competitionUserName;
		}else{
			name = taskUserName;
		}
		inputEdit.setHint("你对" + name +  "说：");

		sendButton.setOnClickListener(new ChatSendClickListener(this));
	}
	
	@Override
	public void onBackPressed() {
		// Back always reports RESULT_OK to the caller.
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_detail);
		
		// 获取用户
		if(UserSession.getUserinfo() != null){
			userId = UserSession.getUserinfo().getNuserid();
		}
		
		Bundle data = getIntent().getExtras();
		// Without extras, setup stops after the toast: no title bar, no views bound and no load
		// started.
		if (data == null) {
			Toast.makeText(this, "数据获失败！", Toast.LENGTH_LONG).show();
			return;
		}
		competition = (Competition) data.get("competition");
		taskUserName = data.getString("task_info_user");
		competitionUserName = data.getString("competition_user");
		creatorId = data.getLong("creatorId");
		
		setupTitleBar(this, "查看内容");
		
		initViews();
		bindData();
		new LoadDataTask().executeLimitedTask();
	}
	
	class ChatTask extends MyAsyncTask<String, String, Object>{
		private long workerId;
		private String content;
		
		public ChatTask(long workerId, String content){
			this.workerId = workerId;
			this.content = content;
		}
		
		@Override
		protected Object doInBackground(String... params) {
			MyStatus status=null;
			// Sends as the current user, with the creator and the given worker as the two parties;
			// an UnsupportedEncodingException leaves status null.
			try {
				// 发送会话消息异步操作
				status = CompetitionApi.sendChatMessage(
						getApplicationContext(),
						competition.getNtaskid(), creatorId,
						workerId, userId, content);
			} catch (UnsupportedEncodingException e) {
			}

			return status;
		}
		
		@Override
		protected void onPostExecute(Object result) {
			MyStatus status = (MyStatus) result;
			// A null status shows a failure toast; a status other than 1 shows nothing.
			if (status == null) {
				Toast.makeText(getApplicationContext(), "请求失败",
						Toast.LENGTH_LONG).show();
				return ;
			}else if (status.getStatus() == 1) {
				// On success the whole log is reloaded from the server rather than appended
				// locally, and the input is cleared.
				new LoadDataTask().executeLimitedTask();
				inputEdit.setText("");
				Toast.makeText(getApplicationContext(),
						status.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}

	private class LoadDataTask extends MyAsyncTask<String, String, Object>{

		@Override
		protected Object doInBackground(String... params) {
			// Requests the history of this task with the competition's user for the current page.
			return CompetitionApi.getChatHistory(ChatDetailActivity.this,
					competition.getNtaskid(), competition.getNuserid(),
					page);
		}
		
		@Override
		protected void onPostExecute(Object result) {
			// A null result keeps the old list and shows a toast; otherwise the new list replaces
			// the adapter's data.
			if (result == null) {
				Toast.makeText(ChatDetailActivity.this, "数据获取失败！",
						Toast.LENGTH_LONG).show();
				return;
			}
			ArrayList<Tasktalklog> logs = (ArrayList<Tasktalklog>) result;
			adapter.setData(logs);
			adapter.notifyDataSetChanged();
		}
		
	}
}
