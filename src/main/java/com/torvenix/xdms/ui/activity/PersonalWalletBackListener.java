/*
 * Back listener for the wallet screen. Each click is forwarded as onBackPressed to backActivity,
 * which is supplied apart from the owning PersonalWalletActivity.
 */
package com.torvenix.xdms.ui.activity;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 返回监听器
 *
 */
class PersonalWalletBackListener implements OnClickListener {
    /**
     * 所属Activity实例
     */
    final PersonalWalletActivity activity;
    /**
     * 需要接收后退事件的Activity
     */
    private final Activity backActivity;

    /**
     * 构造方法
     *
     * @param activity     所属Activity实例
     * @param backActivity 需要接收后退事件的Activity
     */
    PersonalWalletBackListener(PersonalWalletActivity activity, Activity backActivity) {
        this.activity = activity;
        this.backActivity = backActivity;
    }

    /**
     * @see OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        // The target activity's onBackPressed decides what the press does, including finishing the
        // screen by default.
        backActivity.onBackPressed();
    }
}
