/*
 * Back listener for the published-task list. Each click is passed as onBackPressed to
 * backActivity, supplied beside the owning PublishTaskActivity.
 */
package com.torvenix.xdms.ui.activity;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 返回按钮的监听器
 *
 */
class PublishTaskBackListener implements OnClickListener {
    /**
     * 所属的Activity实例
     */
    final PublishTaskActivity activity;
    /**
     * 需要接收返回事件的Activity实例
     */
    private final Activity backActivity;

    /**
     * 构造方法
     *
     * @param activity     所属的Activity实例
     * @param backActivity 需要接收返回事件的Activity实例
     */
    PublishTaskBackListener(PublishTaskActivity activity, Activity backActivity) {
        this.activity = activity;
        this.backActivity = backActivity;
    }

    /**
     * @see OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        // The target's onBackPressed, overridden or default, decides whether the screen closes.
        backActivity.onBackPressed();
    }
}
