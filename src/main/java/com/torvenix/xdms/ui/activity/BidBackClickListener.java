/*
 * Makes the bid screen's back button act like the system back key by forwarding clicks to
 * backActivity, which can differ from the owning BidActivity.
 */
package com.torvenix.xdms.ui.activity;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 返回按键的事件监听器
 *
 */
class BidBackClickListener implements OnClickListener {
    /**
     * 所属的Activity实例
     */
    final BidActivity activity;
    /**
     * 需要接收返回事件的Activity实例
     */
    private final Activity backActivity;

    /**
     * 构造方法
     *
     * @param activity 所属的Activity实例
     * @param backActivity 需要接收返回事件的Activity实例
     */
    BidBackClickListener(BidActivity activity, Activity backActivity) {
        this.activity = activity;
        this.backActivity = backActivity;
    }

    /**
     * @see OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        // Runs that activity's normal back handling, which by default finishes it.
        backActivity.onBackPressed();
    }
}
