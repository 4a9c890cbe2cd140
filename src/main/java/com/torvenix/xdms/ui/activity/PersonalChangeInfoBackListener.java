/*
 * Back-button listener for the profile-editing screen. Each click is passed on as onBackPressed to
 * backActivity, which is held apart from the owning PersonalChangeInfoActivity.
 */
package com.torvenix.xdms.ui.activity;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 返回按键的监听器
 *
 */
class PersonalChangeInfoBackListener implements OnClickListener {
    /**
     * 所属的Activity实例
     */
    final PersonalChangeInfoActivity activity;
    /**
     * 需要接收前进和后退的事件的Activity
     */
    private final Activity backActivity;

    /**
     * 构造方法
     *
     * @param activity 所属的Activity实例
     * @param backActivity      需要接收前进和后退的事件的Activity
     */
    PersonalChangeInfoBackListener(PersonalChangeInfoActivity activity, Activity backActivity) {
        this.activity = activity;
        this.backActivity = backActivity;
    }

    /**
     * @see OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        // Nothing is saved here; saving happens only in PersonalChangeInfoSaveThread.
        backActivity.onBackPressed();
    }
}
