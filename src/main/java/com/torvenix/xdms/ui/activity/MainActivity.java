package com.torvenix.xdms.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.torvenix.xdms.R;
import com.torvenix.xdms.data.AppCache;
import com.torvenix.xdms.data.ConfigFileCleaner;
import com.torvenix.xdms.data.UserSession;
import com.torvenix.xdms.entity.Userinfo;
import com.torvenix.xdms.position.PositionState;
import com.torvenix.xdms.push.PushMsgCache;
import com.torvenix.xdms.ui.fragment.FindFighterFragment;
import com.torvenix.xdms.ui.fragment.ToHelpFragment;
import com.torvenix.xdms.utils.MyPayUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.wanpu.pay.PayConnect;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

import java.util.Map;

@SuppressLint("NewApi")
public class MainActivity extends FragmentActivity {

	// button tab 标签页
	private Button mTabBtn1;
	private Button mTabBtn2;
	public static FragmentTabHost mTabHost;
	private ImageView mBtnPerson;

	public static boolean isNewActivity;

	public static int count = 0; // 总任务数

	public static int count_publish_task = 0; // 未读发布任务数
	public static int count_join_task = 0; // 未读参与任务数
	public static int count_msg = 0; // 未读消息数

	// 标签序号对应的按钮
	private SparseArray<Button> tabButtons = new SparseArray<Button>();

	// 底部tab对应的 fragment
	private final Class<?>[] fragments = new Class<?>[] {
			FindFighterFragment.class, ToHelpFragment.class };

	public static int currentTabIndex = 0;
	public static MainActivity instance = null;

	PositionState iPositionState;

	// 本地定位显示
	private TextView localText;

	private String getMetaDataValue(String name) {
		Object value = null;
		PackageManager packageManager = this.getPackageManager();
		ApplicationInfo applicationInfo;
		try {
			applicationInfo = packageManager.getApplicationInfo(this
					.getApplicationContext().getPackageName(),
					PackageManager.GET_META_DATA);
			if (applicationInfo != null && applicationInfo.metaData != null) {
				value = applicationInfo.metaData.get(name);
			}
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException(
					"Could not read the name in the manifest file.", e);
		}
		if (value == null) {
			return null;
		}
		return value.toString();
	}

	private String getMetaDataValue(String name, String def) {
		String value = getMetaDataValue(name);
		return (value == null) ? def : value;
	}

	private void initRongYun() {
		Userinfo userinfo = ConfigFileCleaner.loadUserinfo(getApplicationContext());
		if (userinfo != null && UserSession.getUserinfo() != null) {
			initRongCloud(userinfo.getToken());
		}
	}

	private void initTab(int index) {
		mTabHost.setCurrentTab(index);
		for (int i = 0; i < this.tabButtons.size(); i++) {
			if (index == i) {
				this.tabButtons.get(i).setSelected(true);
			} else {
				this.tabButtons.get(i).setSelected(false);
			}
		}
	}

	private void initView() {
		mBtnPerson = (ImageView) findViewById(R.id.btn_main_person);
		localText = (TextView) findViewById(R.id.locate);

		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);

		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

		final int size = fragments.length;
		for (int i = 0; i < size; i++) {
			TabHost.TabSpec ts = mTabHost.newTabSpec("" + i).setIndicator("" + i);

			mTabHost.addTab(ts, fragments[i], null);
		}

		mTabBtn1 = (Button) findViewById(R.id.tab_rb_1);
		mTabBtn2 = (Button) findViewById(R.id.tab_rb_2);

		tabButtons.append(0, mTabBtn1);
		tabButtons.append(1, mTabBtn2);

		TabClickListener tabClickListener = new TabClickListener();
		mTabBtn1.setOnClickListener(tabClickListener);
		mTabBtn2.setOnClickListener(tabClickListener);
		mBtnPerson.setOnClickListener(tabClickListener);

		initTab(currentTabIndex);

		// 定位部分
		localText.setOnClickListener(new LocationClickListener(this));

	}

	private class TabClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tab_rb_1:
				currentTabIndex = 0;
				break;
			case R.id.tab_rb_2:
				currentTabIndex = 1;
				break;
			case R.id.btn_main_person:
				if (UserSession.getUserinfo().getNuserid() == 0) {
					reLogin();
					break;
				}
				Intent intent = new Intent();
				intent.setClass(MainActivity.this,
						PersonalCenterActivity.class);
				startActivity(intent);
				break;
			}

			initTab(currentTabIndex);
		}
	}

	private void reLogin() {
		Intent intent = new Intent();
		intent.setClass(MainActivity.this, LoginActivity.class);
		startActivityForResult(intent, 500);
	}

	// 返回键弹出退出确认
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			onBackPressedExit();
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	public void initRongCloud(String token) {
		try {
			RongIM.registerMessageType(TextMessage.class);
			client = RongIM.connect(token, callback);
		} catch (Exception e) {
			Toast.makeText(this, "融云连接有误,请稍后再试", Toast.LENGTH_LONG).show();
		}

	}

	public static RongIM client;
	RongIMClient.ConnectCallback callback = new RongConnectCallback(
			MainActivity.this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		if (resultCode == android.app.Activity.RESULT_OK) {
			if (requestCode == 500) {
				initRongYun();
				initTab(currentTabIndex);
			}
			if (requestCode == 9999) {
				Log.i("zx", "result map");
			}
		}
	}

	public void onBackPressedExit() {
		AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
		dlgAlert.setIcon(R.drawable.ic_launcher);

		dlgAlert.setTitle("退出");
		dlgAlert.setMessage("你确定要退出吗？");
		dlgAlert.setPositiveButton("确定", new LogoutDialogListener(this));
		dlgAlert.setNegativeButton("取消", new CancelDialogListener(this));
		dlgAlert.show();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	MessageReceiver listener = new MessageReceiver();

	public Handler handler = new MainHandler(this);

	class MessageReceiver implements RongIM.OnReceiveMessageListener {

		private MessageReceiver() {
		}

		@Override
		public void onReceived(RongIMClient.Message message, int i) {

			if (message.getContent() instanceof TextMessage) {
				count_msg = RongIM.getInstance().getTotalUnreadCount();
				if (message.getConversationType() == RongIMClient.ConversationType.SYSTEM) { // 系统消息
					Message mmsg = handler.obtainMessage(1, message.getContent());
					handler.sendMessage(mmsg);
				} else {
					Message mmsg = handler.obtainMessage(0, message.getContent());
					handler.sendMessage(mmsg);
				}
			} else {
				Message mmsg = handler.obtainMessage(0, message.getContent());
				handler.sendMessage(mmsg);
			}
		}
	}

	@Override
	protected void onDestroy() {
		PayConnect.getInstance(this).close();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		isNewActivity = true;
		initRongYun();
		UmengUpdateAgent.update(this);
		setContentView(R.layout.activity_main);
		String s = getMetaDataValue("WAPS_PID", "WAPS_DEAULT");
		PayConnect.getInstance(MyPayUtils.APP_ID, s, this);

		initView();
		Map<String, Integer> cache = PushMsgCache.getInstance().loadCache(this);
		if (cache != null) {
			count_join_task = cache.get("right");
			count_publish_task = cache.get("left");
		}
		refreshMsg();

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		StatService.onResume(this);
		if (RongIM.getInstance() == null) {
			initRongYun();
		}
	}

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
		refreshMsg();
	}

	public void refreshMsg() {
		if (RongIM.getInstance() != null) {
			count = count_join_task + count_publish_task
					+ RongIM.getInstance().getTotalUnreadCount();

		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (AppCache.positionState != null
				&& AppCache.positionState.isValid()) {
			localText.setText(AppCache.positionState.getAddress());
		} else {
			AppCache.positionState.copyFrom(AppCache.position);
			localText.setText(AppCache.positionState.getAddress());
		}
	}

	public void showNotification(String tickerText, String content) {
		// 创建一个NotificationManager的引用
		NotificationManager notificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);

		// 定义Notification的各种属性
		int icon = R.drawable.ic_launcher;
		long when = System.currentTimeMillis();
		// tickerText: 在Notification的下拉列表中和系统状态栏中的提示文字
		Notification notification = new Notification(icon, tickerText, when);
		RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.push_view);
		// content: Notification中显示的详细内容
		contentView.setTextViewText(R.id.txtContent, content);
		notification.contentView = contentView;

		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_LIGHTS;

		// 将Notification通知添加至NotificationManager中,而"1"则是该Notification唯一的标示
		notificationManager.notify(1, notification);
		Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
	}

}
