/*
 * Waits for the splash animation to end and then calls the activity's checkSavedLogin; the start
 * and repeat callbacks do nothing.
 */
package com.torvenix.xdms.ui.activity;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * 动画的监听器
 *
 */
class SplashAnimationListener implements AnimationListener {
    /**
     * 所属的Activity实例
     */
    final SplashActivity activity;

    /**
     * 构造方法
     *
     * @param activity 所属的Activity
     */
    SplashAnimationListener(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * @see AnimationListener#onAnimationEnd(Animation)
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs only at the end, so the saved-login check waits until the splash has finished
        // playing.
        activity.checkSavedLogin();
    }

    /**
     * @see AnimationListener#onAnimationRepeat(Animation)
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * @see AnimationListener#onAnimationStart(Animation)
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }
}
