/*
 * Opens a date-time picker for the publish form, seeded from the activity's dateText and pointed
 * at dateView.
 */
package com.torvenix.xdms.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.torvenix.xdms.utils.DateTimePickDialogUtil;

/**
 * 日期事件的监听器
 */
class PublishEditDateListener implements OnClickListener {

    /**
     * 所属的Activity实例
     */
    final PublishEditActivity activity;

    /**
     * 构建方法
     *
     * @param activity 所属的Activity实例
     */
    PublishEditDateListener(PublishEditActivity activity) {
        this.activity = activity;
    }

    /**
     * @see OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        DateTimePickDialogUtil dateTimePickDialog = new DateTimePickDialogUtil(activity, activity.dateText);
        // Passes true where the birthday pickers pass false, and leaves out the extra
        // initial-value argument the profile picker adds.
        dateTimePickDialog.dateTimePickDialog(true, activity.dateView);
    }
}
