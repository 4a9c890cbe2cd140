package com.torvenix.xdms.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 跳过广告按钮的监听器
 *
 */
class AdSkipClickListener implements OnClickListener {
    /**
     * 所属的Activity实例
     */
    final AdPageActivity activity;

    /**
     * 构造方法
     *
     * @param activity 所属的Activity实例
     */
    AdSkipClickListener(AdPageActivity activity) {
        this.activity = activity;
    }

    /**
     * @see OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        // Skipping goes on to the start screen the same way as having no network.
        Intent intent = new Intent();
        intent.setClass(activity.getApplicationContext(), SplashActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
