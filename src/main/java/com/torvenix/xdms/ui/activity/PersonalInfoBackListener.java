/*
 * Back-button listener for the personal info screen: a click calls onBackPressed on the activity
 * given as backActivity.
 */
package com.torvenix.xdms.ui.activity;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 后退按钮的事件监听器
 *
 */
class PersonalInfoBackListener implements OnClickListener {
    /**
     * 所属的Activity实例
     */
    final PersonalInfoActivity activity;
    /**
     * 需要接收后退的事件的Activity
     */
    private final Activity backActivity;

    /**
     * 构造方法
     *
     * @param activity     所属的Activity实例
     * @param backActivity 需要接收后退的事件的Activity
     */
    PersonalInfoBackListener(PersonalInfoActivity activity, Activity backActivity) {
        this.activity = activity;
        this.backActivity = backActivity;
    }

    /**
     * @see OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        // Calling onBackPressed rather than finish keeps any back-press override on the target
        // activity in effect.
        backActivity.onBackPressed();
    }

}
