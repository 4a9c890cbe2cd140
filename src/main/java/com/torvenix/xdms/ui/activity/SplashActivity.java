/*
 * Start screen. onCreate runs ActivityInitializer, then startSplash starts a CityTask that reports
 * to taskHandler and plays a fade animation on the root frame with a listener. checkSavedLogin
 * either starts an auto-login LoginTask with the stored credentials, also reporting to
 * taskHandler, or moves straight on. navigateNext opens the guide on first run and the main screen
 * otherwise, then finishes the splash.
 */
package com.torvenix.xdms.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.torvenix.xdms.R;
import com.torvenix.xdms.data.ActivityInitializer;
import com.torvenix.xdms.data.ConfigFileCleaner;
import com.torvenix.xdms.entity.Userinfo;
import com.torvenix.xdms.task.CityTask;
import com.torvenix.xdms.task.LoginTask;
import com.torvenix.xdms.ui.activity.base.BaseLocationActivity;

public class SplashActivity extends BaseLocationActivity {
    Context appContext;
    TextView splashView;
    LoginTask loginTask;
    CityTask cityTask;
    /**
     * Both handlers are built with this activity, and the city and login tasks send their messages
     * to taskHandler.
     */
    Handler splashHandler = new SplashHandler(this);

    private Handler taskHandler = new SplashMessageHandler(this);

    private void startSplash() {
        this.cityTask = new CityTask(this.appContext, this.taskHandler);
        this.cityTask.executeLimitedTask();
        Animation splashAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_splash);
        splashAnimation.setAnimationListener(new SplashAnimationListener(this));
        findViewById(R.id.fr).startAnimation(splashAnimation);
    }

    /**
     * FIRST is read from the private "first" preferences and defaults to true when it was never
     * written, so a fresh install opens GuideActivity. Both branches finish the splash, so back
     * does not return to it.
     */
    final void navigateNext() {
        SharedPreferences settings = getSharedPreferences("first", MODE_PRIVATE);
        boolean first = settings.getBoolean("FIRST", true);
        if (first) {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), GuideActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    final void checkSavedLogin() {
        // A null Userinfo means nothing is saved, so navigation happens at once with no login
        // request.
        Userinfo savedUserinfo = ConfigFileCleaner.loadUserinfo(getApplicationContext());

        if (savedUserinfo == null) {
            navigateNext();
        } else {
            String username = savedUserinfo.getSusername();
            String passwd = savedUserinfo.getSpassword();
            this.loginTask = new LoginTask(this.appContext, username, passwd, this.taskHandler);
            this.loginTask.executeLimitedTask();
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.appContext = this.getApplicationContext();
		this.setContentView(R.layout.activity_splash);
		// Runs before startSplash, so its setup is done before the CityTask starts.
		ActivityInitializer.initialize(this);
		startSplash();
	}

    /**
     * Cancels an auto-login that exists and is not already cancelled before the activity is torn
     * down.
     */
    @Override
    protected void onDestroy() {
        if ((this.loginTask != null) && (!this.loginTask.isCancelled()))
            this.loginTask.cancel(true);
        super.onDestroy();
    }
}
