/*
 * Click listener that turns a tap into a back-press on backActivity, which is passed separately
 * from the owning PersonalCenterActivity.
 */
package com.torvenix.xdms.ui.activity;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 返回事件监听器
 *
 */
class PersonalCenterBackListener implements OnClickListener {
    /**
     * 所属Activity实例
     */
    final PersonalCenterActivity activity;
    /**
     * 用于接收返回事件的Activity实例
     */
    private final Activity backActivity;

    /**
     * 构造方法
     *
     * @param activity   所属Activity实例
     * @param backActivity 用于接收返回事件的Activity实例
     */
    PersonalCenterBackListener(PersonalCenterActivity activity, Activity backActivity) {
        this.activity = activity;
        this.backActivity = backActivity;
    }

    /**
     * @see OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        // Going through onBackPressed lets the target activity's own back handling, including any
        // override, decide the outcome.
        backActivity.onBackPressed();
    }
}
