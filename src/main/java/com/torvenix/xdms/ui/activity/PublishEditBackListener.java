/*
 * Back listener for the publish-edit screen. A click calls onBackPressed on backActivity, which is
 * passed in alongside the owning PublishEditActivity.
 */
package com.torvenix.xdms.ui.activity;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 返回事件的监听器
 *
 */
class PublishEditBackListener implements OnClickListener {
    /**
     * 所属的Activity实例
     */
    final PublishEditActivity activity;
    /**
     * 需要接收后退事件的Activity实例
     */
    private final Activity backActivity;

    /**
     * 构造方法
     *
     * @param activity     所属的Activity实例
     * @param backActivity 需要接收后退事件的Activity实例
     */
    PublishEditBackListener(PublishEditActivity activity, Activity backActivity) {
        this.activity = activity;
        this.backActivity = backActivity;
    }

    /**
     * @see OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        // Delegating to onBackPressed leaves the result to the target activity's back handling
        // rather than finishing it here.
        backActivity.onBackPressed();
    }
}
