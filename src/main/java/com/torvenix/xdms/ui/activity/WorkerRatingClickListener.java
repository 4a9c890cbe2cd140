package com.torvenix.xdms.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 中标者的评分按钮的监听器
 *
 */
class WorkerRatingClickListener implements OnClickListener {
    /**
     * 所属的Activity实例
     */
    final ToHelpTaskDetailActivity activity;

    /**
     * 构造方法
     *
     * @param activity 所属的Activity实例
     */
    WorkerRatingClickListener(ToHelpTaskDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * @see OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        // The worker rates the task's creator; rateFlag 0 marks the rated user as the hirer.
        activity.openRatingActivity(activity.taskInfo.getNtaskid(), activity.taskInfo.getNcreaterid(), 0);
    }
}
