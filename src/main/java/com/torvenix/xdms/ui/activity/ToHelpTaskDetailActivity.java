/*
 * Detail screen for a help task, opened with the task in the "item" extra. The viewer's role
 * against that task decides which header buttons and row buttons appear: creator, assigned worker,
 * or a possible bidder when no worker is set. Loading is chained: ReLoadTask fetches fresh detail,
 * replaces taskInfo and the role ids, calls bindTaskDetail, then starts GetPublishedTask, which
 * fills the competitor list through CompetitionAdapter. A result of RESULT_OK with request code
 * 9000 or 10000 restarts that chain. Leaving by back, by rating or by a successful completion
 * returns RESULT_OK to the caller.
 */
package com.torvenix.xdms.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.torvenix.xdms.network.api.TaskApi;
import com.torvenix.xdms.entity.Competition;
import com.torvenix.xdms.entity.MyStatus;
import com.torvenix.xdms.entity.Taskbaseinfo;
import com.torvenix.xdms.entity.Tasktalklog;
import com.torvenix.xdms.utils.TimeFormatUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ToHelpTaskDetailActivity extends BaseActivity {
	private FrameLayout backLayout;
	private TextView titleView;
	private TextView actionView;

	/**
	 * Starts as the copy from the intent, and each successful ReLoadTask replaces it.
	 */
	Taskbaseinfo taskInfo;
	/**
	 * currentUserId is set once from the session; createrId and workerId are refreshed by
	 * ReLoadTask. A workerId of 0 means no worker is assigned.
	 */
	private long currentUserId;
	private long workerId;
	private long createrId;

	/**
	 * Holds the last list from GetPublishedTask; the adapter is created with null data until that
	 * arrives.
	 */
	ArrayList<Competition> competitions;
	BaseListAdapter<Competition> competitionAdapter;

	private ListView listView;
	private TextView taskIdView;
	private ImageView iconView;
	private TextView nicknameView;
	private TextView priceView;
	private TextView contentView;
	private TextView publishTimeView;
	private TextView deadlineView;
	private TextView locationView;
	private ImageView trustView;
	private TextView stateView;
	private TextView detailView;

	private Button bottomButton;
	private Button chatButton;

	/**
	 * Passes the task id, rater id and flag in a Bundle to RatingActivity, then sets RESULT_OK
	 * with the original intent and closes this screen, so the caller gets a result without waiting
	 * for the rating.
	 */
	final void openRatingActivity(long taskId, long raterId, int rateFlag) {
		Intent intent = new Intent(this, RatingActivity.class);
		Bundle bundle = new Bundle();
		bundle.putLong("taskId", taskId);
		bundle.putLong("raterId", raterId);
		bundle.putInt("rateFlag", rateFlag);
		bundle.putString("ratingTitle", "评分");
		intent.putExtras(bundle);
		startActivity(intent);
		setResult(Activity.RESULT_OK, this.getIntent());
		finish();
	}

	/**
	 * The action view gets its label here but stays hidden; bindTaskDetail shows it only for the
	 * creator.
	 */
	private void initTitleBar(Activity activeActivity, String activityTitle) {
		this.backLayout = (FrameLayout) findViewById(R.id.t_back);
		backLayout.setOnClickListener(new ToHelpTaskDetailBackListener(this, activeActivity));
		this.titleView = (TextView) findViewById(R.id.t_title);
		this.titleView.setText(activityTitle);
		this.actionView = (TextView) findViewById(R.id.t_action);
		this.actionView.setVisibility(View.GONE);
		this.actionView.setText("托管");
	}

	/**
	 * With no extras or no "item" task this returns before any view lookup, leaving taskInfo and
	 * the header views null, which bindTaskDetail in onResume then depends on.
	 */
	private void loadTaskData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			this.taskInfo = (Taskbaseinfo) bundle.get("item");
			if (this.taskInfo == null) return;
		} else {
			return;
		}
		// Taken from the session once; later refreshes update only createrId and workerId.
		this.currentUserId = UserSession.getUserinfo().getNuserid();
		this.createrId = this.taskInfo.getNcreaterid();
		this.workerId = this.taskInfo.getNworkerid();
		initTitleBar(this, this.taskInfo.getStitle());
		initHeaderAndList();
		// onResume first binds the intent's copy; this reload then replaces it with fetched
		// detail.
		new ReLoadTask().executeLimitedTask();
	}

	/**
	 * The task fields sit in an inflated header added to the list, so they scroll with the
	 * competitor rows; bottomButton instead comes from the activity layout.
	 */
	private void initHeaderAndList() {
		listView = ((ListView)this.findViewById(R.id.listview_employee));
		View headerView = View.inflate(getApplicationContext(), R.layout.task_detail_header, null);
		this.iconView = (ImageView) headerView.findViewById(R.id.item_icon);
		this.nicknameView = (TextView) headerView.findViewById(R.id.item_nickname);
		this.priceView = (TextView) headerView.findViewById(R.id.item_price);
		this.contentView = (TextView) headerView.findViewById(R.id.item_content);
		this.taskIdView = (TextView) headerView.findViewById(R.id.task_id);
		this.publishTimeView = (TextView) headerView.findViewById(R.id.item_publish_time);
		this.deadlineView = (TextView) headerView.findViewById(R.id.item_deadline);
		this.stateView = (TextView) headerView.findViewById(R.id.item_task_state);
		this.trustView = (ImageView) headerView.findViewById(R.id.item_trust_state);
		this.locationView = (TextView) headerView.findViewById(R.id.item_location);
		this.detailView = (TextView) headerView.findViewById(R.id.task_detail);
		this.chatButton = ((Button) headerView.findViewById(R.id.td_chat));
		listView.addHeaderView(headerView);
		bottomButton = (Button) findViewById(R.id.bottom_btn);
		// Created with a null list; GetPublishedTask supplies the data later.
		competitionAdapter = new CompetitionAdapter(this, null, R.layout.item_employee_ex);
		listView.setAdapter(competitionAdapter);
	}

	private boolean isCreator() {
		return createrId == currentUserId;
	}

	/**
	 * True exactly when workerId is 0 and currentUserId is not 0; for example, workerId 0 with
	 * currentUserId 42 gives true. bindTaskDetail tests isCreator first, so a creator never
	 * reaches this check.
	 */
	private boolean canBid() {
		return workerId == 0 && workerId != currentUserId;
	}

	/**
	 * Needs an assigned worker, so a zero workerId with a zero currentUserId never counts as the
	 * worker.
	 */
	private boolean isWorker() {
		return workerId != 0 && workerId == currentUserId;
	}

	/**
	 * Fills the header and sets the buttons from taskInfo as it is at that moment. This runs on
	 * every onResume and after ReLoadTask replaces taskInfo.
	 */
	private void bindTaskDetail() {
		this.contentView.setText("" + this.taskInfo.getStitle());
		// The task's getSystemMills value is "now" for both spans. For example, a now of
		// 10,000,000 and a create time of 9,400,000 send a span of 600,000 ms to timeCalculator.
		long currentTime = taskInfo.getSystemMills();
		Date createTime = taskInfo.getTcreatetime();
		if (createTime != null) {
			long publishTime = createTime.getTime();
			long timeSpan =  currentTime - publishTime;
			String createTimeText = TimeFormatUtil.timeCalculator(timeSpan);
			// For "刚刚" the text is "刚刚发布"; any other span gets "前发布" appended.
			if (createTimeText.equals("刚刚")) {
				this.publishTimeView.setText(createTimeText + "发布");
			} else {
				this.publishTimeView.setText(createTimeText + "前发布");
			}
		}
		Date finishTime = this.taskInfo.getTfinishtime();
		if (finishTime != null) {
			long deadline = finishTime.getTime();
			long timeSpan =  currentTime - deadline;
			// Past the deadline the text reads "…前到期". Before it, the span is negated so
			// timeCalculator gets a positive value, giving "…后到期". Either way "刚刚" becomes "刚刚到期".
			if (currentTime >= deadline) {
				String deadlineText = TimeFormatUtil.timeCalculator(timeSpan);
				deadlineView.setText(deadlineText + "前到期");
				if (deadlineText.equals("刚刚")) {
					deadlineView.setText(deadlineText + "到期");
				}
			} else {
				String deadlineText = TimeFormatUtil.timeCalculator(-1 * timeSpan);
				deadlineView.setText(deadlineText + "后到期");
				if (deadlineText.equals("刚刚")) {
					deadlineView.setText(deadlineText + "到期");
				}
			}
		}
		// This view shows the bid count from comcount followed by "个投标", not a place.
		locationView.setText(taskInfo.getComcount() + "个投标");
		// Both formatted dates are used only by the creator's TrustClickListener below.
		String createDateText = TimeFormatUtil.date2String(this.taskInfo.getTcreatetime());
		Log.i("yy", "time:" + this.taskInfo.getTfinishtime());
		String finishDateText = TimeFormatUtil.date2String(this.taskInfo.getTfinishtime());
		// status indexes the seven labels, so it must be 0 to 6; any other value, negative bytes
		// included, throws ArrayIndexOutOfBoundsException.
		byte status = this.taskInfo.getNstatus();
		Log.i("yy", "status:" + status);
		String[] statusTexts = new String[] {
            "定标中",
            "进行中",
            "待确认",
            "已完成",
            "已失败",
            "已落选",
            "已评价"
        };
		this.stateView.setText(statusTexts[status]);
		byte npay = this.taskInfo.getNpay();
		// Enabled only when npay is 1; every other value disables it.
		if (npay == 1) trustView.setEnabled(true);
		else trustView.setEnabled(false);

		// Roles are tested in the order creator, worker, bidder, and the first match wins; anyone
		// else gets neither button.
		if (isCreator()) {
			bottomButton.setVisibility(View.GONE);
			// The creator sees the action only while status is below 3 and npay is 0. For example,
			// status 1 with npay 1 hides it, and so does status 3 with npay 0.
			if (status < 3) {
				this.actionView.setVisibility(View.VISIBLE);
				if (npay == 0) {
					this.actionView.setOnClickListener(new TrustClickListener(this, createDateText, finishDateText));
				} else this.actionView.setVisibility(View.GONE);
			} else this.actionView.setVisibility(View.GONE);
			this.chatButton.setVisibility(View.GONE);
			bottomButton.setVisibility(View.GONE);
		} else if (isWorker()) {
			// The assigned worker gets a bid button at status 0, a rating button at status 3, and
			// chat for status 1, 2 or 3.
			if (status == 0) {
				bottomButton.setText("竞标");
				bottomButton.setVisibility(View.VISIBLE);
				bottomButton.setOnClickListener(new WorkerBidClickListener(this));
			} else if (status == 3) {
				bottomButton.setText("评分");
				bottomButton.setVisibility(View.VISIBLE);
				bottomButton.setOnClickListener(new WorkerRatingClickListener(this));
			} else bottomButton.setVisibility(View.GONE);
			if (status == 1 || status == 2 || status == 3) {
				this.chatButton.setVisibility(View.VISIBLE);
				this.chatButton.setOnClickListener(new WorkerChatClickListener(this));
			} else this.chatButton.setVisibility(View.GONE);
		} else if (canBid()) {
			// A bidder gets the bid button only while status is 0 and never gets chat.
			if (status == 0) {
				bottomButton.setText("竞标");
				bottomButton.setVisibility(View.VISIBLE);
				bottomButton.setOnClickListener(new BidClickListener(this));
			} else bottomButton.setVisibility(View.GONE);
			this.chatButton.setVisibility(View.GONE);
		} else {
			bottomButton.setVisibility(View.GONE);
			this.chatButton.setVisibility(View.GONE);
		}
		this.nicknameView.setText(this.taskInfo.getsUsername());
		this.priceView.setText("" + this.taskInfo.getFamount());
		this.taskIdView.setText("" + this.taskInfo.getNtaskid());
		this.detailView.setText(this.taskInfo.getSdescript());
	}

	/**
	 * RESULT_OK with code 9000 or 10000 reloads the task, which rebinds the header and refetches
	 * competitors; any other code or result changes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 9000) {
				new ReLoadTask().executeLimitedTask();
			}
			if (requestCode == 10000) {
				new ReLoadTask().executeLimitedTask();
			}
		}
	}

	/**
	 * Confirms the given worker as the chosen bidder for the current task, sending the creator's
	 * id with it. Its workerId field shadows the activity's workerId, so the request uses the
	 * constructor's value.
	 */
	class BidTask extends MyAsyncTask<String, String, Object> {
		private long workerId;

		public BidTask(long workerId) {
			this.workerId = workerId;
		}

		@Override
		protected Object doInBackground(String[] params) {
			return CompetitionApi.confirmCompetition(getApplicationContext(), ToHelpTaskDetailActivity.this.taskInfo.getNtaskid(), workerId, ToHelpTaskDetailActivity.this.taskInfo.getNcreaterid());
		}

		@Override
		protected void onPostExecute(Object result) {
			MyStatus status = (MyStatus)result;
			// A null result shows no toast; status 1 closes the screen, and any non-null status
			// has its message toasted.
			if (status != null) {
				if (status.getStatus() == 1) {
					ToHelpTaskDetailActivity.this.finish();
				}
				Toast.makeText(getApplicationContext(), status.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Each convert call sets every part of a row, with a visibility chosen on every branch and the
	 * message area cleared, so a row never keeps another item's buttons or messages.
	 */
	class CompetitionAdapter extends BaseListAdapter<Competition>{
		public CompetitionAdapter(Context context, List<Competition> list,
				int layout) {
			super(context, list, layout);
		}

		@Override
		public void convert(ViewHolder holder, final Competition item) {
			bindItemFields(holder, item);

		}

		private void bindItemFields(ViewHolder holder, final Competition item) {
			TextView userNameView = (TextView) holder.getView(R.id.td_username);
			userNameView.setText(item.getsUserName());
			TextView announcement = (TextView) holder.getView(R.id.td_announce);
			announcement.setText(item.getCompettext());
			TextView levelText = (TextView) holder.getView(R.id.td_level_content);
			// A null level is shown as 0.
			levelText.setText("" + (item.getNlevel() == null ? 0 : item.getNlevel()));
			TextView statusText = (TextView) holder.getView(R.id.trust_status);
			String[] statusTexts = new String[] {
                    "定标中",
                    "进行中",
                    "待确认",
                    "已完成",
                    "已失败",
                    "已落选",
                    "已评价"
                };
			// The row's status indexes the same seven labels and must be 0 to 6.
			byte status = item.getNstatus();
			statusText.setText(statusTexts[status]);

			bindRating(holder, item);
			bindChatButton(holder, item, status);
			bindBidButton(holder, item, statusTexts, status);
			bindConfirmButton(holder, item, status);
			bindChatLog(holder, item, status);
		}

		private void bindRating(ViewHolder holder, final Competition item) {
			RatingBar ratingBar = (RatingBar) (holder.getView(R.id.td_employee_star));
			// A total of 0 gives 0 stars rather than dividing; otherwise the rating is nqualitysum
			// divided by ntotal.
			ratingBar.setRating(item.getNtotal() == 0 ? 0 : item.getNqualitysum() / item.getNtotal());
		}

		/**
		 * Only the creator, and only while the row's status is 0, gets the "定标" button, which
		 * passes this row's user id to ChooseBidderClickListener.
		 */
		private void bindBidButton(ViewHolder holder, final Competition item,
				String[] statusTexts, int status) {
			final long userId = item.getNuserid();
			Button bidButton = (Button)(holder.getView(R.id.btn_bid));
			if (status == 0 && isCreator()) {
				bidButton.setText("定标");
				bidButton.setVisibility(View.VISIBLE);
				bidButton.setOnClickListener(new ChooseBidderClickListener(this, userId));
			} else bidButton.setVisibility(View.GONE);
		}

		/**
		 * Roles are checked against taskInfo directly. The worker gets the confirm button at row
		 * status 1, and the creator gets it at status 2 with the row item passed along.
		 */
		private void bindConfirmButton(ViewHolder holder,
				final Competition item, int status) {
			Button confirmButton = (Button) holder.getView(R.id.btn_employee_rating);
			if (status == 1 && ToHelpTaskDetailActivity.this.currentUserId == ToHelpTaskDetailActivity.this.taskInfo.getNworkerid()) {
				confirmButton.setVisibility(View.VISIBLE);
				confirmButton.setText("确认完成");
				confirmButton.setOnClickListener(new WorkerConfirmClickListener(this));
			} else if (status == 2 && ToHelpTaskDetailActivity.this.currentUserId == ToHelpTaskDetailActivity.this.taskInfo.getNcreaterid()) {
				confirmButton.setVisibility(View.VISIBLE);
				confirmButton.setText("确认完成");
				confirmButton.setOnClickListener(new CreatorConfirmClickListener(this, item));
			} else {
				confirmButton.setVisibility(View.GONE);
			}
		}

		/**
		 * Shown only to the creator and only for row status 1, 2 or 3; for example, a creator at
		 * status 0 or a non-creator at status 2 sees no button.
		 */
		private void bindChatButton(ViewHolder holder, final Competition item,
				int status) {
			Button chatButton = (Button) holder.getView(R.id.td_chat);
			if (!(status == 1 || status == 2 || status == 3) || (!isCreator())) {
				chatButton.setVisibility(View.GONE);
			} else {
				chatButton.setVisibility(View.VISIBLE);
				chatButton.setOnClickListener(new CompetitorChatClickListener(this, item));
			}
		}

		/**
		 * Rebuilds the row's message area from the item's trade logs, then appends an input view
		 * when the viewer is the creator, the worker, or canChat was set.
		 */
		private void bindChatLog(ViewHolder holder, final Competition item, int status) {
			long userId = item.getNuserid();
			boolean canChat = false;
			LinearLayout itemView = (LinearLayout)(holder.getView(R.id.container_list_item));
			// Clearing first keeps repeated binds of the same container from stacking up entries.
			itemView.removeAllViews();
			// size() is called on this list, so getTradelogs must not return null.
			List<Tasktalklog> tradeLogs = item.getTradelogs();
			// newest entries first; an unfinished task only offers the chat input
			for (int i = tradeLogs.size() - 1; i >= 0; i--) {
				// With status below 3 the first pass breaks, so no entries are shown and canChat
				// is true; for example, status 1 with five logs shows only the input. An empty
				// list skips the loop and leaves canChat false.
				if (i < 0  || status < 3) {
					canChat = true;
					break;
				}
				Tasktalklog tradeLog = tradeLogs.get(i);
				long senderId = tradeLog.getnFromUserID();
				// A sender id of 0 stops the walk, so older entries after it are not shown.
				if (senderId == 0) break;
				View view = View.inflate(this.context, R.layout.view_chat, null);
				TextView chatPeople = (TextView) view.findViewById(R.id.chat_people);
				TextView chatTime = (TextView) view.findViewById(R.id.chat_time);
				if (tradeLog.gettSendTime() != null) {
					chatTime.setText(TimeFormatUtil.time2String(tradeLog.gettSendTime()));
				}
				String from = "";
				String to = "";
				// The labels depend on whether the viewer is the hirer, the worker or neither. The
				// enabled flag is true for entries sent by the hirer side, or by the creator when
				// the viewer is neither, and false for the other party.
				if (tradeLog.getnHirerID() == currentUserId) {
					if (senderId == currentUserId) {
						from = "你";
						to = item.getsUserName();
						view.setEnabled(true);
					} else {
						from = item.getsUserName();
						to = "你";
						view.setEnabled(false);
					}
				} else if (tradeLog.getnWorkerID() == currentUserId) {
					if (senderId == currentUserId) {
						from = "你";
						view.setEnabled(false);
						to = taskInfo.getsUsername();
					} else {
						from = taskInfo.getsUsername();
						to = "你";
						view.setEnabled(true);
					}
				} else {
					if (senderId == createrId) {
						view.setEnabled(true);
						from = taskInfo.getsUsername();
						to = item.getsUserName();
					} else {
						from = item.getsUserName();
						to = taskInfo.getsUsername();
						view.setEnabled(false);
					}
				}
				String content = tradeLog.getsMessage();
				// Each part is HTML-escaped before it goes into the chat_people format and through
				// Html.fromHtml, so markup in names or messages shows as plain text.
				CharSequence chatMsg = Html.fromHtml(this.context.getString(R.string.chat_people,
						TextUtils.htmlEncode(String.valueOf(from)),
						TextUtils.htmlEncode(String.valueOf(to)),
						TextUtils.htmlEncode(String.valueOf(content))));
				chatPeople.setText(chatMsg);
				itemView.addView(view);
			}

			// canChat is set only below status 3, so a viewer who is neither creator nor worker
			// gets no input on a task at status 3 or above, while the creator and worker always
			// get one.
			if (isCreator() || isWorker() || canChat) {
				View editView = View.inflate(this.context, R.layout.view_chat_edit, null);
				editView.setOnClickListener(new ChatEditClickListener(this, item));
				itemView.addView(editView);
			}

		}

	}

	/**
	 * Loads competitors for the current task id; a null result leaves the list already shown in
	 * place.
	 */
	private class GetPublishedTask extends MyAsyncTask<String, String, Object> {
		@Override
		protected Object doInBackground(String[] params) {
			return CompetitionApi.getCompetitors(getApplicationContext(), taskInfo.getNtaskid());
		}

		@Override
		protected void onPostExecute(Object result) {
			if (result != null) {
				// The cast assumes the API returns an ArrayList of Competition.
				competitions = (ArrayList<Competition>)result;
				competitionAdapter.setData(competitions);
				competitionAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Replaces taskInfo and the role ids with fresh detail, binds it and then chains
	 * GetPublishedTask. A null result stops the chain.
	 */
	private class ReLoadTask extends MyAsyncTask<String, String, Object> {
		@Override
		protected Object doInBackground(String[] params) {
			return TaskApi.getTaskDetail(getApplicationContext(), taskInfo.getNtaskid());
		}

		@Override
		protected void onPostExecute(Object result) {
			if (result != null) {
				taskInfo = (Taskbaseinfo) result;
				createrId = taskInfo.getNcreaterid();
				workerId = taskInfo.getNworkerid();
				bindTaskDetail();
				new GetPublishedTask().executeLimitedTask();
			}
		}
	}

	/**
	 * Back always returns RESULT_OK with the launching intent, the same result openRatingActivity
	 * and a successful HelperSubmitTask give.
	 */
	@Override
	public void onBackPressed() {
		this.setResult(Activity.RESULT_OK, this.getIntent());
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_tohelp_details);
		loadTaskData();
	}

	/**
	 * Binds from the current taskInfo each time the screen returns, including right after onCreate
	 * and before ReLoadTask finishes; this needs loadTaskData to have found the task and created
	 * the header views.
	 */
	@Override
	protected void onResume() {
		this.bindTaskDetail();
		super.onResume();
	}

	/**
	 * Asks the server to mark the competition finished for this task against the creator's id.
	 */
	class HelperSubmitTask extends MyAsyncTask<String, String, Object> {
		@Override
		protected Object doInBackground(String[] params) {
			// Completion is reported for the logged-in user read from UserSession.userinfo.
			return CompetitionApi.finishCompetition(ToHelpTaskDetailActivity.this, taskInfo.getNtaskid(), UserSession.userinfo.getNuserid(), taskInfo.getNcreaterid());
		}

		@Override
		protected void onPostExecute(Object result) {
			// Status 1 toasts and leaves through onBackPressed, so the caller gets RESULT_OK;
			// status 0 toasts and stays; null or any other status shows nothing.
			MyStatus status = (MyStatus) result;
			if (status != null && status.getStatus() == 1) {
				Toast.makeText(getApplicationContext(), status.getMessage(), Toast.LENGTH_LONG).show();
				ToHelpTaskDetailActivity.this.onBackPressed();
			} else if (status != null && status.getStatus() == 0) {
				Toast.makeText(getApplicationContext(), status.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}
}
