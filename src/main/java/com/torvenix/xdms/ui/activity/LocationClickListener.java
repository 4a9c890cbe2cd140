package com.torvenix.xdms.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 定位文字的监听器，打开城市选择
 *
 */
class LocationClickListener implements OnClickListener {
    /**
     * 所属的Activity实例
     */
    final MainActivity activity;

    /**
     * 构造方法
     *
     * @param activity 所属的Activity实例
     */
    LocationClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * @see OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        // Request code 9999 is the one MainActivity.onActivityResult checks.
        Intent intent = new Intent();
        intent.setClass(activity, CitySelectionActivity.class);
        activity.startActivityForResult(intent, 9999);
    }
}
