/*
 * Lists the tasks the session user takes part in, filtered by one of four status codes and loaded
 * page by page into a pull-to-refresh list. Each load is a DataLoader that calls
 * TaskApi.getCompetitionTasks with the status and the static pageNumber and appends the page to
 * taskList. The status buttons, pull-to-refresh and an OK return from the detail screen cancel any
 * running loader and clear the list before loading again. Reaching the last item loads the next
 * page for currentStatus. Tapping a row opens ToHelpTaskDetailActivity with request code 2000.
 */
package com.torvenix.xdms.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvenix.xdms.R;
import com.torvenix.xdms.ability.view.BaseListAdapter;
import com.torvenix.xdms.ability.view.MyAsyncTask;
import com.torvenix.xdms.ability.view.ViewHolder;
import com.torvenix.xdms.data.UserSession;
import com.torvenix.xdms.network.api.TaskApi;
import com.torvenix.xdms.entity.Taskbaseinfo;
import com.torvenix.xdms.entity.Userinfo;
import com.torvenix.xdms.utils.DateUnit;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 我参与的任务
 * 
 */
public class JoinTaskActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	private FrameLayout titleBackView;
	private TextView actionView;

	private Button joinAllButton, joinBiddingButton, joinAlreadyButton,
			joinFinishButton;

	private BaseListAdapter<Taskbaseinfo> taskAdapter;
	LinkedList<Taskbaseinfo> taskList = null;
	private PullToRefreshListView refreshListView;

	/**
	 * pageNumber and currentStatus are static, so they outlive this instance; onDestroy resets
	 * them so the next instance starts at page 0 of status 0.
	 */
	static int pageNumber = 0;
	static String currentStatus = "0";
	ListView listView;

	private DataLoader dataLoader;
	AnimationDrawable loadingAnimation;
	private LinearLayout loadingLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_join_task);
		loadingLayout = (LinearLayout) findViewById(R.id.loading);
		initTitleBar(this, "我参与的任务");
		initViews();
		dataLoader = new DataLoader();
		dataLoader.executeLimitedTask("0");

	}

	private void initTitleBar(final Activity activity, String content) {
		titleBackView = (FrameLayout) findViewById(R.id.t_back);
		titleBackView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.onBackPressed();

			}
		});
		titleView = (TextView) findViewById(R.id.t_title);
		titleView.setText(content);
		actionView = (TextView) findViewById(R.id.t_action);
		actionView.setVisibility(View.GONE);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 2000 is the one used when opening a task detail; on RESULT_OK the list
		// restarts from status 0 by clicking the all button, which cancels and clears again in
		// onClick.
		if (resultCode == RESULT_OK
				&& requestCode == 2000) {
			if (dataLoader != null) {
				dataLoader.cancel(true);
			}
			if (taskList != null) {
				taskList.clear();
				pageNumber = 0;
			}
			currentStatus = "0";
			joinAllButton.performClick();
		}
	}

	/**
	 * 重置变量值
	 */
	private void resetState() {
		taskList.clear();
		pageNumber = 0;
		currentStatus = "0";
	}

	private void initViews() {

		joinAllButton = (Button) findViewById(R.id.button_join_all);
		joinAlreadyButton = (Button) findViewById(R.id.button_join_already);
		joinBiddingButton = (Button) findViewById(R.id.button_join_w_bidding);
		joinFinishButton = (Button) findViewById(R.id.button_join_finish);

		// 全部
		joinAllButton.setOnClickListener(this);
		joinAlreadyButton.setOnClickListener(this);
		joinBiddingButton.setOnClickListener(this);
		// 已完成
		joinFinishButton.setOnClickListener(this);

		refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Drops the current rows and reloads the current status from page 0.
				if (dataLoader != null) {
					dataLoader.cancel(true);
				}
				taskList.clear();
				pageNumber = 0;
				dataLoader = new DataLoader();
				dataLoader.executeLimitedTask(currentStatus);

			}
		});

		refreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

					// Does not clear taskList, so the next page for currentStatus is appended to
					// the rows already shown.
					@Override
					public void onLastItemVisible() {
						// 执行加载更多任务
						if (dataLoader != null) {
							dataLoader.cancel(true);
						}
						dataLoader = new DataLoader();
						dataLoader
								.executeLimitedTask(currentStatus);
					}
				});
		listView = refreshListView.getRefreshableView();
		taskList = new LinkedList<Taskbaseinfo>();

		// Created without data; DataLoader hands it taskList through setData after each load.
		taskAdapter = new BaseListAdapter<Taskbaseinfo>(this, null,
				R.layout.item_listview) {

			@Override
			public void convert(ViewHolder holder, Taskbaseinfo item) {
				TextView typeTextView = (TextView) holder
						.getView(R.id.item_task_state);
				TextView createTimeTextView = (TextView) holder
						.getView(R.id.item_publish_time);
				TextView titleTextView = (TextView) holder
						.getView(R.id.item_content);
				TextView moneyTextView = (TextView) holder
						.getView(R.id.item_price);
				TextView descriptTextView = (TextView) holder
						.getView(R.id.item_location);
				TextView timeTextView = (TextView) holder
						.getView(R.id.item_deadline);

				descriptTextView.setText("任务描述：" + item.getSdescript());
				titleTextView.setText(item.getStitle());
				// A non-zero amount makes the price view visible, and the text is set in either
				// case, for example 12.5 shows as 12.5元; an exception here hides the view.
				try {
					if(item.getFamount()!=0)
					moneyTextView.setVisibility(View.VISIBLE);
					moneyTextView.setText( (item.getFamount())+"元");
				} catch (Exception e) {
					moneyTextView.setVisibility(View.GONE);
				}
				// 创建时间
				createTimeTextView.setText("创建时间："
						+ DateUnit.getStringByFormat(
								item.getTcreatetime(),
								DateUnit.dateFormatYMD));

				// 活动持续时间
				timeTextView.setText("限　　时："
						+ DateUnit.getStringByFormat(item.getTcreatetime(),
								DateUnit.dateFormatYMD)
						+ "至"
						+ DateUnit.getStringByFormat(item.getTfinishtime(),
								DateUnit.dateFormatYMD));

				// Status 0 gets the first mode label and any other value the second.
				if (item.getNstatus() == 0) {
					typeTextView.setText("开放模式");
				} else {
					typeTextView.setText("竞标模式");
				}

			}
		};
		listView.setAdapter(taskAdapter);

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Passes the adapter's own entry with the same task id to the detail screen; if
				// none matches, the item from getItemAtPosition is passed.
				Taskbaseinfo mtaskbaseinfo = (Taskbaseinfo) parent
						.getItemAtPosition(position);
				for (int i = 0; i < taskAdapter.getData().size(); i++) {

					if (mtaskbaseinfo.getNtaskid() ==
							taskAdapter.getData().get(i).getNtaskid()) {
						// 获取任务的单击位置
						mtaskbaseinfo = taskAdapter.getData().get(i);

						break;
					}

				}

				Intent intent = new Intent(JoinTaskActivity.this,
						ToHelpTaskDetailActivity.class);
				intent.putExtra("item", mtaskbaseinfo);
				startActivityForResult(intent, 2000);

			}

		});

	}

	@Override
	public void onClick(View v) {

		if (dataLoader != null) {
			dataLoader.cancel(true);
		}
		if (taskList != null) {
			taskList.clear();
			pageNumber = 0;
		}

		// The code goes to the loader and into currentStatus for later refresh and paging: all is
		// 0, bidding 1, already 2, finish 3.
		switch (v.getId()) {
		case R.id.button_join_all:

			dataLoader = new DataLoader();
			dataLoader.executeLimitedTask("0");
			currentStatus = "0";
			break;
		case R.id.button_join_already:

			dataLoader = new DataLoader();
			dataLoader.executeLimitedTask("2");
			currentStatus = "2";
			break;
		case R.id.button_join_w_bidding:

			dataLoader = new DataLoader();
			dataLoader.executeLimitedTask("1");
			currentStatus = "1";
			break;
		case R.id.button_join_finish:
			dataLoader = new DataLoader();
			dataLoader.executeLimitedTask("3");
			currentStatus = "3";
			break;

		}

	}

	class DataLoader extends MyAsyncTask<String, String, Object> {

		/**
		 * Reads the static pageNumber when it runs. It returns null if cancelled before starting
		 * or when no user is in the session.
		 */
		@Override
		protected Object doInBackground(String... params) {
			ArrayList<Taskbaseinfo> taskBaseInfos = null;
			if (!isCancelled()) {
				Userinfo userinfo = UserSession.getUserinfo();
				if (userinfo != null) {
					taskBaseInfos = TaskApi.getCompetitionTasks(
							JoinTaskActivity.this, userinfo.getNuserid(),
							params[0], pageNumber);
				}
			}
			return taskBaseInfos;
		}

		@Override
		protected void onPostExecute(Object result) {
			// Stops the animation and hides the loading layout for every result, null included;
			// only a non-null result updates the list, pageNumber and the refresh state.
			ImageView img = (ImageView) findViewById(R.id.loading_image);
			loadingAnimation = (AnimationDrawable) img.getDrawable();
			loadingAnimation.stop();
			loadingLayout.setVisibility(View.GONE);
			ArrayList<Taskbaseinfo> taskbaseinfos = (ArrayList<Taskbaseinfo>) result;
			if (taskbaseinfos != null) {
				taskList.addAll(taskbaseinfos);
				taskAdapter.setData(taskList);
				// With 10 rows from pages 0 and 1, pageNumber goes 0, 1, 2. An empty page 2 shows
				// the toast and leaves it at 2 for the next try. An empty first page still moves
				// it to 1.
				if (taskbaseinfos.size() == 0 && pageNumber > 0) {
					Toast.makeText(getApplicationContext(), "没有更多数据了。",
							Toast.LENGTH_SHORT).show();

				} else {
					// 如果没有更多数据了。就不增加了。
					pageNumber = pageNumber + 1;
				}
				taskAdapter.notifyDataSetChanged();
				refreshListView.onRefreshComplete();
			}
		}

		@Override
		protected void onPreExecute() {
			loadingLayout.setVisibility(View.VISIBLE);
			// The loading drawable must be an AnimationDrawable, or this cast throws.
			ImageView img = (ImageView) findViewById(R.id.loading_image);
			img.setImageResource(R.drawable.loading);
			loadingAnimation = (AnimationDrawable) img.getDrawable();
			loadingAnimation.start();
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the rows and the static paging state so they do not carry over to a new instance.
		resetState();
		super.onDestroy();
	}

}
