/*
 * Lists the tasks the current user has published, one page at a time, for a status tab chosen with
 * five buttons. Each load goes through a DataLoader. It reads the user from UserSession and
 * fetches page pageIndex of tab currentTab through TaskApi. It then appends the rows to taskList
 * and advances pageIndex. A tab click, or an OK result for request 3000, cancels the running
 * loader, clears the list and starts again at page 0. pageIndex and currentTab are static, so they
 * outlive an instance until onDestroy resets them.
 */
package com.torvenix.xdms.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvenix.xdms.R;
import com.torvenix.xdms.ability.view.BaseListAdapter;
import com.torvenix.xdms.ability.view.MyAsyncTask;
import com.torvenix.xdms.data.UserSession;
import com.torvenix.xdms.entity.Taskbaseinfo;
import com.torvenix.xdms.entity.Userinfo;
import com.torvenix.xdms.network.api.TaskApi;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 我发布的任务
 *
 */
public class PublishTaskActivity extends BaseActivity implements View.OnClickListener {

	private FrameLayout titleBackView;
	private TextView titleView;
	private TextView actionView;

	/**
	 * Next page to request. It starts at 0 and grows by one after each returned page, except for
	 * an empty page after the first one. An empty first page still moves it to 1.
	 */
	static int pageIndex = 0;
	/**
	 * Status code of the selected tab, passed to the loader as its only parameter; onClick maps
	 * each button to one of "0" to "4".
	 */
	static String currentTab = "0";
	private Button allButton, alreadyButton, wSureButton, wTrustButton, finishButton;
	private PullToRefreshListView refreshListView;
	private LinearLayout loadingView;
	/**
	 * Rows of every page loaded so far for the current tab; the adapter is handed this same list
	 * after each load.
	 */
	LinkedList<Taskbaseinfo> taskList = new LinkedList<Taskbaseinfo>();
	private BaseListAdapter<Taskbaseinfo> adapter;
	private DataLoader dataLoader;
	ListView listView;
	AnimationDrawable animationDrawable;
	ImageView imgView;

	private void initTitleBar(Activity activity, String content) {
		titleBackView = (FrameLayout) findViewById(R.id.t_back);
		titleBackView.setOnClickListener(new PublishTaskBackListener(this, activity));
		titleView = (TextView) findViewById(R.id.t_title);
		titleView.setText(content);
		actionView = (TextView) findViewById(R.id.t_action);
		actionView.setVisibility(View.GONE);
	}

	private void initViews() {
		loadingView = (LinearLayout) findViewById(R.id.loading);
		imgView = (ImageView) findViewById(R.id.loading_image);
		allButton = (Button) findViewById(R.id.button_publish_all);
		alreadyButton = (Button) findViewById(R.id.button_publish_already);
		wSureButton = (Button) findViewById(R.id.button_publish_w_sure);
		wTrustButton = (Button) findViewById(R.id.button_publish_w_trust);
		finishButton = (Button) findViewById(R.id.button_publish_finish);
		allButton.setOnClickListener(this);
		alreadyButton.setOnClickListener(this);
		wSureButton.setOnClickListener(this);
		wTrustButton.setOnClickListener(this);
		finishButton.setOnClickListener(this);

		refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		refreshListView.setOnRefreshListener(new PublishTaskRefreshListener(this));
		refreshListView.setOnLastItemVisibleListener(new PublishTaskLoadMoreListener(this));
		listView = refreshListView.getRefreshableView();
		// The adapter starts with no data; onPostExecute supplies taskList through setData.
		adapter = new PublishTaskAdapter(this, this, null, R.layout.item_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PublishTaskItemClickListener(this));
	}

	/**
	 * 重置变量值
	 */
	private void resetState() {
		taskList.clear();
		pageIndex = 0;
		currentTab = "0";
	}

	/**
	 * Returns the app's versionName, sent with every task request, or null if the package lookup
	 * throws.
	 */
	public String getVersion() {
		String version = null;
		try {
			PackageManager pm = getPackageManager();
			PackageInfo packageinfo = pm.getPackageInfo(getPackageName(), 0);
			version = packageinfo.versionName;
		} catch (Exception e) {
		}
		return version;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result for request 3000 reloads. performClick on the all button goes through
		// onClick, which repeats the reset and starts a loader for tab "0".
		if (resultCode == RESULT_OK && requestCode == 3000) {
			if (dataLoader != null) {
				dataLoader.cancel(true);
			}
			taskList.clear();
			pageIndex = 0;
			currentTab = "0";
			allButton.performClick();
		}
	}

	/**
	 * Loads one page for the tab passed as params[0], showing the loading animation while it runs.
	 */
	class DataLoader extends MyAsyncTask<String, String, Object> {

		@Override
		protected void onPreExecute() {
			loadingView.setVisibility(View.VISIBLE);
			imgView.setImageResource(R.drawable.loading);
			// The cast requires R.drawable.loading to be an animation drawable, or a
			// ClassCastException is thrown here and again in onPostExecute.
			animationDrawable = (AnimationDrawable) imgView.getDrawable();
			animationDrawable.start();
		}

		@Override
		protected Object doInBackground(String... params) {
			ArrayList<Taskbaseinfo> tasks = null;
			// If the task is already cancelled, or no user is logged in, null is returned and
			// onPostExecute leaves the list and pageIndex untouched.
			if (!isCancelled()) {
				Userinfo userinfo = UserSession.getUserinfo();
				if (userinfo != null) {
					// pageIndex is read on the background thread when the task runs, not when the
					// loader was created.
					tasks = TaskApi.getUserTasks(PublishTaskActivity.this,
							userinfo.getNuserid() + "", params[0], pageIndex, getVersion());
				}
			}
			return tasks;
		}

		@Override
		protected void onPostExecute(Object result) {
			animationDrawable = (AnimationDrawable) imgView.getDrawable();
			animationDrawable.stop();
			loadingView.setVisibility(View.GONE);
			// A null result only hides the loading view; nothing else in the screen changes.
			ArrayList<Taskbaseinfo> tasks = (ArrayList<Taskbaseinfo>) result;
			if (tasks != null) {
				// Rows are appended, so a later page extends the list; a tab switch depends on
				// onClick having cleared taskList first.
				taskList.addAll(tasks);
				adapter.setData(taskList);
				// 返回记录数为0，表示已经没有更多数据
				if (tasks.size() == 0 && pageIndex > 0) {
					Toast.makeText(getApplicationContext(), "没有更多数据了。", Toast.LENGTH_SHORT).show();
				} else {
					pageIndex += 1;
				}
				adapter.notifyDataSetChanged();
				refreshListView.onRefreshComplete();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Any click restarts from page 0 with an empty list; a view id not in the switch keeps the
		// previous currentTab.
		if (dataLoader != null) {
			dataLoader.cancel(true);
		}
		taskList.clear();
		pageIndex = 0;
		switch (v.getId()) {
		case R.id.button_publish_all:
			currentTab = "0";
			break;
		case R.id.button_publish_already:
			currentTab = "2";
			break;
		case R.id.button_publish_w_sure:
			currentTab = "1";
			break;
		case R.id.button_publish_w_trust:
			currentTab = "4";
			break;
		case R.id.button_publish_finish:
			currentTab = "3";
			break;
		}
		// dataLoader keeps the newest loader so the next click or result can cancel it.
		dataLoader = new DataLoader();
		dataLoader.executeLimitedTask(currentTab);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_task);
		initTitleBar(this, "我发布的任务");
		initViews();
		// The first load uses the static currentTab, which is "0" on a fresh start or after
		// onDestroy ran resetState.
		dataLoader = new DataLoader();
		dataLoader.executeLimitedTask(currentTab);
	}

	@Override
	protected void onDestroy() {
		// The static fields are reset here so the next instance starts on page 0 of the first tab.
		resetState();
		super.onDestroy();
	}
}
