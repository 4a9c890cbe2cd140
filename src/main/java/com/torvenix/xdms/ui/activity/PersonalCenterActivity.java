/*
 * Shows the personal-centre screen and sends its rows to other screens. onCreate builds the title
 * bar, copies the current Userinfo and UserRankInfo from UserSession, registers this activity as
 * the click listener for five views, and starts PersonalCenterLoadThread with this activity.
 * onClick maps each view id either to an open method that starts a screen with an explicit Intent,
 * or to quitLogin. quitLogin clears the stored configuration, starts MainActivity, empties the
 * session's user and rank values and finishes the MainActivity held in its static instance.
 */
package com.torvenix.xdms.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvenix.xdms.R;
import com.torvenix.xdms.data.ConfigFileCleaner;
import com.torvenix.xdms.data.UserSession;
import com.torvenix.xdms.entity.UserRankInfo;
import com.torvenix.xdms.entity.Userinfo;

public class PersonalCenterActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Snapshots taken from UserSession in onCreate; package-private, so other classes in this
     * package can reach them.
     */
    Userinfo userInfo;
    UserRankInfo userRankInfo;

    private FrameLayout backLayout;
    private TextView titleView;
    private TextView actionView;

    /**
     * The from argument goes to PersonalCenterBackListener together with this activity; the action
     * slot on the right is hidden on this screen.
     */
    private void initTitleBar(Activity from, String title) {
        backLayout = (FrameLayout) findViewById(R.id.t_back);
        backLayout
                .setOnClickListener(new PersonalCenterBackListener(this, from));

        titleView = (TextView) findViewById(R.id.t_title);
        titleView.setText(title);

        actionView = (TextView) findViewById(R.id.t_action);
        actionView.setVisibility(View.GONE);
    }

    /**
     * Runs on a new thread each call, so onCreate does not wait for the rank data; onCreate calls
     * it last, after the snapshots are set.
     */
    private void loadUserRank() {
        new PersonalCenterLoadThread(this).start();
    }

    public void openPersonalInfo() {
        Intent intent = new Intent();
        intent.setClass(PersonalCenterActivity.this, PersonalInfoActivity.class);
        startActivity(intent);
    }

    public void openWallet() {
        Intent intent = new Intent();
        intent.setClass(PersonalCenterActivity.this,
                PersonalWalletActivity.class);
        startActivity(intent);
    }

    public void openMyTasks() {
        Intent intent = new Intent();
        intent.setClass(PersonalCenterActivity.this, MyTasksActivity.class);
        startActivity(intent);
    }

    public void openAbout() {
        Intent intent = new Intent();
        intent.setClass(PersonalCenterActivity.this,
                PersonalAboutActivity.class);
        startActivity(intent);
    }

    /**
     * A failed clear only shows a long toast and does not stop the logout. MainActivity is started
     * before the session values are nulled, and the instance currently held in
     * MainActivity.instance is finished last.
     */
    public void quitLogin() {
        if(!ConfigFileCleaner.clear(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "配置文件清除失败", Toast.LENGTH_LONG).show();
        }
        Intent intent = new Intent();
        intent.setClass(PersonalCenterActivity.this, MainActivity.class);
        startActivity(intent);
        UserSession.setUserinfo(null);
        UserSession.setUserRankInfo(null);
        MainActivity.instance.finish();
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here do nothing; a row reaches this switch only if onCreate registered
        // it.
        switch (v.getId()) {
        case R.id.pc_pinfo_rl:
            openPersonalInfo();
            break;
        case R.id.pc_wallet_rl:
            openWallet();
            break;
        case R.id.pc_task_rl:
            openMyTasks();
            break;
        case R.id.pc_about_rl:
            openAbout();
            break;
        case R.id.btn_quitLogin:
            quitLogin();
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_personal_center);

        initTitleBar(PersonalCenterActivity.this, "个人中心");

        userInfo = UserSession.getUserinfo();
        userRankInfo = UserSession.getUserRankInfo();

        findViewById(R.id.pc_pinfo_rl).setOnClickListener(this);
        findViewById(R.id.pc_wallet_rl).setOnClickListener(this);
        findViewById(R.id.pc_task_rl).setOnClickListener(this);
        findViewById(R.id.pc_about_rl).setOnClickListener(this);
        findViewById(R.id.btn_quitLogin).setOnClickListener(this);
        
        loadUserRank();
    }
}
